/*
 * Keeps every followed link inside the consent web view and shows the activity's progress bar
 * while a page loads, hiding it again when loading finishes.
 */
package app.consent.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity;

public final class ConsentWebViewClient extends WebViewClient {
    public final ConsentWebActivity activity;

    @Override
    public void onPageFinished(WebView view, String
            url) {
        super.onPageFinished(view, url);
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does not
        // shift when it hides.
        ConsentWebActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView
                                      view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ConsentWebActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
    }

    /**
     * Request-based overload: loads the requested URL in the same view and returns true, which
     * tells WebView the host has handled the navigation itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // With a null view nothing is loaded, but true is still returned, so the navigation is
        // dropped.
        if (view != null) {
            Uri requestUrl = request != null ? request.getUrl() : null;
            String url;
            if (requestUrl != null) {
                url = requestUrl.toString();
            } else {
                url = null;
            }

            view.loadUrl(url);
        }

        return true;
    }

    /**
     * String-based overload, which older platform versions call; it keeps navigation in the same
     * view just as the request-based overload does.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
        return true;
    }

    public ConsentWebViewClient(ConsentWebActivity activity) {
        super();
        this.activity = activity;

    }
}
