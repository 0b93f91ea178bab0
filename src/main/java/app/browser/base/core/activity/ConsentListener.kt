package app.browser.base.core.activity

import app.consent.ConsentPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity

/**
 * Result of the splash's consent check: stores whether ads may be personalised, which the ad
 * requests read ("IsPersonalised"). The splash goes on either way.
 */
class ConsentListener(private val activity: SplashActivity) : (Boolean) -> Unit {
    override fun invoke(personalised: Boolean) {
        // AdRequestFactory reads this key; false makes later ad requests non-personalised.
        ConsentPreferences.putBoolean("IsPersonalised", personalised)
    }
}
