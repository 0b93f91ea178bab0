package app.browser.base.core.activity

import androidx.fragment.app.FragmentManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity

/**
 * When a settings screen is popped, drops its title and shows the title of the screen below.
 */
class BackStackListener(private val activity: SettingsActivity) : FragmentManager.OnBackStackChangedListener {
    /**
     * The root screen counts as depth 1 but has no back stack entry.
     */
    override fun onBackStackChanged() {
        // The root screen counts as depth 1 but is not on the back stack.
        if (activity.supportFragmentManager.backStackEntryCount + 1 < activity.backStackDepth) {
            activity.backStackDepth--
            if (activity.titles.size > 1) {
                // The root title is never popped, so the peek below always finds a title to show.
                activity.titles.pop()
            }
            activity.title = activity.titles.peek()
        }
    }
}
