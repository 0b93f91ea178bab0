package app.resources;

/**
 * The default negative listener: sends the feedback mail, which closes its dialog.
 */
public class NegativeActionHandler implements RateAppDialog.RateAppDialogBuilder.OnNegativeListener {
    public final RateAppDialog dialog;

    public NegativeActionHandler(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegative(RateAppDialog rateAppDialog, float rating, boolean thresholdCleared) {
        RateAppDialog.sendFeedbackEmail(dialog);
    }
}
