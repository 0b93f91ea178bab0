package app.utils

import android.content.res.Resources

/** Converts density-independent pixels to pixels of this screen. */
object DisplayUtils {
    /**
     * Rounds to the nearest pixel, e.g. 1.25dp at density 2 gives 2.5, which rounds to 3.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
