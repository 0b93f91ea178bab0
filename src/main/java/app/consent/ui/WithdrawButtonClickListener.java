/*
 * Starts consent withdrawal on tap: ConsentChecker cancels personalization, then
 * WithdrawConsentAction checks consent again and closes the screen, while
 * WithdrawCancelErrorHandler shows any failure as a toast.
 */
package app.consent.ui;

import android.view.View;

import com.algosimbah.consentagreementlibrary.ConsentChecker;
import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity;

public final class WithdrawButtonClickListener implements android.view.View.OnClickListener {
    public final WithdrawAgreementActivity activity;

    @Override
    public void onClick(View v) {
        ConsentChecker.INSTANCE.cancelPersonalization(this.activity, new WithdrawConsentAction(this), new WithdrawCancelErrorHandler(this));
    }

    public WithdrawButtonClickListener(WithdrawAgreementActivity activity) {
        this.activity = activity;
    }
}
