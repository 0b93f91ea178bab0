package app.common.ui.extensions

import android.content.Context

/** [dimenPixels] in call form, for callers without a Context receiver. */
fun dimenPixels(context: Context, dimenRes: Int): Int = context.dimenPixels(dimenRes)
