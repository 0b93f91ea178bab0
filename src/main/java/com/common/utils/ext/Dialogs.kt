package com.common.utils.ext

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows the dialog that [builder] describes, unless [activity] is finishing or gone. */
fun showBrowserDialog(builder: AlertDialog.Builder, activity: Activity) {
    // Showing a dialog on a finishing or destroyed activity fails with a window error.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    builder.show()
}
