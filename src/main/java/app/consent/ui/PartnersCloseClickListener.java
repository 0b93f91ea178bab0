/*
 * Closes the partners activity when its close control is tapped; no result is set before finish().
 */
package app.consent.ui;

import android.view.View;

import com.algosimbah.consentagreementlibrary.activity.PartnersActivity;

public final class PartnersCloseClickListener implements View.OnClickListener {
    public final PartnersActivity activity;

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

    public PartnersCloseClickListener(PartnersActivity activity) {
        super();
        this.activity = activity;
    }


}
