// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, not served here).
// Ads never fill: loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener; isLoaded()
// stays false, so show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * An unset ad unit ID passes here, but the SDK throws.
     */
    public void loadAd(AdRequest request) {
        NoFill.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
