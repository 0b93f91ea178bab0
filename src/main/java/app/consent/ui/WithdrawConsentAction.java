/*
 * Runs after personalization has been cancelled: it asks ConsentChecker to check consent again,
 * with a success handler that closes the withdraw screen and an error handler that shows a toast.
 */
package app.consent.ui;

import com.algosimbah.consentagreementlibrary.ConsentChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WithdrawConsentAction extends Lambda implements Function0 {
    public final WithdrawButtonClickListener owner;

    @Override
    public Object invoke() {
        // Both handlers keep this action as their owner so they can reach the activity through
        // owner.owner.
        ConsentChecker.INSTANCE.checkConsent(this.owner.activity, (Function1) (new
                WithdrawSuccessHandler(this)), (Function1) (new WithdrawErrorHandler(this)));
        return Unit.INSTANCE;
    }

    public WithdrawConsentAction(WithdrawButtonClickListener owner) {
        super(0);
        this.owner = owner;
    }

}
