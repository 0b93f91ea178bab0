/*
 * Checks the manifest wiring and the view-id contract in one test. The package must declare
 * exactly one launcher activity, and it must be the splash. The splash and MainActivity are then
 * each built through setup() and must contain a view for each pinned ViewIds id they use. When a
 * lookup fails, the id's resource entry name is the assertion message.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree

import android.content.Intent
import android.view.View
import app.ui.ids.ViewIds
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher starts the splash, and both screens find their views by the pinned numeric ids. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherStartsSplashAndScreensFindPinnedIds() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails on zero or several launcher entries, so a second launcher activity breaks
        // this assertion.
        assertEquals(SplashActivity::class.java.name, app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(splash.findViewById<View>(ViewIds.message_text))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (id in intArrayOf(ViewIds.back_button, ViewIds.forward_button, ViewIds.home_button, ViewIds.edit_text, ViewIds.country_button)) {
            assertNotNull(main.resources.getResourceEntryName(id), main.findViewById<View>(id))
        }
    }
}
