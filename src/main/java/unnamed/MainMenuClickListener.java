/*
 * Click listener for the main menu entries; each kind is handled against a FragmentHost owner
 * whose menu handler holds the activity. The kinds cover settings, an invitation share, a rating
 * dialog, find in page, the tab menu, sharing the current page, bookmarks, history, downloads and
 * night mode. Every handled kind closes the menu through onCloseClicked after its action, even
 * when that action is skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtefen.antiblokirproxy.unblockwebsitefree.R;
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity;
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity;

import app.proxy.dialog.FragmentHost;
import app.proxy.dialog.DialogsKt;
import app.main.actions.DismissHandler;
import app.main.actions.MainMenuHandler;
import app.main.actions.SearchQueryHandler;
import project.browser.core.main.utils.ShareUtils;
import project.browser.core.main.utils.UrlUtils;
import project.browser.core.main.view.tab.BrowserTab;
import app.resources.RateAppDialog;
import project.common.play.core.data.prefs.RateState;
import project.common.rate.check.RateConditions;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MainMenuClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                // Each case reaches the activity through the host's menu handler cast to
                // MainMenuHandler; any other handler type fails with a ClassCastException.
                FragmentActivity settingsHost = ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity;
                // Request code 2222 identifies the settings result when it comes back to the
                // activity's onActivityResult.
                settingsHost.startActivityForResult(new Intent(settingsHost, SettingsActivity.class), 2222);
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 1:
                Context context = ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity;
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    String title = context.getString(R.string.pre_invitation_link_title);
                    String message = context.getString(R.string.post_invitation_link_message);
                    // The shared text is the title, the invitation link and the message, joined by
                    // single spaces.
                    intent.putExtra(Intent.EXTRA_TEXT, title + " " + context.getString(R.string.invitation_link) + " " + message);
                    intent.setType("text/plain");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles ACTION_SEND, only a stack trace is logged and the menu
                    // still closes.
                    e.printStackTrace();
                }
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 2:
                Activity activity = ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity;
                // The rating dialog appears only when the rating conditions allow it and the user
                // has not rated yet.
                if (RateConditions.shouldShowRate(activity) && !RateState.hasRated(activity)) {
                    activity.getString(R.string.auto_rate_app_link);
                    String rateLink = activity.getString(R.string.rate_app_link);
                    RateAppDialog.RateAppDialogBuilder builder = new RateAppDialog.RateAppDialogBuilder(activity);
                    // With threshold 4.0, ratings of 4 or more count as positive; one session is enough.
                    builder.minRating = 4.0f;
                    builder.minSessions = 1;
                    builder.title = activity.getString(R.string.app_name);
                    builder.storeUrl = rateLink;
                    new RateAppDialog(builder.context, builder).show();
                }
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 3:
                MainMenuHandler mainMenuHandler = (MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler();
                BrowserTab currentTab = MainActivity.getTabsManagerFrom(mainMenuHandler.activity).getCurrentTab();
                if (currentTab != null) {
                    // Find in page is offered only away from the home URL. The tab is paused
                    // before the input dialog opens, and the dialog's query and dismissal go to
                    // SearchQueryHandler and DismissHandler.
                    if (!UrlUtils.isHomeUrl(currentTab.getUrl())) {
                        mainMenuHandler.activity.pauseTab();
                        DialogsKt.showTextInputDialog(mainMenuHandler.activity, R.string.action_find, R.string.search_hint, R.string.search_hint, new SearchQueryHandler(mainMenuHandler), new DismissHandler(mainMenuHandler));
                    }
                }
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 4:
                ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).showTabMenu();
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 5:
                MainMenuHandler handler = (MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler();
                BrowserTab tab = MainActivity.getTabsManagerFrom(handler.activity).getCurrentTab();
                // With no current tab there is nothing to share, but the menu still closes.
                if (tab != null) {
                    ShareUtils.share(handler.activity, tab.getUrl(), tab.getTitle());
                }
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 6:
                MainActivity.showBookmarksFrom(((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity);
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 7:
                MainActivity.showHistoryFrom(((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity);
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 8:
                ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).openDownloads();
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            case 9:
                ((MainMenuHandler) ((FragmentHost) this.owner).getMenuHandler()).activity.toggleNightMode();
                ((FragmentHost) this.owner).onCloseClicked();
                return;
            default:
                // Kinds outside 0 to 9 throw a NullPointerException.
                throw null;
        }
    }
}
