/*
 * A ViewPager whose swiping can be turned off through disabled, and which catches
 * IllegalArgumentException thrown by the superclass's touch handling.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeEnableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var disabled: Boolean = false

    /**
     * Returning false means no intercept, so the touch stays with the child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) : Boolean {
        return if (!disabled) {
            try {
                super.onInterceptTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }

    /**
     * While disabled, the pager consumes no touches, so pages cannot be changed by swiping.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!disabled) {
            try {
                super.onTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }
}
