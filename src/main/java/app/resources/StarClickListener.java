/*
 * Click listener for one star that reads the star's tag as an integer rating and starts the fill
 * animation with it.
 */
package app.resources;

import android.view.View;
import android.widget.ImageView;

public class StarClickListener implements View.OnClickListener {
    public final RateAppDialog dialog;
    public final ImageView star;

    public StarClickListener(RateAppDialog dialog, ImageView star) {
        this.dialog = dialog;
        this.star = star;
    }

    @Override
    public void onClick(View view) {
        // A tag that is not an integer string throws NumberFormatException, and a missing tag
        // throws NullPointerException.
        RateAppDialog.animateStarSelection(dialog, Integer.valueOf(star.getTag().toString()).intValue());
    }
}
