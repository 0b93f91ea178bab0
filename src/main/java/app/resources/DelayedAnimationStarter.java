/*
 * Runnable that restarts the rating dialog's tap-hint animation for the dialog held by the given
 * ClickPointStarter.
 */
package app.resources;

public class DelayedAnimationStarter implements Runnable {
    public final RateAppDialog.ClickPointStarter starter;

    public DelayedAnimationStarter(RateAppDialog.ClickPointStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        RateAppDialog.startClickPointAnimation(starter.dialog);
    }
}
