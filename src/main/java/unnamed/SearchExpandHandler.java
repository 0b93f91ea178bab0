package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.history.BrowserFragment;

/**
 * Search bar callbacks; the argument must be a Boolean.
 */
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
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Kind 0 collapses the bar first, then sets visibility from the flag.
                BrowserFragment.getSearchBar((BrowserFragment) this.owner).collapse();
                BrowserFragment.setSearchVisible((BrowserFragment) this.owner, booleanValue);
                break;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // Kind 1 always makes the view full, and expands the inner search view only when
                // the flag is true.
                BrowserFragment.getSearchView((BrowserFragment) this.owner).beFull();
                if (booleanValue2) {
                    BrowserFragment.getSearchView((BrowserFragment) this.owner).expandInnerSearchView();
                    break;
                }
                break;
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }
}
