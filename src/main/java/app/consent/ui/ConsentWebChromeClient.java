/*
 * Feeds the web view's page-load progress into the consent web activity's progress bar and sends
 * new-window requests into that same web view instead of opening a window.
 */
package app.consent.ui;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.algosimbah.consentagreementlibrary.activity.ConsentWebActivity;

public final class ConsentWebChromeClient extends WebChromeClient {
    public final ConsentWebActivity activity;

    /**
     * Loads the link of a new window in the activity's own web view instead.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message
            resultMsg) {
        // The link comes from the hit-test result of the element last touched; if the view or its
        // result is null, loadUrl receives null.
        WebView.HitTestResult result = view != null ? view.getHitTestResult() : null;
        String data = result != null ? result.getExtra() : null;
        ConsentWebActivity.getWebView(this.activity).loadUrl(data);
        // Returning false tells WebView that no new window was created, so resultMsg is never
        // sent.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar progressBar = ConsentWebActivity.getProgressBar(this.activity);
        // newProgress runs from 0 to 100 as the page loads.
        progressBar.setProgress(newProgress);
    }

    public ConsentWebChromeClient(ConsentWebActivity activity) {
        super();
        this.activity = activity;
    }
}
