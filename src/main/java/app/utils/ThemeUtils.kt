package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Reads colours and drawables from the current theme and loads icons tinted for the light or
 * dark theme.
 */
object ThemeUtils {

    private const val ICON_COLOR_DARK_THEME = Color.WHITE
    /**
     * Alpha FF makes it opaque. toInt keeps the ARGB bits, which gives a negative Int.
     */
    private const val ICON_COLOR_LIGHT_THEME = 0xFF444444.toInt()

    /** The colour that the theme attribute [attrResId] points to (transparent when unset). */
    @JvmStatic
    fun getThemeColor(context: Context, attrResId: Int): Int {
        val a = context.obtainStyledAttributes(intArrayOf(attrResId))
        val color = a.getColor(0, Color.TRANSPARENT)
        // The value is read before the TypedArray is recycled. It must not be used after
        // recycling.
        a.recycle()
        return color
    }

    /** The theme's main background colour (behind the pages and lists). */
    @JvmStatic
    fun getThemeColor(context: Context): Int =
        getThemeColor(context, com.evtefen.antiblokirproxy.unblockwebsitefree.R.attr.mainBackground)

    @JvmStatic
    fun resolveColor(context: Context, attrResId: Int): Int = getThemeColor(context, attrResId)

    /** The drawable that the theme attribute [attrResId] points to, or null when unset. */
    @JvmStatic
    fun getThemeDrawable(context: Context, attrResId: Int): Drawable? {
        val a = context.obtainStyledAttributes(intArrayOf(attrResId))
        val drawable = a.getDrawable(0)
        a.recycle()
        return drawable
    }

    @JvmStatic
    fun resolveDrawable(context: Context, attrResId: Int): Drawable? = getThemeDrawable(context, attrResId)

    /** The drawable [drawableRes] as a bitmap, tinted with the icon colour of the dark or light theme. */
    @JvmStatic
    fun loadIcon(context: Context, drawableRes: Int, isDarkTheme: Boolean): Bitmap {
        // If no drawable is returned, this fails with a NullPointerException.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val density = context.resources.displayMetrics.density
        // Drawables with no intrinsic size get a 24dp square, e.g. 72 px at density 3.
        val fallback = (24 * density).toInt()
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else fallback
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else fallback
        val source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(source))

        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        val color = if (isDarkTheme) ICON_COLOR_DARK_THEME else ICON_COLOR_LIGHT_THEME
        // SRC_IN keeps each pixel's alpha and replaces its colour, so the icon's shape comes out
        // in one flat colour.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        // Only the tinted copy is returned, so the untinted bitmap is freed here.
        source.recycle()
        return result
    }

    @JvmStatic
    fun applyIcon(context: Context, drawableRes: Int, isDarkTheme: Boolean): Bitmap =
        loadIcon(context, drawableRes, isDarkTheme)
}
