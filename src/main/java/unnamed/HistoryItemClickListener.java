package unnamed;

import android.view.View;

import app.home.list.TabListAdapter;
import project.browser.core.main.model.HistoryItem;

/**
 * Binds one HistoryItem row to the adapter callbacks: kind 0 is item click and kind 1 is delete.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final Object item;
    public final int kind;
    public final Object owner;

    public HistoryItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                TabListAdapter.getOnDeleteClickListener((TabListAdapter) this.owner).invoke((HistoryItem) this.item);
                return;
            }
            throw null;
        }
        TabListAdapter.getOnItemClickListener((TabListAdapter) this.owner).invoke((HistoryItem) this.item);
    }
}
