package app.resources;

/**
 * Posted by ClickPointStarter. It starts another click-point animation on that starter's dialog.
 */
public class DelayedAnimationStarter implements Runnable {
    public final RateAppDialog.ClickPointStarter dialog;

    public DelayedAnimationStarter(RateAppDialog.ClickPointStarter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        RateAppDialog.startClickPointAnimation(dialog.dialog);
    }
}
