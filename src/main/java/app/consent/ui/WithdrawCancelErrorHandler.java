/*
 * Shows the error message from a failed personalization cancel as a long toast over the withdraw
 * activity, which it reaches through the button listener that created it.
 */
package app.consent.ui;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WithdrawCancelErrorHandler extends Lambda implements Function1 {
    public final WithdrawButtonClickListener owner;

    @Override
    public Object invoke(Object it) {
        String error = (String) it;
        // A null message fails this check and throws before any toast is shown.
        Intrinsics.checkParameterIsNotNull(error, "error");
        Toast.makeText(this.owner.activity, error, Toast.LENGTH_LONG)
                .show();
        return Unit.INSTANCE;
    }

    public WithdrawCancelErrorHandler(WithdrawButtonClickListener owner) {
        super(1);
        this.owner = owner;
    }
}
