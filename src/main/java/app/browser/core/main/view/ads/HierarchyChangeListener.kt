package app.browser.core.main.view.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** Fits the images that the ad adds inside its MediaView to the view's bounds. */
class HierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        // Only images are adjusted; other children keep their own sizing. CENTER_CROP fills the
        // bounds without distortion.
        if (child is ImageView) {
            child.adjustViewBounds = true
            child.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Nothing is undone when a child is removed.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
