/*
 * Action on a MainActivity owner chosen by kind: 0 resets the tabs of the pager adapter's page, 1
 * shows history and 2 shows bookmarks. Each handled kind returns Unit.
 */
package unnamed;

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object owner;

    public MainActivityAction(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Unit invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MainActivity.showHistoryFrom((MainActivity) this.owner);
                return Unit.INSTANCE;
            } else if (i == 2) {
                MainActivity.showBookmarksFrom((MainActivity) this.owner);
                return Unit.INSTANCE;
            } else {
                // Kinds other than 0, 1 and 2 throw a NullPointerException.
                throw null;
            }
        } else {
            MainActivity.getPagerAdapter((MainActivity) this.owner).page.resetTabs();
            return Unit.INSTANCE;
        }
    }
}
