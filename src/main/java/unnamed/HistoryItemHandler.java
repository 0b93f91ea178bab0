/*
 * One-argument callback that takes a HistoryItem for a HistoryRecyclerFragment owner. Kind 0
 * passes the item to the fragment's onItemClicked function, with 0 as the second argument. Kind 1
 * opens the item's menu through showItemMenu.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.history.ui.HistoryRecyclerFragment;
import app.history.ui.HistoryItem;

public final class HistoryItemHandler extends Lambda<Unit> implements Function1<HistoryItem, Unit> {
    public final int kind;
    public final Object owner;

    public HistoryItemHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Unit invoke(HistoryItem obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                HistoryItem historyItem = (HistoryItem) obj;
                if (historyItem != null) {
                    ((HistoryRecyclerFragment) this.owner).showItemMenu(historyItem);
                    return Unit.INSTANCE;
                }
                // A null item reaches Kotlin's parameter check, which throws for null, so the
                // throw null after it is not reached.
                Intrinsics.checkNotNullParameter(historyItem, "historyItem");
                throw null;
            }
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        } else if (((HistoryItem) obj) != null) {
            ((HistoryRecyclerFragment) this.owner).getOnItemClicked().invoke((HistoryItem) obj, 0);
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(obj, "it");
            throw null;
        }
    }
}
