/*
 * Shows the error message from the follow-up consent check as a long toast, reaching the activity
 * through the action and then its button listener.
 */
package app.consent.ui;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WithdrawErrorHandler extends Lambda implements Function1 {
    public final WithdrawConsentAction owner;

    @Override
    public Object invoke(Object it) {
        String error = (String) it;
        // A null error fails this check, so no toast appears for it.
        Intrinsics.checkParameterIsNotNull(error, "error");
        Toast.makeText(this.owner.owner.activity, error, Toast.LENGTH_LONG)
                .show();
        return Unit.INSTANCE;
    }

    public WithdrawErrorHandler(WithdrawConsentAction owner) {
        super(1);
        this.owner = owner;
    }
}
