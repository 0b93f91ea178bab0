/*
 * A spring listener placed at the end of the star-fill chain. Once its spring settles, it sends
 * the rating to the positive or negative listener and then stores show_never, so the prompt is not
 * offered again.
 */
package app.resources;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public class RatingAnimationEndAction extends SimpleSpringListener {
    public final RateAppDialog dialog;
    public final int rating;

    public RatingAnimationEndAction(RateAppDialog dialog, int rating) {
        this.dialog = dialog;
        this.rating = rating;
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        // Ratings below the threshold ask for feedback, the others lead to the store. With a
        // threshold of 3.0, a rating of 3 takes the store branch.
        if (((float) rating) >= RateAppDialog.getDefaultRating(dialog)) {
            // ratingEnabled is set before the call so the listener receives true as
            // thresholdCleared.
            RateAppDialog.setRatingEnabled(dialog, true);
            // A missing listener is replaced by the default store handler, which stays in the
            // builder.
            if (RateAppDialog.getOptions(dialog).positiveListener == null) {
                RateAppDialog.setPositiveListener(dialog);
            }
            RateAppDialog.RateAppDialogBuilder.OnPositiveListener onPositiveListener = RateAppDialog.getOptions(dialog).positiveListener;
            onPositiveListener.onPositive(dialog, rating, RateAppDialog.isRatingEnabled(dialog));
        } else {
            RateAppDialog.setRatingEnabled(dialog, false);
            if (RateAppDialog.getOptions(dialog).negativeListener == null) {
                // A missing listener is replaced by the default feedback-mail handler.
                RateAppDialog.setNegativeListener(dialog);
            }
            RateAppDialog.RateAppDialogBuilder.OnNegativeListener onNegativeListener = RateAppDialog.getOptions(dialog).negativeListener;
            onNegativeListener.onNegative(dialog, rating, RateAppDialog.isRatingEnabled(dialog));
        }
        // This runs after either branch, so any completed rating stops future prompts, except with
        // a session limit of 1.
        RateAppDialog.disablePromptsPermanently(dialog);
    }
}
