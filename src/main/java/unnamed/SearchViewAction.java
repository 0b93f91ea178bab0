package unnamed;

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchViewAction extends Lambda implements Function0 {
    public final int index;
    public final Object owner;


    public SearchViewAction(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Index 0 expands the inner search view first and only then switches the outer
            // scrollable view to compact.
            case 0:
                ((BrowserFragment) this.owner).getScrollableSearchView().expandInnerSearchView();
                ((BrowserFragment) this.owner).getScrollableSearchView().beCompact();
                return Unit.INSTANCE;
            // Index 1 runs the steps in the opposite direction: it dismisses the search panel,
            // restores the outer view to full, then collapses the inner view, passing true.
            case 1:
                ((BrowserFragment) this.owner).getSearchPanel().dismiss();
                ((BrowserFragment) this.owner).getScrollableSearchView().beFull();
                ((BrowserFragment) this.owner).getScrollableSearchView().collapseInnerSearchView(true);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
