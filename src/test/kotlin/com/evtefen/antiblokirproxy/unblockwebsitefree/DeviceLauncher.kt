/*
 * Plays the app's start as a device would, under Robolectric with native graphics and a fixed
 * 360x640dp xxhdpi screen. launch() resolves the launcher activity, builds each activity in turn
 * and lets the main looper run before looking for the next started activity. It then passes the
 * last activity to show(). show() collects visible text with texts(), adds tab state when the last
 * screen is MainActivity, and draws the decor view into a PNG. The companion main runs the test
 * without a build tool and turns the JUnit result into the process exit status.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The device's launcher and screen, played under Robolectric: starts the launcher activity of the manifest with
 * the MAIN/LAUNCHER intent, follows each activity that the app starts, then prints what the screen shows and
 * saves it as a PNG (system property start.png, default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DeviceLauncher {

    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws NoSuchElementException when the package declares no launcher activity;
        // with several, the first one the package manager returns is used.
        val info = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        // setClassName makes the intent explicit, so its component is set for the Class.forName
        // call in the loop.
        var intent: Intent? = Intent(launch).setClassName(info.packageName, info.name)
        var activity: Activity? = null
        var hops = 0
        // intent starts non-null, so the loop runs at least once and activity is set before
        // show(). hops caps the chain at ten activities (hops 0 to 9 pass the post-increment
        // check), so two activities that start each other cannot loop forever.
        while (intent != null && hops++ < 10) {
            // component!! expects every followed intent to be explicit; a started intent without a
            // component ends the run with a NullPointerException.
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Seven simulated seconds let delayed posts fire, such as the splash's 6 s timeout,
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
            // A start made through the activity is checked first, then one made through the
            // application context; null from both ends the loop.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(context).nextStartedActivity
        }
        show(activity!!)
    }

    private fun show(activity: Activity) {
        // Drains pending main-looper tasks, so late text and layout changes are in place before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Activity: ${activity.javaClass.name}")
        println("Texts:")
        texts(root).forEach { println("  $it") }
        if (activity is MainActivity) {
            val tabs = activity.getTabsManager()
            println("Tabs: ${tabs.size()}")
            println("URL: ${tabs.currentTab()?.url ?: ""}")
        }
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.png", "target/screen.png"))
        // absoluteFile gives a bare file name a parent directory; without it, parentFile would be
        // null for a path such as screen.png.
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${out.absolutePath}")
    }

    /**
     * Depth-first in child order. isShown is false when the view or any ancestor is not visible,
     * so a hidden view prunes its whole subtree. Blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Any failed test gives exit status 1, so a calling script can tell that the run
            // failed.
            System.exit(if (JUnitCore.runClasses(DeviceLauncher::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
