package app.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.evtefen.antiblokirproxy.unblockwebsitefree.util.isActivityAlive
import com.google.android.material.snackbar.Snackbar

/**
 * The activity and snackbar helpers in the form their Kotlin caller names them.
 */
object CloseablesKt {

    /** True while the activity is neither finishing nor destroyed. */
    fun isAlive(activity: Activity): Boolean = activity.isActivityAlive()

    /** A snackbar with the given text on the given view. */
    fun makeSnackbar(view: View, @StringRes res: Int, duration: Int): Snackbar =
        Snackbar.make(view, res, duration)
}
