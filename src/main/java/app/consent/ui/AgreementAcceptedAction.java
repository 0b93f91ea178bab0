package app.consent.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs once the agreement is stored as accepted: reports success to the caller and closes the
 * agreement screen.
 */
public final class AgreementAcceptedAction extends Lambda implements Function0 {
    public final AgreementAcceptClickListener owner;

    public AgreementAcceptedAction(AgreementAcceptClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // -1 is Activity.RESULT_OK; it must be set before finish() so the caller receives it.
        this.owner.activity.setResult(-1);
        this.owner.activity.finish();
        return Unit.INSTANCE;
    }

}
