package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both shared instances do nothing and return Unit, so they serve as empty callbacks.
 */
public final class NoOpDefaultAction extends Lambda implements Function0 {
    public static final NoOpDefaultAction DEFAULT = new NoOpDefaultAction(0);
    public static final NoOpDefaultAction ALTERNATE = new NoOpDefaultAction(1);
    public final int index;

    public NoOpDefaultAction(int i) {
        super(0);
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // Only indices 0 and 1 are valid; others throw.
            default:
                throw null;
        }
    }
}
