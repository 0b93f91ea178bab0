package app.proxy

import app.proxy.dialog.NoOpLocationCallback
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.google.android.gms.ads.reward.RewardedVideoAd

/**
 * Glue between the "watch an ad to unlock" button and the reward (also known as
 * app.proxy.runtime.ProxyRuntime and ev.ads.ProxyContextHolder). The picker sets [callback]; the
 * premium button stores [pendingLocation] and shows [adProvider]; when the ad network reports a
 * reward, RewardedAdListener hands the pending location to [callback].
 */
object ProxyRuntime {
    /** Called with the location the reward unlocks; the picker's LocationSelectCallback while it is open. */
    var callback: (ProxyLocation) -> Unit = NoOpLocationCallback

    /** The location whose premium button was pressed last. */
    var pendingLocation: ProxyLocation? = null

    /** The rewarded video ad, created and loaded by MainActivity. */
    var adProvider: RewardedVideoAd? = null

    /** True while the rewarded ad is on screen. */
    var started: Boolean = false

    /** Set by MainActivity once the rewarded ad is set up. */
    var enabled: Boolean = false
}
