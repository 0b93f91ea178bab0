package unnamed;

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToolbarActionRunner extends Lambda implements Function0 {
    public final int index;
    public final Object owner;


    public ToolbarActionRunner(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ((BrowserFragment) this.owner).showTabs();
                return Unit.INSTANCE;
            case 1:
                ((BrowserFragment) this.owner).showMenu();
                return Unit.INSTANCE;
            case 2:
                ((BrowserFragment) this.owner).goHome();
                return Unit.INSTANCE;
            // Any other index throws a NullPointerException through throw null.
            default:
                throw null;
        }
    }
}
