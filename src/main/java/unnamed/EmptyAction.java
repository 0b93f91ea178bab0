/*
 * Do-nothing function object: invoking FIRST or SECOND has no effect and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
    /**
     * Shared singletons for kinds 0 and 1, which behave identically.
     */
    public static final EmptyAction FIRST = new EmptyAction(0);
    public static final EmptyAction SECOND = new EmptyAction(1);
    public final int kind;

    public EmptyAction(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Only kinds 0 and 1 are handled; any other kind makes invoke throw a
                // NullPointerException.
                throw null;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
