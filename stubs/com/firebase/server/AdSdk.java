// Stand-in for com.firebase.server.AdSdk (an ad SDK of unknown vendor, not served here): it would
// show a floating ad over the activity; here nothing is shown.
package com.firebase.server;

import android.app.Activity;

public final class AdSdk {
    private AdSdk() {
    }

    public static void initSdk(Activity activity) {
    }

    public static void dismissFloat(Activity activity) {
    }
}
