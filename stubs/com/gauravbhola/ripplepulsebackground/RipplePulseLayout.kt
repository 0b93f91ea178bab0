// Stand-in for com.gauravbhola.ripplepulsebackground.RipplePulseLayout (library ripplepulsebackground,
// not served here): a small working replacement. A RelativeLayout that, while started, draws a
// circle growing from its centre and fading out behind its children, one pulse after another with
// a short pause between them. Only the members the app calls are here: startRippleAnimation() and
// stopRippleAnimation().
package com.gauravbhola.ripplepulsebackground

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

open class RipplePulseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The colour and timing are fixed, and attrs goes only to RelativeLayout. The library reads
     * ripple colour and duration from XML attributes; this stub ignores them.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = RIPPLE_COLOR
    }
    private var animator: ValueAnimator? = null
    private var fraction = 0f
    private val nextPulse = Runnable { pulse() }

    var isRippleAnimationRunning = false
        private set

    init {
        setWillNotDraw(false)
    }

    fun startRippleAnimation() {
        if (isRippleAnimationRunning) return
        isRippleAnimationRunning = true
        pulse()
    }

    fun stopRippleAnimation() {
        if (!isRippleAnimationRunning) return
        isRippleAnimationRunning = false
        removeCallbacks(nextPulse)
        animator?.cancel()
        animator = null
        fraction = 0f
        invalidate()
    }

    /**
     * One pulse. Every ripple on screen keeps the same beat (a pulse, then a pause, by the clock),
     * so a row bound again joins the beat instead of starting over; no frames are asked for during
     * the pause.
     */
    private fun pulse() {
        if (!isRippleAnimationRunning || animator?.isRunning == true) return
        val phase = SystemClock.uptimeMillis() % (PULSE_MS + PAUSE_MS)
        if (phase >= PULSE_MS) {
            removeCallbacks(nextPulse)
            postDelayed(nextPulse, PULSE_MS + PAUSE_MS - phase)
            return
        }
        animator = ValueAnimator.ofFloat(phase.toFloat() / PULSE_MS, 1f).apply {
            duration = PULSE_MS - phase
            interpolator = LinearInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fraction = 0f
                    invalidate()
                    if (isRippleAnimationRunning && animator === animation && isAttachedToWindow) {
                        removeCallbacks(nextPulse)
                        postDelayed(nextPulse, PAUSE_MS)
                    }
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextPulse)
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(nextPulse)
        if (isRippleAnimationRunning && animator?.isRunning != true) postDelayed(nextPulse, PAUSE_MS)
    }

    override fun onDraw(canvas: Canvas) {
        if (isRippleAnimationRunning && fraction > 0f) {
            val maxRadius = Math.min(width, height) / 2f
            paint.alpha = (Color.alpha(RIPPLE_COLOR) * (1f - fraction)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * (0.5f + fraction / 2f), paint)
        }
        super.onDraw(canvas)
    }

    private companion object {
        const val PULSE_MS = 1000L
        const val PAUSE_MS = 600L
        val RIPPLE_COLOR = Color.argb(110, 33, 150, 243)
    }
}
