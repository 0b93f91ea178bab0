package app.resources;

/**
 * The default positive listener: opens the store and closes its dialog.
 */
public class PositiveActionHandler implements RateAppDialog.RateAppDialogBuilder.OnPositiveListener {
    public final RateAppDialog dialog;

    public PositiveActionHandler(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositive(RateAppDialog rateAppDialog, float rating, boolean thresholdCleared) {
        RateAppDialog.openPlayStore(dialog, RateAppDialog.getContext(dialog));
        dialog.dismiss();
    }
}
