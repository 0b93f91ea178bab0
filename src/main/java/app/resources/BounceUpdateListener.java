/*
 * Animates a SlideUpMessage's view from an animator fraction between 0 and 1. In the first quarter
 * the view fades in while shrinking from 1.5x to normal size. It then stays opaque until the last
 * quarter, where it fades out. From the first quarter on it rises by up to offset pixels, eased by
 * the message's interpolator.
 */
package app.resources;

import android.animation.ValueAnimator;

public class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideUpMessage target;
    public final SlideUpMessage owner;
    public final int offset;

    public BounceUpdateListener(SlideUpMessage owner, int offset) {
        this.owner = owner;
        this.offset = offset;
        // target and owner refer to the same message; the update code reads only target.
        this.target = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        // The cast expects a Float animated value, so the driving animator has to produce floats.
        float amount = (Float) updatedAnimation.getAnimatedValue();
        float scale = 1.0F;
        float alpha;
        // Fades and shrinks in during the first quarter, fades out during the last quarter.
        if ((double) amount <= 0.25D) {
            // absValue rescales 0..0.25 to 0..1: at amount 0.1 it is 0.4, giving scale 1.5 - 0.2 =
            // 1.3 and alpha 0.4.
            float absValue = amount * 4.0F;
            scale = 1.5F - 0.5F * absValue;
            alpha = absValue;
        } else {
            if ((double) amount >= 0.75D) {
                // At amount 0.9 alpha is (1 - 0.9) * 4 = 0.4, reaching 0 at amount 1.
                alpha = (1.0F - amount) * 4.0F;
            } else {
                alpha = 1.0F;
            }
        }

        float rawOffset = (float) this.offset;
        // The rise starts after the first quarter: 0.25..1 maps to 0..1, so amount 0.625 feeds 0.5
        // to the interpolator, and max keeps the input at 0 before 0.25.
        float t = SlideUpMessage.getInterpolator(target).getInterpolation(Math.max(amount - 0.25F, 0.0F) / 0.75F);
        // Truncated to whole pixels, then negated below so a positive offset moves the view up.
        int translation = (int) (rawOffset * t);
        SlideUpMessage.getMessageView(target).setAlpha(alpha);
        SlideUpMessage.getMessageView(target).setScaleX(scale);
        SlideUpMessage.getMessageView(target).setScaleY(scale);
        SlideUpMessage.getMessageView(target).setTranslationY((float) (-translation));
    }
}
