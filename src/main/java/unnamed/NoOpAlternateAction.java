package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both shared instances return Unit and have no effect, acting as empty callbacks.
 */
public final class NoOpAlternateAction extends Lambda implements Function0 {
    public static final NoOpAlternateAction DEFAULT = new NoOpAlternateAction(0);
    public static final NoOpAlternateAction ALTERNATE = new NoOpAlternateAction(1);
    public final int index;

    public NoOpAlternateAction(int i) {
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
            // An index outside 0 and 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
