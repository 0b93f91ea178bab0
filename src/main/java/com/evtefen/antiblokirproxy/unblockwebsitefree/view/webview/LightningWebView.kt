/*
 * WebView that adds requestHeaders to each loadUrl(String) call and lets the parent intercept
 * touches depending on the last over-scroll. overScrollBy records the horizontal direction of that
 * over-scroll, and onInterceptTouchEvent passes the result to the parent before normal handling.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class LightningWebView : WebView {

    /**
     * Starts true, so the parent may not intercept until an over-scroll with positive dx.
     */
    private var disallowParentIntercept = true

    /** Sent with each load: the tab's settings put Do not track and the emptied identifying headers here. */
    val requestHeaders = HashMap<String, String>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only this overload adds the headers.
     */
    override fun loadUrl(url: String) = super.loadUrl(url, requestHeaders)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(disallowParentIntercept)
        return super.onInterceptTouchEvent(event)
    }

    override fun overScrollBy(dx: Int, dy: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int,
                              scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // dx <= 0 keeps blocking the parent; a positive dx such as 12 sets this flag to false, so
        // the next onInterceptTouchEvent allows the parent to intercept.
        disallowParentIntercept = dx <= 0
        return super.overScrollBy(dx, dy, scrollX, scrollY, scrollRangeX, scrollRangeY,
            maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

}
