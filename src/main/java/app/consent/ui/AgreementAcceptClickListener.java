/*
 * Handles a tap on the agreement screen's accept control by asking AgreementChecker to record
 * acceptance, passing one callback that reports success and closes the activity, and one handler
 * that ignores any string message.
 */
package app.consent.ui;

import android.view.View;

import com.algosimbah.consentagreementlibrary.AgreementChecker;
import com.algosimbah.consentagreementlibrary.activity.AgreementActivity;

public final class AgreementAcceptClickListener implements android.view.View.OnClickListener {
    public final AgreementActivity activity;

    @Override
    public void onClick(View v) {
        AgreementChecker.INSTANCE.setAgreementAsAccepted(activity, new
                AgreementAcceptedAction(this), NoOpStringHandler.INSTANCE);
    }

    public AgreementAcceptClickListener(AgreementActivity activity) {
        this.activity = activity;
    }
}
