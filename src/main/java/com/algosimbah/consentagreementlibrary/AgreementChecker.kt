package com.algosimbah.consentagreementlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.consent.ConsentPreferences
import app.consent.PersonalisedConsentListener
import com.algosimbah.consentagreementlibrary.activity.AgreementActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

/**
 * The agreement: configured once by the app (launcher icon, app id, publisher id, privacy-policy
 * URL, then [init]), opened for a result with [openAgreement], and stored as accepted together with
 * personalised consent by [setAgreementAsAccepted].
 */
object AgreementChecker {

    /** Key of the "agreement accepted" flag in ConsentPreferences. */
    internal const val KEY_AGREEMENT_ACCEPTED = "IsAgreementAccepted"

    /**
     * 0 means no icon was set. AgreementActivity then keeps the layout's image.
     */
    private var launcherIcon: Int = 0
    private var appId: String = ""
    private var publisherId: String = ""
    private var privacyPolicyUrl: String = ""

    fun setLauncherIcon(icon: Int): AgreementChecker {
        launcherIcon = icon
        return this
    }

    fun setAppId(id: String): AgreementChecker {
        appId = id
        return this
    }

    fun setPublisherId(id: String): AgreementChecker {
        publisherId = id
        return this
    }

    fun setPrivacyPolicyUrl(url: String): AgreementChecker {
        privacyPolicyUrl = url
        return this
    }

    /** Readies the library's store (the default SharedPreferences); runs once at app start. */
    fun init(context: Context) {
        ConsentPreferences.initialize(context)
    }

    fun getPrivacyPolicyUrl(): String = privacyPolicyUrl

    internal fun launcherIcon(): Int = launcherIcon

    /**
     * The consent SDK takes an array. Only the one configured publisher id is sent.
     */
    internal fun publisherIds(): Array<String> = arrayOf(publisherId)

    /** Opens the agreement screen; its result comes back with [ConsentChecker.getAgreementResultCode]. */
    fun openAgreement(activity: Activity) {
        // The caller's onActivityResult must match this request code to get the result.
        activity.startActivityForResult(
            Intent(activity, AgreementActivity::class.java),
            ConsentChecker.getAgreementResultCode()
        )
    }

    /**
     * Stores the agreement as accepted and the consent as personalised, then calls [onSuccess];
     * a failure of the consent SDK goes to [onError] and leaves the agreement unaccepted.
     */
    fun setAgreementAsAccepted(activity: Activity, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val consentInformation = ConsentInformation.getInstance(activity)
        // The status is set before the update request. The accepted flag is stored only in the
        // success callback.
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED)
        consentInformation.requestConsentInfoUpdate(
            publisherIds(),
            PersonalisedConsentListener({
                // Stored only when the SDK update succeeds. After onError the flag stays as it
                // was.
                ConsentPreferences.putBoolean(KEY_AGREEMENT_ACCEPTED, true)
                onSuccess()
            }, onError)
        )
    }
}
