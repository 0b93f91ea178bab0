package app.view.util

import android.view.View

/** Sets a view's layout height (0 hides it without changing its visibility). */
object ViewResizer {
    @JvmStatic
    fun resize(view: View, height: Int) {
        // A view without layout params is left unchanged.
        val params = view.layoutParams ?: return
        params.height = height
        // Reassigning the params makes the view request a new layout.
        view.layoutParams = params
    }
}
