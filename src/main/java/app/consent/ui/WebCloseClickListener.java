/*
 * Closes the consent web activity when its close control is tapped; no result is set before
 * finish().
 */
package app.consent.ui;

import android.view.View;

import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity;

public final class WebCloseClickListener implements android.view.View.OnClickListener {

    public final ConsentWebActivity activity;

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

    public WebCloseClickListener(ConsentWebActivity activity) {
        super();
        this.activity = activity;

    }
}
