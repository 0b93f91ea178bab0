/*
 * Shows a BaseProxyDialog variant whose content is the more-options layout, with its title row
 * hidden. After the view exists, ten option views are looked up and each gets a
 * MainMenuClickListener carrying its own code from 0 to 9 and this fragment. Arguments written by
 * newInstance decide whether find and share are disabled and whether the proxy checkbox starts
 * checked. The night checkbox is synced to the base's darkTheme whenever applyColors runs. The
 * action handler lives in moreOptionsDialogListener, is reachable through two other accessors, and
 * must be assigned before any of them is read.
 */
package app.proxy.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.ui.ids.ViewIds
import app.menu.MenuActionListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import unnamed.MainMenuClickListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.moreoptions.MoreOptionButton
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.moreoptions.MoreOptionCheckBox

class FragmentHost : BaseProxyDialog() {
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     * optionListener and getMenuHandler read and write this same field.
     */
    lateinit var moreOptionsDialogListener: MenuActionListener

    var hostActivity: MainActivity? = null

    /**
     * Alias of moreOptionsDialogListener; setting it replaces that field.
     */
    var optionListener: MenuActionListener
        get() = moreOptionsDialogListener
        set(value) { moreOptionsDialogListener = value }

    fun getMenuHandler(): MenuActionListener = moreOptionsDialogListener

    lateinit var inviteFriendsButton: MoreOptionButton

    lateinit var rateAppButton: MoreOptionButton

    lateinit var findButton: MoreOptionButton

    lateinit var proxyButton: MoreOptionCheckBox

    lateinit var shareButton: MoreOptionButton

    lateinit var bookmarksButton: MoreOptionButton

    lateinit var historyButton: MoreOptionButton

    lateinit var downloadsButton: MoreOptionButton

    lateinit var nightButton: MoreOptionCheckBox

    lateinit var settingsButton: MoreOptionButton

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Uses requireView() rather than the parameter, which throws IllegalStateException before
        // the fragment's view is created. Each lateinit button below is unset until this runs.
        inviteFriendsButton = requireView().findViewById<MoreOptionButton>(ViewIds.invite_friends_button)
        rateAppButton = requireView().findViewById<MoreOptionButton>(ViewIds.rate_app_button)
        findButton = requireView().findViewById<MoreOptionButton>(ViewIds.find_in_page_button)
        proxyButton = requireView().findViewById<MoreOptionCheckBox>(ViewIds.proxy_button)
        shareButton = requireView().findViewById<MoreOptionButton>(ViewIds.share_button)
        bookmarksButton = requireView().findViewById<MoreOptionButton>(ViewIds.bookmarks_button)
        historyButton = requireView().findViewById<MoreOptionButton>(ViewIds.history_button)
        downloadsButton = requireView().findViewById<MoreOptionButton>(ViewIds.downloads_button)
        nightButton = requireView().findViewById<MoreOptionCheckBox>(ViewIds.night_button)
        settingsButton = requireView().findViewById<MoreOptionButton>(ViewIds.settings_button)
    }

    companion object {
        /**
         * The flags go into the arguments Bundle, so they survive the framework recreating the
         * fragment. The keys must match those read in onViewCreated.
         */
        fun newInstance(disableSiteSpecificButtons: Boolean, isProxyEnabled: Boolean): FragmentHost =
            FragmentHost().apply {
                arguments = Bundle().apply {
                    putBoolean("disableSiteSpecificButtons", disableSiteSpecificButtons)
                    putBoolean("isProxyEnabled", isProxyEnabled)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners below, since it fills the lateinit views they touch.
        bindViews(view)
        // Each view gets a distinct numeric code plus this fragment: settings uses 0 and the
        // others use 1 to 9.
        inviteFriendsButton.setOnClickListener(MainMenuClickListener(1, this))
        rateAppButton.setOnClickListener(MainMenuClickListener(2, this))
        findButton.setOnClickListener(MainMenuClickListener(3, this))
        proxyButton.setOnClickListener(MainMenuClickListener(4, this))
        shareButton.setOnClickListener(MainMenuClickListener(5, this))
        bookmarksButton.setOnClickListener(MainMenuClickListener(6, this))
        historyButton.setOnClickListener(MainMenuClickListener(7, this))
        downloadsButton.setOnClickListener(MainMenuClickListener(8, this))
        nightButton.setOnClickListener(MainMenuClickListener(9, this))
        settingsButton.setOnClickListener(MainMenuClickListener(0, this))
        // Hides the base dialog's title area for this menu.
        titleContentLayout.visibility = View.GONE

        // Without arguments (not created through newInstance), every button stays enabled and the
        // proxy checkbox keeps its layout default.
        arguments?.let { args ->
            if (args.getBoolean("disableSiteSpecificButtons")) {
                findButton.isEnabled = false
                shareButton.isEnabled = false
            }
            // A missing key reads as false, so the proxy checkbox starts unchecked.
            proxyButton.isChecked = args.getBoolean("isProxyEnabled")
        }
    }

    override fun applyColors() {
        super.applyColors()
        // Reapplied on each applyColors call, so the night checkbox tracks the current darkTheme.
        nightButton.isChecked = darkTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViewCache() {
    }

    override fun inflateContent(containerView: FrameLayout) {
        // Inflated with attachToRoot false and then added explicitly, so containerView's layout
        // params apply and the view is added exactly once.
        containerView.addView(getLayoutInflater().inflate(R.layout.layout_more_option_dialog, containerView, false))
    }
}
