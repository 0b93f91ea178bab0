/*
 * Spring listener for one star in the fill chain. A star whose index is below the selected count
 * switches to the filled image when its spring starts. It then follows the spring's value as its
 * scale, and the others are left untouched.
 */
package app.resources;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import android.widget.ImageView;

public class StarFillUpdater extends SimpleSpringListener {
    public final int starIndex;
    public final int selectedCount;
    public final ImageView star;

    public StarFillUpdater(RateAppDialog dialog, int starIndex, int selectedCount, ImageView star) {
        this.starIndex = starIndex;
        this.selectedCount = selectedCount;
        this.star = star;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // With selectedCount 3, indexes 0 to 2 animate and indexes 3 and up return at once.
        if (starIndex >= selectedCount) {
            return;
        }
        float value = (float) spring.getCurrentValue();
        star.setScaleX(value);
        star.setScaleY(value);
    }

    @Override
    public void onSpringActivate(Spring spring) {
        if (starIndex < selectedCount) {
            star.setImageResource(Drawables.ic_rating_star);
        }
    }
}
