/*
 * Click listener for the buttons of a NoTabsDialog owner. Kind 0 runs the dialog's bookmarks
 * action, kind 1 its history action and kind 2 its new-tab action.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.proxy.dialog.NoTabsDialog;

public final class NavMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public NavMenuClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Kinds other than 0, 1 and 2 throw a NullPointerException.
                    throw null;
                }
                Function0<Unit> onNewTabClicked = ((NoTabsDialog) this.owner).getNewTabAction();
                // An unset callback is reported as an uninitialized-property error rather than
                // skipped, so the dialog's actions must be assigned before its buttons are
                // clicked.
                if (onNewTabClicked != null) {
                    onNewTabClicked.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onNewTabClicked");
                    throw null;
                }
            } else {
                Function0<Unit> onHistoryClicked = ((NoTabsDialog) this.owner).getHistoryAction();
                if (onHistoryClicked != null) {
                    onHistoryClicked.invoke();
                } else {
                    // Same rule for the history action: it must be set before a click.
                    Intrinsics.throwUninitializedPropertyAccessException("onHistoryClicked");
                    throw null;
                }
            }
        } else {
            Function0<Unit> onBookmarksClicked = ((NoTabsDialog) this.owner).getBookmarksAction();
            if (onBookmarksClicked != null) {
                onBookmarksClicked.invoke();
            } else {
                // Same rule for the bookmarks action: it must be set before a click.
                Intrinsics.throwUninitializedPropertyAccessException("onBookmarksClicked");
                throw null;
            }
        }
    }
}
