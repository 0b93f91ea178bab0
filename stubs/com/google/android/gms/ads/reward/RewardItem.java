// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
