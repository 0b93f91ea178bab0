package unnamed;

import android.app.Activity;
import app.browser.base.core.callback.BrowserCallback;
import app.ui.history.BrowserFragment;
import app.browser.base.core.utils.ActivityLauncher;
import app.browser.base.core.utils.ShareUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs one browser action chosen by index; the casts of owner and payload must match the case or
 * invoke throws ClassCastException.
 */
public final class BrowserActionTask extends Lambda implements Function0 {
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
    public final Object invoke() {
        switch (this.index) {
            // Cases 0 and 1 differ only in the mode number passed to openUrl.
            case 0:
                ((BrowserFragment) ((BrowserCallback) this.owner)).openUrl(1, (String) this.payload);
                return Unit.INSTANCE;
            case 1:
                ((BrowserFragment) ((BrowserCallback) this.owner)).openUrl(2, (String) this.payload);
                return Unit.INSTANCE;
            case 2:
                // Passes null as the third argument of shareUrl.
                ShareUtils.shareUrl((Activity) this.owner, (String) this.payload, null);
                return Unit.INSTANCE;
            case 3:
                ActivityLauncher.launch((Activity) this.owner, (String) this.payload);
                return Unit.INSTANCE;
            // Here payload is the Activity handed on, while owner is the fragment.
            case 4:
                ((BrowserFragment) ((BrowserCallback) this.owner)).getActivityHandler().handle((Activity) this.payload);
                return Unit.INSTANCE;
            // Indices above 4 throw.
            default:
                throw null;
        }
    }
}
