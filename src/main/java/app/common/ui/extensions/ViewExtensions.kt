/*
 * Context and View helpers: dimenPixels converts a dimension resource to whole pixels, and
 * setViewHeight passes the height on to ViewResizer.
 */
package app.common.ui.extensions

import android.content.Context
import android.view.View
import app.view.util.ViewResizer

/** A dimension resource in whole pixels. */
fun Context.dimenPixels(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun setViewHeight(view: View, height: Int) = ViewResizer.resize(view, height)
