/*
 * A no-argument function object whose invoke runs one of five browser actions, chosen by the kind
 * code given at construction. Kinds 0 and 1 ask a BrowserFragment owner to navigate to the string
 * argument, with mode 1 or 2. Kind 2 shares the string and kind 3 copies it as a link, both
 * through an Activity owner. Kind 4 attaches the Activity argument to the fragment's tabs manager;
 * every handled kind returns Unit.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import project.browser.core.main.utils.ActivityLauncher;
import project.browser.core.main.utils.ShareUtils;

public final class ActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Owner and argument are cast in invoke according to kind, so they must have the types that
     * kind expects or a ClassCastException follows.
     */
    public ActivityAction(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ((BrowserFragment) this.owner).navigate(1, (String) this.argument);
                break;
            case 1:
                ((BrowserFragment) this.owner).navigate(2, (String) this.argument);
                break;
            case 2:
                ShareUtils.share((Activity) this.owner, (String) this.argument, null);
                break;
            case 3:
                ActivityLauncher.copyLink((Activity) this.owner, (String) this.argument);
                break;
            case 4:
                ((BrowserFragment) this.owner).getTabsManager().attach((Activity) this.argument);
                break;
            default:
                // Any kind outside 0 to 4 throws a NullPointerException, because throwing null
                // raises one.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
