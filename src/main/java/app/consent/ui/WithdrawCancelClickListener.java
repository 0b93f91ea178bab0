/*
 * Leaves the withdraw screen without withdrawing: it reports RESULT_CANCELED and then closes the
 * activity.
 */
package app.consent.ui;

import android.app.Activity;
import android.view.View;

import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity;

public final class WithdrawCancelClickListener implements View.OnClickListener {
    public final WithdrawAgreementActivity activity;

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED tells the caller consent was left unchanged.
        this.activity.setResult(Activity.RESULT_CANCELED);
        // finish() comes after setResult because a result set after finishing is not delivered to
        // the caller.
        this.activity.finish();
    }

    public WithdrawCancelClickListener(WithdrawAgreementActivity activity) {
        super();
        this.activity = activity;
    }
}
