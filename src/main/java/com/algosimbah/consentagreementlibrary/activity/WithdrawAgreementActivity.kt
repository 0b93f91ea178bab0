package com.algosimbah.consentagreementlibrary.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.consent.ui.WithdrawButtonClickListener
import app.consent.ui.WithdrawCancelClickListener
import app.ui.ids.ViewIds
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * Asks whether to withdraw the agreement. Yes cancels personalised ads, checks consent again and
 * returns RESULT_OK; No returns RESULT_CANCELED.
 */
class WithdrawAgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_agreement)

        // No result is set here. Leaving by back gives the default RESULT_CANCELED.
        findViewById<android.view.View>(ViewIds.yes_button).setOnClickListener(WithdrawButtonClickListener(this))
        findViewById<android.view.View>(ViewIds.no_button).setOnClickListener(WithdrawCancelClickListener(this))
    }
}
