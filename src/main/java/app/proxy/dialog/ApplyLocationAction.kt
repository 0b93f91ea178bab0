/*
 * Stores the chosen location as pending in ProxyRuntime. If an ad provider exists, it attaches a
 * rewarded-ad listener built from the application context, and it shows the ad only while
 * ProxyRuntime is not yet started.
 */
package app.proxy.dialog

import app.proxy.ProxyRuntime
import com.evtefen.antiblokirproxy.unblockwebsitefree.ads.RewardedAdListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.google.android.gms.ads.reward.RewardedVideoAd

internal class ApplyLocationAction(private val owner: SelectLocationFragment) : (ProxyLocation) -> Unit {
    override fun invoke(location: ProxyLocation) {
        try {
            // If the fragment has no activity, the !! throws, the catch below prints it, and
            // pendingLocation stays unchanged.
            owner.activity?.applicationContext!!.also {
                ProxyRuntime.pendingLocation = location
                ProxyRuntime.adProvider?.also { engine ->
                    (engine as RewardedVideoAd).setRewardedVideoAdListener(RewardedAdListener(it))

                    if (!ProxyRuntime.started) {
                        (ProxyRuntime.adProvider!! as RewardedVideoAd).show()
                    }
                }

            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
}
