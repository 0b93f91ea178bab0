/*
 * Callback run once acceptance has been recorded: it reports RESULT_OK to whatever started the
 * agreement activity and then closes it, reaching the activity through the click listener that
 * created it.
 */
package app.consent.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AgreementAcceptedAction extends Lambda implements Function0 {
    public final AgreementAcceptClickListener owner;

    public AgreementAcceptedAction(AgreementAcceptClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // RESULT_OK must be set before finish() so the caller receives it.
        this.owner.activity.setResult(Activity.RESULT_OK);
        this.owner.activity.finish();
        return Unit.INSTANCE;
    }

}
