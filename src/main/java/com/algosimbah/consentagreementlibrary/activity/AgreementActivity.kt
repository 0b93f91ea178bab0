package com.algosimbah.consentagreementlibrary.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.consent.ui.AgreementAcceptClickListener
import app.ui.ids.ViewIds
import com.algosimbah.consentagreementlibrary.AgreementChecker
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.AgreementClickListener

/**
 * The agreement screen: the app icon, the texts, links to the privacy policy and to the ad
 * partners, and the accept button. Accept returns RESULT_OK; back returns RESULT_CANCELED.
 */
class AgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        // Set first, so leaving by back, or in any way before accepting, returns RESULT_CANCELED.
        setResult(RESULT_CANCELED)

        val launcherIcon = AgreementChecker.launcherIcon()
        // 0 means the app set no icon, so the layout's image stays.
        if (launcherIcon != 0) {
            findViewById<ImageView>(ViewIds.top_icon).setImageResource(launcherIcon)
        }
        // 0 and 1 tell the shared listener which of the two links was tapped.
        findViewById<android.view.View>(ViewIds.please_note).setOnClickListener(AgreementClickListener(0, this))
        findViewById<android.view.View>(ViewIds.chevron).setOnClickListener(AgreementClickListener(1, this))
        findViewById<android.view.View>(ViewIds.accept_button).setOnClickListener(AgreementAcceptClickListener(this))
    }
}
