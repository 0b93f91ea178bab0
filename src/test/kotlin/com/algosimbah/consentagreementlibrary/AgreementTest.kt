/*
 * Checks the consent screens under Robolectric: accepting or backing out of AgreementActivity, its
 * links to ConsentWebActivity and PartnersActivity, the partners list, the policy WebView, and
 * both answers of WithdrawAgreementActivity. Outcomes are read from the activity's result code,
 * ConsentChecker.isAgreementAccepted, ConsentPreferences' "IsPersonalised" flag and the consent
 * SDK's status. These stores persist across activities within a test, so the withdrawal tests call
 * accept first to start from an accepted, personalised state. The last test drives MainActivity to
 * show that a settings result leads back to the agreement.
 */
package com.algosimbah.consentagreementlibrary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentPreferences
import app.consent.ui.ConsentWebViewClient
import com.algosimbah.consentagreementlibrary.activity.AgreementActivity
import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity
import com.algosimbah.consentagreementlibrary.activity.PartnersActivity
import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Agreement, partners list, policy page and withdrawal. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * A 100 ms step is enough for the posted click handling these screens do.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun agreement(): AgreementActivity = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Opens a fresh AgreementActivity and taps accept; used as a precondition rather than checked
     * itself.
     */
    private fun accept() {
        click(agreement(), R.id.accept_button)
    }

    @Test
    fun acceptStoresTheAgreementAndPersonalisedConsentAndReturnsOk() {
        // Nothing is accepted at the start of a test.
        assertFalse(ConsentChecker.isAgreementAccepted())
        val activity = agreement()
        click(activity, R.id.accept_button)
        // Accepting finishes the activity with RESULT_OK and stores both the agreement and
        // personalised consent.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(ConsentChecker.isAgreementAccepted())
        assertTrue(ConsentPreferences.getBoolean("IsPersonalised"))
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(context).consentStatus)
    }

    @Test
    fun backReturnsCanceledAndStoresNothing() {
        val activity = agreement()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Back finishes with RESULT_CANCELED and leaves the agreement unaccepted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(ConsentChecker.isAgreementAccepted())
    }

    @Test
    fun agreementLinksOpenThePolicyPageAndThePartners() {
        val activity = agreement()
        click(activity, R.id.please_note)
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(ConsentWebActivity::class.java.name, policy.component!!.className)
        // The note opens the policy page with the URL from AgreementChecker and the privacy-policy
        // title.
        assertEquals(AgreementChecker.getPrivacyPolicyUrl(), policy.getStringExtra(ConsentWebActivity.EXTRA_URL))
        assertEquals(context.getString(R.string.privacy_policy), policy.getStringExtra(ConsentWebActivity.EXTRA_TITLE))

        click(activity, R.id.chevron)
        // The chevron opens the partners list.
        assertEquals(PartnersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun partnersListShowsTheSdkPartnersAndARowOpensItsPolicy() {
        val providers = ConsentInformation.getInstance(context).adProviders
        // The list must have at least two providers, because the second row is clicked below.
        assertTrue(providers.isNotEmpty())
        val activity = Robolectric.buildActivity(PartnersActivity::class.java).setup().get()
        assertEquals(context.getString(R.string.privacy_policies), activity.findViewById<TextView>(R.id.screen_title).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.partners_list)
        // A measure and layout pass makes the RecyclerView bind its rows under Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.partner_name).text.toString() }
        // The rows show the SDK's providers by name in the same order.
        assertEquals(providers.map { it.name }, names)

        // Tapping the second row opens the policy page for providers[1], passing its URL and name.
        list.getChildAt(1).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(ConsentWebActivity::class.java.name, page.component!!.className)
        assertEquals(providers[1].privacyPolicyUrlString, page.getStringExtra(ConsentWebActivity.EXTRA_URL))
        assertEquals(providers[1].name, page.getStringExtra(ConsentWebActivity.EXTRA_TITLE))

        // The back button finishes the partners screen.
        click(activity, R.id.back_button)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyPageLoadsTheUrlInItsOwnWebViewAndCloses() {
        val intent = Intent(context, ConsentWebActivity::class.java)
            .putExtra(ConsentWebActivity.EXTRA_TITLE, "Policy")
            .putExtra(ConsentWebActivity.EXTRA_URL, "http://127.0.0.1/policy")
        val activity = Robolectric.buildActivity(ConsentWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.consent_web_view)
        assertEquals("Policy", activity.findViewById<TextView>(R.id.screen_title).text.toString())
        // The WebView is loaded with the URL passed in EXTRA_URL.
        assertEquals("http://127.0.0.1/policy", shadowOf(webView).lastLoadedUrl)
        assertNotNull(activity.findViewById(R.id.pb))

        // a link followed on the page stays in it
        assertTrue((shadowOf(webView).webViewClient as ConsentWebViewClient).shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"))
        assertEquals("http://127.0.0.1/next", shadowOf(webView).lastLoadedUrl)

        click(activity, R.id.back_button)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withdrawYesMakesConsentNonPersonalisedAndReturnsOk() {
        // Accepting first means the withdrawal moves the status away from PERSONALIZED.
        accept()
        val activity = Robolectric.buildActivity(WithdrawAgreementActivity::class.java).setup().get()
        click(activity, R.id.yes_button)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).consentStatus)
        // Withdrawal clears the personalised flag and sets the SDK status to NON_PERSONALIZED.
        assertFalse(ConsentPreferences.getBoolean("IsPersonalised"))
        // the agreement is asked for again
        assertFalse(ConsentChecker.isAgreementAccepted())
    }

    @Test
    fun withdrawNoReturnsCanceledAndKeepsConsent() {
        accept()
        val activity = Robolectric.buildActivity(WithdrawAgreementActivity::class.java).setup().get()
        click(activity, R.id.no_button)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Answering no keeps the personalised status and the accepted agreement.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(context).consentStatus)
        assertTrue(ConsentChecker.isAgreementAccepted())
    }

    @Test
    fun withdrawSdkErrorShowsAToastAndStays() {
        // An invalid publisher id makes the SDK call fail, so the activity shows the error text in
        // a toast and does not finish.
        AgreementChecker.setPublisherId("not-a-publisher-id")
        val activity = Robolectric.buildActivity(WithdrawAgreementActivity::class.java).setup().get()
        click(activity, R.id.yes_button)
        assertFalse(activity.isFinishing)
        assertEquals("Invalid publisher id: not-a-publisher-id", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsClosedAfterAWithdrawalMakeMainAskForTheAgreementAgain() {
        // This class has no @After, so the scheduler hook is set here and reset in the finally
        // block.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            // Drops anything launch started, so the next read holds only what the settings result
            // triggers.
            shadowOf(main).clearNextStartedActivities()
            // the menu's Settings entry starts the settings for request 2222
            val settings = Intent(main, SettingsActivity::class.java)
            main.startActivityForResult(settings, 2222)
            // A RESULT_OK for request 2222 is delivered to MainActivity's onActivityResult.
            shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null)
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(AgreementActivity::class.java.name, started.intent.component!!.className)
            // The agreement is started for result with ConsentChecker's agreement request code.
            assertEquals(ConsentChecker.getAgreementResultCode(), started.requestCode)

            // declining it closes the app
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            assertTrue(main.isFinishing)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
