package app.resources;

/**
 * Listener that only carries its dialog. RatingAnimationEndAction casts to this class and reads
 * the field.
 */
public class NegativeActionHandler implements RateAppDialog.RateAppDialogBuilder.OnNegativeListener {
    public final RateAppDialog dialog;

    public NegativeActionHandler(RateAppDialog dialog) {
        this.dialog = dialog;
    }
}
