// Part of the Google Mobile Ads stand-in: ads never fill here, so every load reports failure
// (AdRequest.ERROR_CODE_NO_FILL) on the main thread, as the real SDK delivers its callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
