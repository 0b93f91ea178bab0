package com.evtefen.antiblokirproxy.unblockwebsitefree.ads

import android.content.Context
import app.browser.core.main.ads.AdRequestFactory
import app.proxy.ProxyRuntime
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

/**
 * Listens to the rewarded video ad that unlocks a location. When the ad network reports a reward,
 * the location whose premium button was pressed ([ProxyRuntime.pendingLocation]) goes to
 * [ProxyRuntime.callback], which opens it for ten minutes. A closed ad is loaded again for the next
 * use.
 */
class RewardedAdListener(context: Context) : RewardedVideoAdListener {

    /**
     * Holds the application context when there is one, so no activity is kept alive through this
     * listener.
     */
    private val context: Context = context.applicationContext ?: context

    override fun onRewarded(reward: RewardItem?) {
        // Nothing happens when no location is pending; the pending location is not cleared here.
        ProxyRuntime.pendingLocation?.also { ProxyRuntime.callback(it) }
    }

    override fun onRewardedVideoAdLoaded() {
    }

    override fun onRewardedVideoAdOpened() {
        ProxyRuntime.started = true
    }

    override fun onRewardedVideoStarted() {
        ProxyRuntime.started = true
    }

    override fun onRewardedVideoAdClosed() {
        ProxyRuntime.started = false
        // A closed ad is used up, so a new one is requested with the reward unit; nothing is
        // requested without an ad provider.
        ProxyRuntime.adProvider?.loadAd(context.getString(R.string.reward_unit_id), AdRequestFactory.create())
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        ProxyRuntime.started = false
    }

    override fun onRewardedVideoCompleted() {
    }
}
