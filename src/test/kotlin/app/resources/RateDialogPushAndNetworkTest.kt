/*
 * Covers three areas under Robolectric: the RateAppDialog, reached automatically at launch or from
 * the more-options menu; the push service's notification; and the image loader's network classes.
 * Rate tests launch MainActivity, drain the started-activity queues, tap a star, and then check
 * what was started, the latest toast and the "RatingDialog" preferences, whose session_count and
 * show_never values decide whether the dialog is shown again. Network tests talk to a local
 * HttpServer on a free port, and stopServer shuts it down after each test.
 */
package app.resources

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.network.NetworkRequestHandler
import app.network.OkHttpDownloader
import app.network.Request
import app.network.Stats
import app.ui.ids.ViewIds
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.services.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Downloader
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.time.Duration

/** The rate dialog, the push message and the image network loader. */
@RunWith(RobolectricTestRunner::class)
class RateDialogPushAndNetworkTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Null unless a test starts a server; stop(0) shuts it down without waiting for open
     * exchanges.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * getShownDialogs also keeps dialogs that were dismissed, so only those still showing are
     * counted.
     */
    private fun rateDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<RateAppDialog>().filter { it.isShowing }

    private fun startedIntents(activity: MainActivity): List<Intent> {
        val intents = mutableListOf<Intent>()
        // Each nextStartedActivity call removes the intent it returns, and the elvis break ends
        // the loop at null; both the activity's and the application's queues are drained.
        while (true) intents += shadowOf(activity).nextStartedActivity ?: break
        while (true) intents += shadowOf(app).nextStartedActivity ?: break
        return intents
    }

    /** Opens the more-options sheet and taps Rate: the menu's way to the dialog. */
    private fun tapRateInMenu(activity: MainActivity) {
        activity.showMoreOptions()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("MoreOptionsDialog") as DialogFragment
        // The Rate entry is the view with id ViewIds.rate_app_button inside the sheet.
        sheet.requireView().findViewById<android.view.View>(ViewIds.rate_app_button).performClick()
        // Two seconds lets whatever the tap posts run before the dialog list is read.
        idle(2)
    }

    private fun rateFromMenu(activity: MainActivity): RateAppDialog {
        tapRateInMenu(activity)
        // single() fails if the menu showed no dialog or more than one.
        return rateDialogs().single()
    }

    private fun tapStar(dialog: RateAppDialog, star: Int) {
        // The stars are children of starsLayout in order, so star n is child n - 1; e.g. star 5 is
        // child 4.
        dialog.starsLayout.getChildAt(star - 1).performClick()
        // Five seconds lets work the tap posts, including delayed work, finish before the checks.
        idle(5)
    }

    @Test
    fun autoPromptShowsOnTheFifthSessionOnly() {
        // Four launches in a row show no dialog, and the fifth shows exactly one.
        repeat(4) { session ->
            launchMain()
            assertTrue("no dialog on session ${session + 1}", rateDialogs().isEmpty())
        }
        launchMain()
        assertEquals(1, rateDialogs().size)
        // After the fifth launch the stored session_count is 1.
        assertEquals(1, app.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE).getInt("session_count", 0))
    }

    @Test
    fun highRatingOpensTheStoreOnceAndTheDialogDoesNotComeBack() {
        val activity = launchMain()
        // Discards whatever launch started, so the next read holds only what the star tap starts.
        startedIntents(activity)
        val dialog = rateFromMenu(activity)
        tapStar(dialog, 5)

        val intents = startedIntents(activity)
        assertEquals(1, intents.size)
        assertEquals(Intent.ACTION_VIEW, intents[0].action)
        // A high rating opens the store page for this app's package.
        assertEquals("market://details?id=${app.packageName}", intents[0].dataString)
        assertFalse(dialog.isShowing)
        assertEquals(app.getString(StringIds.playstore_slide_up_message), (ShadowToast.getLatestToast().view as TextView).text.toString())

        tapRateInMenu(activity)
        // Once a high rating has been given, the menu's Rate entry no longer shows the dialog.
        assertTrue(rateDialogs().isEmpty())
    }

    @Test
    fun lowRatingSendsTheFeedbackMailOnce() {
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        // A mail activity that handles SENDTO with a mailto scheme is registered so that the
        // feedback intent resolves on the test device.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        val activity = launchMain()
        startedIntents(activity)
        val dialog = rateFromMenu(activity)
        tapStar(dialog, 2)

        val intents = startedIntents(activity)
        assertEquals(1, intents.size)
        assertEquals(Intent.ACTION_SENDTO, intents[0].action)
        assertEquals("mailto:" + app.getString(StringIds.feedback_mail), intents[0].dataString)
        assertFalse(dialog.isShowing)
        // After a low rating, show_never is stored as true.
        assertTrue(app.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE).getBoolean("show_never", false))
    }

    @Test
    fun theCallersOwnListenersReceiveTheRating() {
        val activity = launchMain()
        val heard = ArrayList<String>()
        val builder = RateAppDialog.RateAppDialogBuilder(activity).apply {
            // With minRating at 4.0, a 5-star tap goes to the positive listener and a 2-star tap
            // to the negative one; each listener dismisses the dialog itself.
            minRating = 4.0f
            positiveListener = RateAppDialog.RateAppDialogBuilder.OnPositiveListener { dialog, rating, cleared ->
                heard += "positive $rating $cleared"
                dialog.dismiss()
            }
            negativeListener = RateAppDialog.RateAppDialogBuilder.OnNegativeListener { dialog, rating, cleared ->
                heard += "negative $rating $cleared"
                dialog.dismiss()
            }
        }
        for (star in listOf(5, 2)) {
            val dialog = RateAppDialog(activity, builder).apply { show() }
            idle(2)
            tapStar(dialog, star)
            assertFalse(dialog.isShowing)
        }
        // The listeners receive the rating as a float and a flag, true for 5 stars and false for
        // 2.
        assertEquals(listOf("positive 5.0 true", "negative 2.0 false"), heard)
        // With the caller's own listeners set, neither the store nor a mail app is started.
        assertTrue(startedIntents(activity).isEmpty())
    }

    @Test
    fun pushMessagePostsANotificationAndOpensMainActivity() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The gcm.notification keys in the Bundle become the RemoteMessage's notification title
        // and body.
        val data = Bundle().apply {
            putString("gcm.notification.title", "Hello")
            putString("gcm.notification.body", "New locations")
        }
        service.onMessageReceived(RemoteMessage(data))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The notification's channel must exist in the NotificationManager.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        assertEquals("Hello", notification.extras.getString("android.title"))
        assertEquals("New locations", notification.extras.getString("android.text"))
        // Tapping the notification leads to MainActivity through its PendingIntent.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // The service also starts MainActivity directly, passing the body as the "message" extra.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("New locations", started.getStringExtra("message"))
    }

    @Test
    fun okHttpDownloaderReturnsTheBodyAndItsLength() {
        var cacheControl: String? = null
        // Port 0 lets the system pick a free port; the handler records the request's Cache-Control
        // header and answers with a fixed 7-byte body.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/img.png") { exchange ->
                cacheControl = exchange.requestHeaders.getFirst("Cache-Control")
                val body = "PNGDATA".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val uri = Uri.parse("http://127.0.0.1:${server!!.address.port}/img.png")
        // NO_CACHE (1) and NO_STORE (2): both directives go out in one header.
        val response = OkHttpDownloader(OkHttpClient()).load(uri, 3)

        assertEquals("PNGDATA", response.inputStream.use { String(it.readBytes()) })
        // The content length matches the 7 bytes of "PNGDATA".
        assertEquals(7L, response.contentLength)
        assertEquals("no-cache, no-store", cacheControl)
    }

    @Test
    fun networkRequestHandlerServesOnlyHttpAndFailsOnAnEmptyCachedResponse() {
        // A Downloader that always returns an empty stream marked as cached, with length 0.
        val emptyFromCache = object : Downloader {
            override fun load(uri: Uri, networkPolicy: Int) = Downloader.Response(ByteArrayInputStream(ByteArray(0)), true, 0)
            override fun shutdown() {}
        }
        val handler = NetworkRequestHandler(emptyFromCache, Stats())

        // A file URI is refused, while an https URI is accepted.
        assertFalse(handler.canHandleRequest(Request(Uri.parse("file:///sdcard/a.png"), 0)))
        assertTrue(handler.canHandleRequest(Request(Uri.parse("https://example.com/a.png"), 0)))
        // Loading through the empty cached response fails with an IOException.
        assertThrows(IOException::class.java) { handler.load(Request(Uri.parse("https://example.com/a.png"), 0), 0) }
    }
}
