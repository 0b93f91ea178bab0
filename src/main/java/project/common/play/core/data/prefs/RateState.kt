package project.common.play.core.data.prefs

import android.app.Activity
import android.content.Context

/**
 * The rate dialog's own state, kept in its "RatingDialog" preferences: once the user has rated
 * (or chosen "never") the dialog writes show_never, and it is not offered again.
 */
object RateState {
    private const val PREFS_NAME = "RatingDialog"
    private const val KEY_SHOW_NEVER = "show_never"

    /**
     * With no file or key yet, this reads false, so a fresh install counts as not rated.
     */
    @JvmStatic
    fun hasRated(activity: Activity): Boolean =
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_NEVER, false)
}
