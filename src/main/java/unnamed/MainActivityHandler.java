package unnamed;

import app.browser.base.core.view.search.SearchHistoryStore;
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainActivityHandler extends Lambda<Unit> implements Function0<Unit> {
    public final int index;
    public final Object owner;


    public MainActivityHandler(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                SearchHistoryStore store = MainActivity.getTabsManagerFrom((MainActivity) this.owner).current();
                // A null store turns the branch into a no-op that still returns Unit.
                if (store != null) {
                    store.previous();
                }
                return Unit.INSTANCE;
            case 1:
                SearchHistoryStore store2 = MainActivity.getTabsManagerFrom((MainActivity) this.owner).current();
                if (store2 != null) {
                    store2.next();
                }
                return Unit.INSTANCE;
            case 2:
                SearchHistoryStore store3 = MainActivity.getTabsManagerFrom((MainActivity) this.owner).current();
                // The control is hidden only when a store exists, so with a null store it stays as
                // it was.
                if (store3 != null) {
                    store3.clear();
                    MainActivity.getFindInPageControl((MainActivity) this.owner).hide();
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
