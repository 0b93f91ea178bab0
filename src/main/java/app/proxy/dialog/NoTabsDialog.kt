/*
 * Non-cancelable bottom sheet shown when no tabs are open. It adds its own content layout, binds
 * the extra buttons and ad view, starts the ripple pulse and loads a native ad. Button clicks run
 * the optional action lambdas set by the caller, the sheet's peek height is set to 750dp when
 * shown, and the native ad is destroyed on dismiss.
 */
package app.proxy.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.utils.DisplayUtils
import app.utils.ThemeUtils
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.NoTabsAdvancedAdView

/**
 * When all the tabs are closed, an instance of this dialog fragment should be shown
 * to the user.
 */
class NoTabsDialog : BaseProxyDialog() {

    lateinit var advancedAdView: NoTabsAdvancedAdView
    lateinit var bookmarksButton: AppCompatImageButton
    lateinit var historyButton: AppCompatImageButton
    lateinit var rippleLayout: RipplePulseLayout
    lateinit var newTabButton: AppCompatImageButton
    var bookmarksAction: (() -> Unit)? = null
    var historyAction: (() -> Unit)? = null
    var newTabAction: (() -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back is handled by BackKeyListener instead, so outside taps and the default cancel
        // cannot leave the user with no tab and no dialog.
        this.isCancelable = false
        // Key events, including Back, go to BackKeyListener with this dialog as its owner.
        this.dialog!!.setOnKeyListener(BackKeyListener(this))
    }

    override fun bindViews(view: View) {
        super.bindViews(view)

        advancedAdView = view.findViewById(ViewIds.no_tabs_ad)
        bookmarksButton = view.findViewById(ViewIds.bookmarks_button)
        historyButton = view.findViewById(ViewIds.history_button)
        rippleLayout = view.findViewById(ViewIds.layout_ripplepulse)
        newTabButton = view.findViewById(ViewIds.new_tab_button)
    }

    override fun setupViews() {
        rippleLayout.startRippleAnimation()

        // The ad background uses the theme's secondaryBackground color so it matches the sheet.
        val advancedAdUnitId = getString(R.string.no_tabs_advanced_ad_unit_id)
        val backgroundColor = ThemeUtils.getThemeColor(
            context = context!!,
            attrResId = R.attr.secondaryBackground
        )
        advancedAdView.loadAd(
            unitId = advancedAdUnitId,
            color = backgroundColor
        )

        // An action left null makes its button do nothing.
        bookmarksButton.setOnClickListener { bookmarksAction?.invoke() }
        historyButton.setOnClickListener { historyAction?.invoke() }
        newTabButton.setOnClickListener { newTabAction?.invoke() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base onDismiss, which itself notifies the listener only while the
        // activity is alive; the ad is destroyed in either case.
        advancedAdView.currentUnifiedNativeAd?.also { it.destroy() }
    }

    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)

        // 750dp is converted to pixels by DisplayUtils and set as the peek height on the behavior
        // of the sheet's parent view.
        val peekHeight = DisplayUtils.dpToPx(750f)
        (view?.parent as View?)?.also {
            val bottomBehavior = BottomSheetBehavior.from(it)
            bottomBehavior.peekHeight = peekHeight
        }
    }

    override fun inflateContent(container: FrameLayout) {
        // Inflated with attachToRoot false, then added by hand into the base content container.
        val content = layoutInflater.inflate(R.layout.layout_no_tabs_dialog, container, false)
        container.addView(content)
    }

    override fun clearViewCache() {

    }

    fun getActivityOrNull() = activity
}
