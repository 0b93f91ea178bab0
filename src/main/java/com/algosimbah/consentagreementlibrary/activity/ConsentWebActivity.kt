/*
 * Started through start with a title and a URL as extras. onCreate shows the title, wires the
 * close button and hands the page to the consent web and chrome clients. Those clients are given
 * only this activity, so the companion getters are how such code reaches the web view and the
 * progress bar.
 */
package com.algosimbah.consentagreementlibrary.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.consent.ui.ConsentWebChromeClient
import app.consent.ui.ConsentWebViewClient
import app.consent.ui.WebCloseClickListener
import app.ui.ids.ViewIds
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/** An in-app page (privacy policies) with a title, a progress bar and a close button; links stay in it. */
class ConsentWebActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_web)

        webView = findViewById(ViewIds.consent_web_view)
        progressBar = findViewById(ViewIds.pb)
        findViewById<TextView>(ViewIds.screen_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<android.view.View>(ViewIds.back_button).setOnClickListener(WebCloseClickListener(this))

        // JavaScript and multiple-window support are switched on before the clients are set and
        // the URL is loaded. With multiple windows supported, a page asking for a new window goes
        // to the chrome client instead of loading in place.
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.webViewClient = ConsentWebViewClient(this)
        webView.webChromeClient = ConsentWebChromeClient(this)
        // Without a URL extra nothing loads, and the page stays blank under its title.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        /** Opens [url] in the in-app page titled [title]. */
        @JvmStatic
        fun start(activity: Activity, title: String, url: String) {
            activity.startActivity(
                Intent(activity, ConsentWebActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }

        /**
         * Both getters need onCreate to have run first, because the fields are lateinit and
         * reading them earlier throws.
         */
        @JvmStatic
        fun getProgressBar(activity: ConsentWebActivity): ProgressBar = activity.progressBar

        @JvmStatic
        fun getWebView(activity: ConsentWebActivity): WebView = activity.webView
    }
}
