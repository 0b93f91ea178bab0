/*
 * One-argument callback that drives a BrowserFragment's search UI from a Boolean. Kind 0 collapses
 * the search bar and then sets search visibility to the value. Kind 1 makes the scrollable search
 * view full and, when the value is true, also expands its inner search view.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;

public final class SearchExpandHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public SearchExpandHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                boolean visible = ((Boolean) obj).booleanValue();
                ((BrowserFragment) this.owner).getSearchBar().collapse(true);
                ((BrowserFragment) this.owner).setSearchVisible(visible);
                break;
            case 1:
                boolean expand = ((Boolean) obj).booleanValue();
                ((BrowserFragment) this.owner).getScrollableSearchView().beFull();
                // With false, the view is still made full but the inner search view is not
                // expanded.
                if (expand) {
                    ((BrowserFragment) this.owner).getScrollableSearchView().expandInnerSearchView();
                    break;
                }
                break;
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
