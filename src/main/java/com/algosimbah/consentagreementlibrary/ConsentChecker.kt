package com.algosimbah.consentagreementlibrary

import android.app.Activity
import app.consent.ConsentPreferences
import app.consent.ConsentStatusListener
import app.consent.NonPersonalisedConsentListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

/** Consent state: whether the agreement was accepted and whether ads may be personalised. */
object ConsentChecker {

    /**
     * These codes must differ from the activity's other request codes, or results would reach the
     * wrong handler.
     */
    private const val AGREEMENT_RESULT_CODE = 3333
    private const val WITHDRAWAL_RESULT_CODE = 4444

    /** Request code of the agreement screen (not 2222, MainActivity's settings, nor 1111, the file chooser). */
    fun getAgreementResultCode(): Int = AGREEMENT_RESULT_CODE

    /** Request code of the withdrawal screen. */
    fun getWithdrawalResultCode(): Int = WITHDRAWAL_RESULT_CODE

    fun isAgreementAccepted(): Boolean =
        ConsentPreferences.getBoolean(AgreementChecker.KEY_AGREEMENT_ACCEPTED)

    /** Asks the consent SDK for the current status; [onResult] gets true when ads may be personalised. */
    fun checkConsent(activity: Activity, onResult: (Boolean) -> Unit, onError: (String) -> Unit) {
        val consentInformation = ConsentInformation.getInstance(activity)
        // Asynchronous: the result arrives through the listener, not on return.
        consentInformation.requestConsentInfoUpdate(
            AgreementChecker.publisherIds(),
            ConsentStatusListener(consentInformation, onResult, onError)
        )
    }

    /**
     * Withdraws the agreement: consent becomes non-personalised and the agreement counts as not
     * accepted (so it is asked for again), then [onSuccess]; an SDK failure goes to [onError].
     */
    fun cancelPersonalization(activity: Activity, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val consentInformation = ConsentInformation.getInstance(activity)
        // The status is set before the update request. The flag is cleared only on success.
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        consentInformation.requestConsentInfoUpdate(
            AgreementChecker.publisherIds(),
            NonPersonalisedConsentListener({
                // Cleared so isAgreementAccepted turns false and the agreement is asked for again.
                ConsentPreferences.putBoolean(AgreementChecker.KEY_AGREEMENT_ACCEPTED, false)
                onSuccess()
            }, onError)
        )
    }
}
