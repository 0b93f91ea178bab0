/*
 * Each instance holds a selector index and a target that is cast to BrowserFragment on every
 * invoke, so every call recomputes from the fragment's current state; indexes other than 0 and 1
 * throw.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// index 0: usable content height, index 1: flag icon of the current proxy location (-1 if none)
class DisplayValueProvider(
    @JvmField val index: Int,
    @JvmField val target: Any
) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return when (index) {
            0 -> {
                val fragment = target as BrowserFragment
                // Without an attached context, the banner's measured height is used instead, which
                // is 0 before layout.
                if (fragment.context != null) {
                    val context: Context = fragment.context!!
                    val windowManager: WindowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val point = Point()
                    // getDimension returns pixels, truncated by toInt: a 1920-pixel display with a
                    // 168-pixel bar yields 1752.
                    windowManager.defaultDisplay.getSize(point)
                    (point.y  - fragment.context?.resources?.getDimension(R.dimen.bottom_navigation_bar_height)?.toInt()!!)
                } else fragment.bannerView.measuredHeight
            }
            1 -> {
                val fragment = target as BrowserFragment
                // No loaded locations gives -1; a null result from findLocation falls back to
                // flag_random.
                if (fragment.proxyUtils.locations.size != 0) fragment.proxyUtils.findLocation(fragment.context)?.category
                    ?: R.drawable.flag_random else -1
            }
            else -> throw NullPointerException()
        }
    }
}
