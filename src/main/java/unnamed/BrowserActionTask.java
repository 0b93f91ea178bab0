/*
 * Bundles five no-argument browser actions into one Kotlin Function0 and picks the action by the
 * index given at construction. The owner and payload are stored untyped and cast only inside
 * invoke, so each index needs matching types. Indices 0, 1 and 4 need an owner that is both a
 * BrowserCallback and a BrowserFragment, with a String payload for 0 and 1 and an Activity payload
 * for 4. Indices 2 and 3 need an Activity owner and a String payload.
 */
package unnamed;

import android.app.Activity;
import app.proxy.controller.BrowserCallback;
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import project.browser.core.main.utils.ActivityLauncher;
import project.browser.core.main.utils.ShareUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrowserActionTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Chooses the branch taken by invoke, and stays fixed for the life of the object because the
     * field is final.
     */
    public final int index;
    public final Object owner;
    public final Object payload;


    public BrowserActionTask(int index, Object owner, Object payload) {
        super(0);
        this.index = index;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        // An index outside 0 to 4 reaches throw null, which raises a NullPointerException.
        switch (this.index) {
            // Cases 0 and 1 differ only in the mode number passed to navigate.
            case 0:
                ((BrowserFragment) ((BrowserCallback) this.owner)).navigate(1, (String) this.payload);
                return Unit.INSTANCE;
            case 1:
                ((BrowserFragment) ((BrowserCallback) this.owner)).navigate(2, (String) this.payload);
                return Unit.INSTANCE;
            case 2:
                ShareUtils.share((Activity) this.owner, (String) this.payload, null);
                return Unit.INSTANCE;
            case 3:
                ActivityLauncher.copyLink((Activity) this.owner, (String) this.payload);
                return Unit.INSTANCE;
            // Here the payload, not the owner, is the Activity handed to the tabs manager.
            case 4:
                ((BrowserFragment) ((BrowserCallback) this.owner)).getTabsManager().attach((Activity) this.payload);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
