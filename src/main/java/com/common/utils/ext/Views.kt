package com.common.utils.ext

import android.view.View
import android.view.ViewGroup

/** Detaches [view] from its parent, if it has one. */
fun removeFromParent(view: View?) {
    val parent = view?.parent
    // Nothing happens for a null view, a view with no parent, or a parent that is not a ViewGroup.
    if (parent is ViewGroup) {
        parent.removeView(view)
    }
}
