/*
 * Click listener for an AgreementActivity owner, with its behaviour picked by the kind code. Kind
 * 0 opens ConsentWebActivity, titled with the privacy policy string and loaded with the URL from
 * AgreementChecker. Kind 1 starts PartnersActivity from the owner.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.algosimbah.consentagreementlibrary.AgreementChecker;
import com.algosimbah.consentagreementlibrary.activity.AgreementActivity;
import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity;
import com.algosimbah.consentagreementlibrary.activity.PartnersActivity;

import kotlin.jvm.internal.Intrinsics;
import app.consent.AgreementStrings;

public final class AgreementClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public AgreementClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((AgreementActivity) this.owner).startActivity(new Intent((AgreementActivity) this.owner, PartnersActivity.class));
                return;
            }
            // Kinds other than 0 and 1 throw a NullPointerException through throw null.
            throw null;
        }
        AgreementActivity agreementActivity = (AgreementActivity) this.owner;
        String string = agreementActivity.getString(AgreementStrings.privacy_policy);
        // Kotlin runtime check that throws if getString returned null, before the title is passed
        // on.
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.privacy_policy)");
        ConsentWebActivity.start(agreementActivity, string, AgreementChecker.INSTANCE.getPrivacyPolicyUrl());
    }
}
