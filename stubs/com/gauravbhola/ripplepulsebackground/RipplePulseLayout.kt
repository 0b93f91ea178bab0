// Stand-in for com.gauravbhola.ripplepulsebackground.RipplePulseLayout (library ripplepulsebackground,
// not served here): a small working replacement. A RelativeLayout that, while started, draws
// circles growing from its centre and fading out behind its children. Only the members the app
// calls are here: startRippleAnimation() and stopRippleAnimation().
package com.gauravbhola.ripplepulsebackground

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

open class RipplePulseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = RIPPLE_COLOR
    }
    private var animator: ValueAnimator? = null
    private var fraction = 0f

    var isRippleAnimationRunning = false
        private set

    init {
        setWillNotDraw(false)
    }

    fun startRippleAnimation() {
        if (isRippleAnimationRunning) return
        isRippleAnimationRunning = true
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopRippleAnimation() {
        if (!isRippleAnimationRunning) return
        isRippleAnimationRunning = false
        animator?.cancel()
        animator = null
        fraction = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isRippleAnimationRunning && animator?.isStarted != true) animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (isRippleAnimationRunning) {
            val maxRadius = Math.min(width, height) / 2f
            paint.alpha = (Color.alpha(RIPPLE_COLOR) * (1f - fraction)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * (0.5f + fraction / 2f), paint)
        }
        super.onDraw(canvas)
    }

    private companion object {
        const val DURATION_MS = 1500L
        val RIPPLE_COLOR = Color.argb(110, 33, 150, 243)
    }
}
