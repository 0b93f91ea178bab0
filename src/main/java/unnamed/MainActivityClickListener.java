/*
 * Click handler for MainActivity controls, where kind selects the control. Kind 0 returns to the
 * first tab and refreshes the page. Kind 1 opens the tabs dialog, kinds 2 and 3 move the current
 * tab forward or back, and kind 4 opens the more-options dialog.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import project.browser.core.main.view.tab.BrowserTab;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MainActivityClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MainActivity.showTabsDialog((MainActivity) this.owner);
            } else if (i == 2) {
                BrowserTab currentTab = MainActivity.getTabsManagerFrom((MainActivity) this.owner).getCurrentTab();
                // Without a current tab, the clicked view is disabled instead of navigating.
                if (currentTab == null) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    view.setEnabled(false);
                } else {
                    WebView webView = currentTab.webView;
                    // Forward history is checked on the tab's WebView directly; a null WebView or
                    // nothing ahead also disables the button.
                    if (webView == null || !webView.canGoForward()) {
                        Intrinsics.checkExpressionValueIsNotNull(view, "it");
                        view.setEnabled(false);
                    } else {
                        currentTab.goForward();
                    }
                }
            } else if (i == 3) {
                BrowserTab currentTab = MainActivity.getTabsManagerFrom((MainActivity) this.owner).getCurrentTab();
                if (currentTab == null) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    view.setEnabled(false);
                } else if (currentTab.canGoBack()) {
                    currentTab.goBack();
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    view.setEnabled(false);
                }
            } else if (i == 4) {
                MainActivity.showMoreOptionsDialog((MainActivity) this.owner);
            } else {
                // Unknown kinds throw a NullPointerException.
                throw null;
            }
        } else {
            ((MainActivity) this.owner).goToFirstTab();
            // Runs after the jump to the first tab, so the back button is enabled exactly when the
            // activity is not then on its home tab.
            MainActivity.getBottomNavigationBar((MainActivity) this.owner).setBackButtonEnabled(!((MainActivity) this.owner).isHomeTab());
            MainActivity.getPagerAdapter((MainActivity) this.owner).page.update(true, true, true);
        }
    }
}
