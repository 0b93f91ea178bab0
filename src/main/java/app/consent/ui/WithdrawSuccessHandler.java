/*
 * Ends the withdrawal flow once the follow-up consent check succeeds by reporting RESULT_OK to the
 * caller and closing the withdraw activity.
 */
package app.consent.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WithdrawSuccessHandler extends Lambda implements Function1 {
    public final WithdrawConsentAction owner;

    @Override
    public Object invoke(Object it) {
        // A null argument throws NullPointerException during unboxing, before any result is set.
        boolean result = ((Boolean) it).booleanValue();
        // Reaches the activity through the action's button listener; RESULT_OK is set before
        // finish().
        this.owner.owner.activity.setResult(Activity.RESULT_OK);
        this.owner.owner.activity.finish();
        return Unit.INSTANCE;
    }

    public WithdrawSuccessHandler(WithdrawConsentAction owner) {
        super(1);
        this.owner = owner;
    }
}
