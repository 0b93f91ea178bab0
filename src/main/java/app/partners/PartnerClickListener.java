/*
 * Opens the consent web activity for a single partner, passing its name and privacy policy URL and
 * using the adapter's activity as the starting context.
 */
package app.partners;

import android.view.View;

import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity;
import com.google.ads.consent.AdProvider;

/**
 * Opens the privacy policy of the clicked partner.
 */
public final class PartnerClickListener implements android.view.View.OnClickListener {
    public final PartnerAdapter adapter;
    public final AdProvider provider;

    public PartnerClickListener(PartnerAdapter adapter, AdProvider provider) {
        super();
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        // The provider is fixed when this listener is built during binding, so each row opens its
        // own partner's policy.
        ConsentWebActivity.start(this.adapter.activity, this.provider.getName(), this.provider.getPrivacyPolicyUrlString());
    }
}
