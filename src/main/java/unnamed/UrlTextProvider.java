/*
 * Supplies the text for a BrowserFragment owner's URL field from its current tab, with the format
 * picked by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import project.browser.core.main.utils.UrlUtils;
import project.browser.core.main.view.tab.BrowserTab;

public final class UrlTextProvider extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    public UrlTextProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BrowserTab currentTab = ((BrowserFragment) this.owner).getTabsManager().getCurrentTab();
                String str = "";
                // Kind 0 yields the raw URL, or an empty string when there is no tab or the tab is
                // on the home URL.
                if (currentTab != null) {
                    str = !UrlUtils.isHomeUrl(currentTab.getUrl()) ? currentTab.getUrl() : str;
                }
                return str;
            case 1:
                BrowserTab currentTab2 = ((BrowserFragment) this.owner).getTabsManager().getCurrentTab();
                String str2 = "";
                if (currentTab2 != null) {
                    // Kind 1 refreshes the fragment on the home URL and returns an empty string.
                    // Elsewhere it clears the search and returns the shortened URL once progress
                    // reaches 100, or the full URL while loading; for example, progress 60 keeps
                    // the full URL.
                    if (UrlUtils.isHomeUrl(currentTab2.getUrl())) {
                        ((BrowserFragment) this.owner).update(true, true, true);
                    } else {
                        ((BrowserFragment) this.owner).clearSearch();
                        if (currentTab2.getProgress() >= 100) {
                            str2 = UrlUtils.shortenUrl(currentTab2.getUrl());
                        } else {
                            str2 = currentTab2.getUrl();
                        }
                    }
                }
                return str2;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}
