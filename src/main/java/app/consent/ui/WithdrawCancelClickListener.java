package app.consent.ui;

import android.view.View;

import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity;

public final class WithdrawCancelClickListener implements View.OnClickListener {
    public final WithdrawAgreementActivity activity;

    @Override
    public void onClick(View v) {
        // 0 is Activity.RESULT_CANCELED, telling the caller consent was left unchanged.
        this.activity.setResult(0);
        this.activity.finish();
    }

    public WithdrawCancelClickListener(WithdrawAgreementActivity activity) {
        super();
        this.activity = activity;
    }
}
