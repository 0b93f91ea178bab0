package app.resources;

import android.view.View;

/**
 * Copies a spring's position onto both scale axes of one view, so 0 means invisible and 1 means
 * full size.
 */
public class StarScaleUpdater extends SpringCallback {
    public final View view;

    public StarScaleUpdater(RateAppDialog dialog, View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(AnimatedSpring spring) {
        float value = (float) spring.currentState.position;
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
