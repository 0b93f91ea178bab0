/*
 * A list screen with a fixed title, a close button handled by PartnersCloseClickListener, and a
 * list whose rows come from the consent SDK's ad providers.
 */
package com.algosimbah.consentagreementlibrary.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.AgreementStrings
import app.consent.ui.PartnersCloseClickListener
import app.partners.PartnerAdapter
import app.ui.ids.ViewIds
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.ads.consent.ConsentInformation

/** The ad partners of the consent SDK, one row each; a row opens that partner's privacy policy. */
class PartnersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partners)

        findViewById<TextView>(ViewIds.screen_title).setText(AgreementStrings.privacy_policies)
        findViewById<android.view.View>(ViewIds.back_button).setOnClickListener(PartnersCloseClickListener(this))
        // A LinearLayoutManager with default arguments stacks the rows vertically, one under
        // another.
        findViewById<RecyclerView>(ViewIds.partners_list).apply {
            layoutManager = LinearLayoutManager(this@PartnersActivity)
            // The provider list is read once, when the screen is created, so it shows what the
            // consent SDK held at that moment.
            adapter = PartnerAdapter(this@PartnersActivity, ConsentInformation.getInstance(this@PartnersActivity).adProviders)
        }
    }
}
