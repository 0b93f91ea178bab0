/*
 * Boolean query about the state of a BrowserFragment owner, chosen by kind. Kind 0 reports whether
 * the embedded history fragment exists and is visible. Kind 1 reports whether the current tab
 * shows the home URL. Kind 2 reports whether the current tab is still loading.
 */
package unnamed;

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment;
import project.browser.core.main.utils.UrlUtils;
import project.browser.core.main.view.tab.BrowserTab;

public final class HistoryStateQuery extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    public HistoryStateQuery(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        boolean z = true;
        boolean z2 = false;
        switch (this.kind) {
            case 0:
                EmbeddedHistoryFragment historyFragment = ((BrowserFragment) this.owner).getEmbeddedHistoryFragment();
                if (historyFragment != null && historyFragment.isVisible()) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
            case 1:
                BrowserTab currentTab = ((BrowserFragment) this.owner).getTabsManager().getCurrentTab();
                if (currentTab != null) {
                    // With no current tab, z stays true, so kind 1 treats a missing tab as being
                    // on the home page.
                    z = UrlUtils.isHomeUrl(currentTab.getUrl());
                }
                return Boolean.valueOf(z);
            case 2:
                BrowserTab currentTab2 = ((BrowserFragment) this.owner).getTabsManager().getCurrentTab();
                // Progress below 100 counts as loading: for example, 99 yields true and 100 yields
                // false, and no tab yields false.
                if (currentTab2 != null && currentTab2.getProgress() < 100) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
    }
}
