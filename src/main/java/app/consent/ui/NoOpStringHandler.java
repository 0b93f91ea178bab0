/*
 * Shared, stateless handler that takes a string message and discards it, for places where a
 * message callback is required but nothing needs to happen.
 */
package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores the message it receives.
 */
public final class NoOpStringHandler extends Lambda implements Function1 {
    /**
     * Single instance built once in the static initializer; the class holds no state, so one is
     * enough.
     */
    public static final NoOpStringHandler INSTANCE;

    public NoOpStringHandler() {
        super(1);
    }

    static {
        NoOpStringHandler handler = new NoOpStringHandler();
        INSTANCE = handler;
    }

    @Override
    public final Object invoke(Object it) {
        // A non-string argument fails the cast and a null one fails the check, so only non-null
        // strings are ignored without an error.
        Intrinsics.checkParameterIsNotNull((String) it, "it");
        return Unit.INSTANCE;
    }
}
