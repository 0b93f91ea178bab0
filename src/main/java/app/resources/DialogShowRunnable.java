/*
 * Runnable that, when run, builds a SlideUpMessage from the stored context and text, passing null
 * as the third argument, and shows it.
 */
package app.resources;

import android.content.Context;

public final class DialogShowRunnable implements Runnable {
    public final Context context;
    public final String message;

    public DialogShowRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        SlideUpMessage toast = new SlideUpMessage(context, message, null);
        toast.show();
    }
}
