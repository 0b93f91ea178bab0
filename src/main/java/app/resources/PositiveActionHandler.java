package app.resources;

/**
 * Listener that only carries its dialog. RatingAnimationEndAction casts to this class and uses the
 * field.
 */
public class PositiveActionHandler implements RateAppDialog.RateAppDialogBuilder.OnPositiveListener {
    public final RateAppDialog dialog;

    public PositiveActionHandler(RateAppDialog dialog) {
        this.dialog = dialog;
    }
}
