/*
 * Spring listener that copies the spring's current value to the view's X and Y scale, so a spring
 * going from 0 to 1 grows the view to full size.
 */
package app.resources;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import android.view.View;

public class StarScaleUpdater extends SimpleSpringListener {
    public final View view;

    public StarScaleUpdater(RateAppDialog dialog, View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
