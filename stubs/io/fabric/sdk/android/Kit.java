// Stand-in for io.fabric.sdk.android.Kit (Fabric, not served here).
package io.fabric.sdk.android;

public abstract class Kit {
}
