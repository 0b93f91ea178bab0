/*
 * Dialog button listener that calls the owner TabLoader's onLoad callback with the loader's URL.
 * Kind 0 passes true as the second argument and kind 1 passes false. The third argument is always
 * the confirmed flag fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import project.browser.core.main.view.tab.TabLoader;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final boolean confirmed;
    public final int kind;
    public final Object owner;

    public ConfirmDialogListener(int i, Object obj, boolean z) {
        this.kind = i;
        this.owner = obj;
        this.confirmed = z;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                TabLoader tabLoader = (TabLoader) this.owner;
                Function3<String, Boolean, Boolean, Unit> onLoad = tabLoader.onLoad;
                String url = tabLoader.url;
                onLoad.invoke(url, false, this.confirmed);
                return;
            }
            // Any other kind throws a NullPointerException.
            throw null;
        }
        TabLoader tabLoader = (TabLoader) this.owner;
        Function3<String, Boolean, Boolean, Unit> onLoad = tabLoader.onLoad;
        String url = tabLoader.url;
        onLoad.invoke(url, true, this.confirmed);
    }
}
