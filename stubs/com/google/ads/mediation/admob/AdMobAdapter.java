// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK, not served here):
// only its class is used, as the key of the AdRequest extras that carry "npa" (non-personalised ads).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
