/*
 * Menu action for one history entry, selected by kind and run against a HistoryFragment owner and
 * a HistoryItem argument. Kinds 0 and 1 forward the item to the fragment's listener with action
 * code 1 or 2, and do nothing when no listener is set. Kind 2 shares the item's URL and title, and
 * kind 3 copies its URL, both through the host activity. Kinds 4 and 5 select or delete the item
 * in the fragment, and each handled kind returns Unit.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import project.browser.core.main.adapter.HistoryListener;
import app.ui.history.HistoryFragment;
import app.history.ui.HistoryItem;
import project.browser.core.main.utils.ActivityLauncher;
import project.browser.core.main.utils.ShareUtils;

public final class HistoryItemAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public HistoryItemAction(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                HistoryListener listener = ((HistoryFragment) this.owner).listener;
                if (listener != null) {
                    listener.onAction((HistoryItem) this.argument, 1);
                    break;
                }
                break;
            case 1:
                HistoryListener listener2 = ((HistoryFragment) this.owner).listener;
                if (listener2 != null) {
                    listener2.onAction((HistoryItem) this.argument, 2);
                    break;
                }
                break;
            case 2:
                FragmentActivity hostActivity = ((HistoryFragment) this.owner).getActivity();
                if (hostActivity != null) {
                    HistoryItem historyItem = (HistoryItem) this.argument;
                    ShareUtils.share(hostActivity, historyItem.url, historyItem.title);
                    break;
                } else {
                    // A fragment detached from its activity makes getActivity return null, which
                    // surfaces here as a NullPointerException instead of a share.
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 3:
                FragmentActivity activity = ((HistoryFragment) this.owner).getActivity();
                if (activity != null) {
                    String url = ((HistoryItem) this.argument).url;
                    // Fails fast when the item has no URL, so copyLink never receives null.
                    Intrinsics.checkExpressionValueIsNotNull(url, "item.url");
                    ActivityLauncher.copyLink(activity, url);
                    break;
                } else {
                    // As with sharing, copying needs the fragment to be attached to an activity.
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 4:
                ((HistoryFragment) this.owner).selectItem((HistoryItem) this.argument);
                break;
            case 5:
                ((HistoryFragment) this.owner).deleteItem((HistoryItem) this.argument);
                break;
            default:
                // Kinds outside 0 to 5 throw a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
