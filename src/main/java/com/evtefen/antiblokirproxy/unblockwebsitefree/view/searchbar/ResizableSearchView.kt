/*
 * A RelativeLayout search bar that wraps a CloseableEditText and switches between collapsed,
 * expanded and full-screen states by changing the content margins and the bar's own height. The
 * host supplies behaviour through nullable lambdas and a SearchViewInterface controller. Touch and
 * focus on the inner edit text call that controller, and a focus change also swaps the field
 * between the raw and formatted URL. The left button shows a search indicator when collapsed, and
 * a flag with a ripple pulse or an address icon otherwise, as decided by countryImageProvider.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

import app.view.util.ViewResizer

import app.ui.ids.ViewIds
import app.browser.core.main.searchview.SearchExpandListener
import app.browser.core.main.searchview.SearchViewInterface
import app.utils.DisplayUtils
import app.utils.ThemeUtils
import project.browser.core.main.utils.UrlUtils

@Suppress("deprecation")
@SuppressLint("ClickableViewAccessibility")
class ResizableSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * With attachToRoot true, inflate returns this layout, so findViewById searches the whole
     * inflated tree. This property must stay above the other view fields, because initializers run
     * in declaration order and those lookups need the layout inflated first.
     */
    val closeableEditText: CloseableEditText =
        LayoutInflater.from(context)
            .inflate(R.layout.layout_resizable_search_view, this, true)
            .findViewById(ViewIds.search_view)

    private val countryImageButton: AppCompatImageButton = findViewById(ViewIds.country_button)
    private val ripplePulseLayout: RipplePulseLayout = findViewById(ViewIds.layout_ripplepulse)
    private val progressBar: ProgressBar = findViewById(ViewIds.url_progress_bar)
    private val fullContent: RelativeLayout = findViewById(ViewIds.full_content)
    private val emptyHomeLayout: RelativeLayout = findViewById(ViewIds.layout_home_empty)
    private val emptyHomeImageView: AppCompatImageView = findViewById(ViewIds.empty_home_image)

    /**
     * Each provider and listener below is optional, and while it is null the step that uses it is
     * skipped.
     */
    var onSearchExpandListener: SearchExpandListener? = null
    var currentUrlProvider: (() -> String?)? = null
    var hasHistoryProvider: (() -> Boolean)? = null
    var homePageChecker: (() -> Boolean)? = null
    var countryImageProvider: (() -> Int)? = null
    var onCountryButtonClicked: (() -> Unit)? = null
    var parentController: SearchViewInterface? = null

    /**
     * Starts as COLLAPSED, so a first collapse() does nothing and a first expand() does run. Only
     * the three animation methods change it afterwards.
     */
    @SearchViewState
    var searchViewState = SearchViewState.COLLAPSED

    private var isDark: Boolean = false

    init {
        closeableEditText.editText.onFocusChangeListener = this
        closeableEditText.editText.setOnTouchListener(this)
    }


    /**
     * Only ACTION_UP asks the controller to expand, and a null event matches nothing. Returning
     * false lets the edit text still handle the touch itself, such as placing the cursor and
     * taking focus.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action = event?.action
        when {
            action == MotionEvent.ACTION_UP -> {
                this.parentController?.expandInnerSearchView()
            }
        }
        return false
    }

    /**
     * The order matters: hide the keyboard, set the right buttons, rewrite the text, then ask the
     * controller to expand or collapse. The collapse check in updateState reads the text that
     * updateText has just written.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Hide the virtual keyboard when focus is lost
            val windowToken = closeableEditText.windowToken
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
        // If homePageChecker is null, the right buttons are left unchanged. The home flag is
        // passed as editTextEmpty.
        homePageChecker?.invoke()?.let { isHome ->
            closeableEditText.updateRightButtons(searching = hasFocus, editTextEmpty = isHome)
        }
        updateText(gainFocus = hasFocus)
        updateState(gainFocus = hasFocus)
    }

    private fun updateState(gainFocus: Boolean) {
        if (gainFocus)
            parentController?.expandInnerSearchView()
        else {
            // A collapse is requested only on the home page with an empty field. If
            // hasHistoryProvider is null, no collapse is requested.
            if (homePageChecker?.invoke() == true &&
                closeableEditText.editText.text.isEmpty()
            ) {
                hasHistoryProvider?.let { providerFun ->
                    parentController?.collapseInnerSearchView(
                        hasHistory = providerFun.invoke()
                    )
                }
            }
        }
    }

    /**
     * The CloseableEditText watcher is detached so that these setText calls do not reach it, and
     * it is reattached at the end. When focus is gained, a field that still shows exactly
     * formatUrl of the current URL is replaced by the raw URL, while any other text is kept. When
     * focus is lost, the field is always overwritten with the formatted URL. Either way, all of
     * the text ends up selected.
     */
    private fun updateText(gainFocus: Boolean) {
        currentUrlProvider?.let { currentUrlProvider ->
            closeableEditText.editText.removeTextChangedListener(closeableEditText)
            if (gainFocus) {
                if (closeableEditText.editText.text.toString() != currentUrlProvider.invoke()) {
                    val formattedUrl = closeableEditText.editText.text.toString()
                    // The provider is called up to three times here, so it is expected to return
                    // the same URL each time.
                    if (formattedUrl == UrlUtils.formatUrl(currentUrlProvider.invoke())) {
                        closeableEditText.editText.setText(currentUrlProvider.invoke())
                    }
                }
            } else {
                closeableEditText.editText.setText(UrlUtils.formatUrl(currentUrlProvider.invoke()))
            }
            closeableEditText.editText.selectAll()
            closeableEditText.editText.addTextChangedListener(closeableEditText)
        }

    }


    /**
     * Returns with no change while the field holds text. Otherwise the margins become 32dp at the
     * sides, with a 24dp top margin on home or 0 elsewhere, and the height becomes 64dp. Because
     * the state is set first, the buttons get false.
     */
    private fun collapseAnimation(isHome: Boolean) {
        if (closeableEditText.editText.text.isNotEmpty()) return
        searchViewState = SearchViewState.COLLAPSED
        emptyHomeLayout.visibility = GONE

        val fullContentParams = fullContent.layoutParams as LayoutParams
        fullContentParams.marginStart = DisplayUtils.dpToPx(32f)
        fullContentParams.marginEnd = DisplayUtils.dpToPx(32f)
        fullContentParams.topMargin = DisplayUtils.dpToPx(if(isHome) 24f else 0f)
        fullContent.layoutParams = fullContentParams
        ViewResizer.resize(this, DisplayUtils.dpToPx(64f))

        onSearchExpandListener?.onSearchCollapsed()
        closeableEditText.updateButtonsVisibility(searchViewState != SearchViewState.COLLAPSED)

        setLeftButtonAsSearch()
    }

    /**
     * Sets 8dp margins on all three sides and a 56dp height. The buttons get true, and the left
     * button is then chosen by checkProxyAndUpdateLeftButton.
     */
    private fun expandAnimation() {
        searchViewState = SearchViewState.EXPANDED
        emptyHomeLayout.visibility = GONE

        val fullContentParams = fullContent.layoutParams as LayoutParams
        fullContentParams.marginStart = DisplayUtils.dpToPx(8f)
        fullContentParams.marginEnd = DisplayUtils.dpToPx(8f)
        fullContentParams.topMargin = DisplayUtils.dpToPx(8f)

        fullContent.layoutParams = fullContentParams
        ViewResizer.resize(this, DisplayUtils.dpToPx(56f))

        onSearchExpandListener?.onSearchExpanded()
        closeableEditText.updateButtonsVisibility(searchViewState != SearchViewState.COLLAPSED)

        checkProxyAndUpdateLeftButton()
    }

    /**
     * collapse(false) shrinks the bar only if collapse's own checks pass. After that the
     * empty-home layout is shown, the height becomes 246dp, and the state is set to FULL_SCREEN in
     * every case. For example, going from expanded on home with an empty field gives margins of
     * 32, 32 and 0, a height of 64dp and then 246dp.
     */
    private fun fullScreenAnimation() {
        collapse(isHome = false)

        emptyHomeLayout.visibility = VISIBLE
        ViewResizer.resize(this, DisplayUtils.dpToPx(246f))
        searchViewState = SearchViewState.FULL_SCREEN
    }

    /**
     * The no-op click listener replaces the flag's listener, so taps no longer reach
     * onCountryButtonClicked. The tint is applied only in dark mode.
     */
    private fun setLeftButtonAsHome() {
        context?.let { context ->
            stopRippleAnimation()

            countryImageButton.setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            countryImageButton.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_address)
            )

            if (isDark) countryImageButton.setColorFilter(
                ContextCompat.getColor(context, R.color.white_25_opacity),
                PorterDuff.Mode.SRC_IN
            )

            countryImageButton.setOnClickListener {
                //do nothing
            }
        }
    }

    private fun setLeftButtonAsSearch() {
        context?.let { context ->
            stopRippleAnimation()

            // The ripple is stopped, and the no-op listener below also drops the flag's click
            // handler.
            countryImageButton.setImageResource(R.drawable.search_view_indicator)
            countryImageButton.setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )

            if (isDark) countryImageButton.setColorFilter(
                ContextCompat.getColor(context, R.color.white_25_opacity),
                PorterDuff.Mode.SRC_IN
            )

            countryImageButton.setOnClickListener {
                //do nothing
            }
        }
    }

    /**
     * No tint is set here, because checkProxyAndUpdateLeftButton clears the colour filter just
     * before calling this.
     */
    private fun setLeftButtonWithFlag(@DrawableRes value: Int) {
        countryImageButton.setImageDrawable(AppCompatResources.getDrawable(context, value))

        countryImageButton.background =
            ThemeUtils.getThemeDrawable(context, R.attr.searchViewFlagBackground)

        countryImageButton.setOnClickListener {
            onCountryButtonClicked?.invoke()
        }

        startRippleAnimation()
    }


    private fun startRippleAnimation() {
        ripplePulseLayout.startRippleAnimation()
    }

    private fun stopRippleAnimation() {
        ripplePulseLayout.stopRippleAnimation()
    }

    /**
     * Acts only when not already collapsed and when homePageChecker returns true, so a null
     * checker means the bar never collapses.
     */
    fun collapse(isHome: Boolean) {
        if (searchViewState != SearchViewState.COLLAPSED && homePageChecker?.invoke() == true)
            collapseAnimation(isHome)
    }

    fun expand() {
        // A collapsed or full-screen view expands; calling this when expanded does nothing.
        if (searchViewState != SearchViewState.EXPANDED)
            expandAnimation()
    }

    fun fullScreen() {
        if (searchViewState != SearchViewState.FULL_SCREEN)
            fullScreenAnimation()
    }

    fun setAsLoading(loading: Boolean) {
        progressBar.visibility = if (loading) VISIBLE else GONE
        closeableEditText.setAsLoading(loading = loading)
    }

    /**
     * Does nothing while collapsed or without a provider. For example, an indicator of -1 leads to
     * the address icon, and 0 or above is treated as a drawable id for the flag.
     */
    fun checkProxyAndUpdateLeftButton() {
        if (searchViewState != SearchViewState.COLLAPSED)
            countryImageProvider?.let { callback ->

                val indicator = callback.invoke()

                countryImageButton.clearColorFilter()

                when {
                    /*
                     country Indicator receives the flag drawable id.
                     If the indicator is not negative,
                     that means a drawable resource is being returned.
                    */
                    indicator > -1 -> setLeftButtonWithFlag(indicator)
                    else -> setLeftButtonAsHome()
                }
            }
    }

    /**
     * This switch only goes one way, since nothing resets isDark. The tint is read when a
     * left-button method runs, so an icon already shown is not retinted.
     */
    fun setAsDark() {
        isDark = true
        closeableEditText.isDarkMode = true
        emptyHomeImageView.setColorFilter(
            PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        )
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    /**
     * Reports the focus of the inner edit text rather than of this layout.
     */
    override fun hasFocus() = closeableEditText.hasFocus()

    /**
     * With SOURCE retention this annotation is used by lint only. At runtime the state is a plain
     * Int from 0 to 2.
     */
    @IntDef(value = [SearchViewState.EXPANDED, SearchViewState.COLLAPSED, SearchViewState.FULL_SCREEN])
    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchViewState {
        companion object {
            const val EXPANDED = 0
            const val COLLAPSED = 1
            const val FULL_SCREEN = 2
        }
    }
}
