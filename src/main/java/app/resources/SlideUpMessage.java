/*
 * Shows a short text in a rounded dark bubble near the bottom of the screen, using a Toast with a
 * custom view. At the same time, a ValueAnimator running from 0 to 1 over duration drives
 * BounceUpdateListener, which is given a 64dp rise. The constructor builds the view, and show
 * displays it. showMessage does both with a chosen duration.
 */
package app.resources;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast-like message that scales and fades in, slides upward and fades out again
 * (BounceUpdateListener animates it over the message's duration).
 */
public class SlideUpMessage {
    private final Context context;
    private final Interpolator interpolator;
    private final TextView messageView;
    /**
     * In milliseconds. Above 2000 the toast uses LENGTH_LONG, otherwise LENGTH_SHORT, so the
     * default of 2200 is long.
     */
    public int duration = 2200;

    /**
     * A null interpolator slides the message up with a decelerating motion.
     */
    public SlideUpMessage(Context context, String message, Interpolator interpolator) {
        this.context = context;
        this.interpolator = interpolator != null ? interpolator : new DecelerateInterpolator();
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 12dp. At density 2.0 that is 24px top and bottom, 48px on each side, and
        // a 48px corner radius.
        int padding = (int) (12 * density);
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xDD323232);
        background.setCornerRadius(padding * 2);
        messageView.setBackground(background);
    }

    public static void showMessage(Context context, String message, int duration) {
        SlideUpMessage slideUpMessage = new SlideUpMessage(context, message, null);
        slideUpMessage.duration = duration;
        slideUpMessage.show();
    }

    public void show() {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(messageView);
        // Placed 96dp above the bottom edge, which is 288px at density 3.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (96 * context.getResources().getDisplayMetrics().density));
        // The toast stays on screen for the system's short or long time, not for duration itself;
        // only the animation uses the exact value.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Progress runs linearly with time. The chosen interpolator is not set here but is exposed
        // through getInterpolator.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        // The message rises 64dp while it shows.
        animator.addUpdateListener(new BounceUpdateListener(this, (int) (64 * context.getResources().getDisplayMetrics().density)));
        // The toast is shown first, so the animation starts on a message that is already visible.
        toast.show();
        animator.start();
    }

    /**
     * These static accessors hand the private interpolator and view to code that holds the
     * instance, such as the listener given to the animator.
     */
    public static Interpolator getInterpolator(SlideUpMessage slideUpMessage) {
        return slideUpMessage.interpolator;
    }

    public static View getMessageView(SlideUpMessage slideUpMessage) {
        return slideUpMessage.messageView;
    }
}
