// Stand-in for com.google.android.gms.instantapps.InstantApps (play-services-instantapps, not served
// here): only showInstallPrompt. Outside an instant app there is nothing to install, so it does nothing.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Intent;

public final class InstantApps {
    private InstantApps() {
    }

    public static void showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
    }
}
