/*
 * Inflates the privacy settings screen and sets nine switches from UserPreferences, one per stored
 * key, with each switch's flips going to its own PreferenceFlagSetter. It also wires the
 * consent-withdrawal entry so that it opens the consent library's withdrawal screen for a result.
 */
package app.browser.base.core.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.PreferenceFlagSetter

/**
 * Privacy settings: what is cleared on exit, cookies, tracking, passwords, location, and the
 * withdrawal of the consent.
 */
class PrivacyFragment : TitledFragment() {

    override fun titleFor(context: Context): CharSequence = context.getString(R.string.settings_privacy)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_privacy, rootKey)
        val prefs = userPreferences
        // The binding order here does not decide the on-screen order; the preference XML does.
        bindSwitch("clear_history_exit", prefs.clearHistoryExit, PreferenceFlagSetter(0, this))
        bindSwitch("clear_tab_cache_exit", prefs.clearTabCacheExit, PreferenceFlagSetter(1, this))
        bindSwitch("do_not_track_enabled", prefs.doNotTrackEnabled, PreferenceFlagSetter(2, this))
        bindSwitch("remove_identifying_headers_enabled", prefs.removeIdentifyingHeadersEnabled, PreferenceFlagSetter(3, this))
        bindSwitch("save_passwords_enabled", prefs.savePasswordsEnabled, PreferenceFlagSetter(4, this))
        bindSwitch("clear_cookies_exit", prefs.clearCookiesExit, PreferenceFlagSetter(5, this))
        bindSwitch("cookies_enabled", prefs.cookiesEnabled, PreferenceFlagSetter(6, this))
        bindSwitch("location_enabled", prefs.locationEnabled, PreferenceFlagSetter(7, this))
        bindSwitch("clear_cache_exit", prefs.clearCacheExit, PreferenceFlagSetter(8, this))
        // SettingsActivity waits for the withdrawal result under the raw request code, so the
        // activity itself starts the screen.
        findPreference<androidx.preference.Preference>("withdraw_consent")?.setOnPreferenceClickListener {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity.
            val activity = requireActivity()
            // The request code comes from ConsentChecker, so the onActivityResult handler must
            // compare against the same call to recognise the result.
            activity.startActivityForResult(Intent(activity, WithdrawAgreementActivity::class.java), ConsentChecker.getWithdrawalResultCode())
            // Returning true marks the click as handled.
            true
        }
    }
}
