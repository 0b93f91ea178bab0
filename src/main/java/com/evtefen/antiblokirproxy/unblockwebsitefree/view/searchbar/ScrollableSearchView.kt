/*
 * Hosts a ResizableSearchView and a compact row (a lock icon and the page text), and switches
 * between them. beCompact and beFull act only when isCompact differs; goCompact and goFull then
 * resize, show or hide both parts and enable or disable the edit field. setUrl writes the address
 * into the edit field and the compact text, and the compact row is shown only when that text is
 * not empty. collapseInnerSearchView and expandInnerSearchView also move the whole view
 * vertically, to the top or to the middle of the height from screenHeightProvider.
 * initSearchBoxModel must run before setUrl.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.common.ui.extensions.dimenPixels
import app.view.util.ViewResizer
import app.browser.core.main.search.SearchBoxModel
import app.browser.core.main.searchview.CloseableEditTextListener
import app.browser.core.main.searchview.SearchExpandListener
import app.browser.core.main.searchview.SearchViewInterface
import app.browser.base.core.preferences.UserPreferences
import app.utils.DisplayUtils

/**
 * Строка поиска, переключаемая между полным и компактным режимом
 */
class ScrollableSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SearchViewInterface {

    val resizableSearchView: ResizableSearchView
    val compactContainer: LinearLayout
    val compactLinkImageView: AppCompatImageView
    val compactLinkTextView: TextView

    private val compactHeight: Int = context.dimenPixels(R.dimen.compact_search_bar_height)
    /**
     * Full height is the search bar dimension plus 16 dp, while the compact height is used as the
     * dimension gives it.
     */
    private val fullHeight: Int =
        context.dimenPixels(R.dimen.search_bar_height) + DisplayUtils.dpToPx(16f)

    /**
     * Включён ли компактный режим
     */
    private var isCompact: Boolean = false
    /**
     * Gives the parent height for moveToCenter; while it is null, centring is skipped and y is
     * left unchanged.
     */
    var screenHeightProvider: (() -> Int)? = null

    /**
     * Set only by initSearchBoxModel; setUrl reads it, so calling setUrl first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchBoxModel: SearchBoxModel

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_scrollable_search_view, this, true)
        resizableSearchView = findViewById(R.id.resizable_search_view)
        compactContainer = findViewById(R.id.compact_layout)
        compactLinkImageView = findViewById(R.id.compact_link_image_view)
        compactLinkTextView = findViewById(R.id.compact_link_text_view)
        // Hands this container to the inner view as its parentController.
        resizableSearchView.parentController = this
    }

    /**
     * Инициализация
     */
    fun initSearchBoxModel(userPreferences: UserPreferences) {
        searchBoxModel = SearchBoxModel(userPreferences)
    }

    fun setAsValidSSL() {
        val correctDrawable = AppCompatResources.getDrawable(context, R.drawable.green_lock)
        compactLinkImageView.setImageDrawable(correctDrawable)
    }

    fun setAsInValidSSL() {
        // Uses the same lock drawable as the valid case, tinted with error_red; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        val correctDrawable = AppCompatResources.getDrawable(context, R.drawable.green_lock)?.also {
            it.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.error_red),
                PorterDuff.Mode.SRC_IN
            )
        }

        compactLinkImageView.setImageDrawable(correctDrawable)
    }

    fun setAsNoSSL() {
        compactLinkImageView.setImageBitmap(null)
    }

    fun setAsDark() {
        resizableSearchView.setAsDark()
    }

    /**
     * Есть ли загрузка
     */
    fun setAsLoading(loading: Boolean) {
        resizableSearchView.setAsLoading(loading)
    }

    /**
     * Обновление адреса
     */
    fun setUrl(url: String, title: String?, isPureUrl: Boolean) {
        if (url != resizableSearchView.closeableEditText.editText.text.toString()) {
            val displayUrl = searchBoxModel.formatUrl(url, title)
            // isPureUrl puts the raw url in the edit field, otherwise the formatted form goes
            // there; the compact text gets the formatted form either way.
            val textUrl = if (isPureUrl) {
                url
            } else {
                displayUrl
            }
            resizableSearchView.closeableEditText.editText.setText(textUrl)
            compactLinkTextView.text = displayUrl

            // Empty formatted text also clears the lock icon, which matches goCompact not showing
            // the compact row for empty text.
            if (TextUtils.isEmpty(compactLinkTextView.text)) {
                setAsNoSSL()
            }
        }
    }

    /**
     * Переключение в компактный режим
     */
    private fun goCompact() {
        isCompact = true
        // With empty compact text, compactContainer is left as it is and no click listener is set,
        // but the inner view is still shrunk and hidden below.
        if (!TextUtils.isEmpty(compactLinkTextView.text)) {
            compactContainer.visibility = View.VISIBLE
            // Tapping the compact row returns to full mode through beFull.
            compactContainer.setOnClickListener {
                beFull()
            }

            resizableSearchView.expand()
        }

        ViewResizer.resize(resizableSearchView, compactHeight)
        resizableSearchView.visibility = View.GONE
        // Disabling the edit field keeps it from taking input while it is hidden; goFull enables
        // it again.
        resizableSearchView.closeableEditText.editText.isEnabled = false
    }

    /**
     * Перемещение в центр экрана
     */
    private fun moveToCenter() {
        screenHeightProvider?.let {
            // Places the view so that a span 246 dp tall is centred in the parent. For example,
            // with a parent height of 2000 px and 246 dp as 738 px, y = 1000 - 369 = 631.
            val resHeight = DisplayUtils.dpToPx(246f)
            val parentHeight = it.invoke()
            y = parentHeight / 2f - resHeight / 2
        }
    }

    /**
     * Для того чтобы двигаться к ползиции 0
     */
    private fun moveToTop() {
        if (y != 0f) {
            y = 0f
        }
    }

    /**
     * Переключение в полный режим
     */
    private fun goFull() {
        // Undoes goCompact step by step: it removes the row's click listener, restores fullHeight,
        // shows the inner view, hides the compact row and re-enables the edit field.
        isCompact = false
        resizableSearchView.collapse(true)
        compactContainer.setOnClickListener(null)
        ViewResizer.resize(resizableSearchView, fullHeight)
        resizableSearchView.visibility = View.VISIBLE
        compactContainer.visibility = View.GONE
        resizableSearchView.closeableEditText.editText.isEnabled = true
    }

    /**
     * Раскрываем полный режим
     */
    fun beFull() {
        // The isCompact guard turns repeated calls into no-ops, so the resize and the listener
        // changes run once per switch.
        if (isCompact) {
            goFull()
        }
    }

    fun beCompact() {
        if (!isCompact) {
            goCompact()
        }
    }

    /**
     * Настройка слушателя на изменение поиска
     */
    fun setSearchExpandListener(searchExpandListener: SearchExpandListener) {
        resizableSearchView.onSearchExpandListener = searchExpandListener
    }

    /**
     * Сворачивание внутреннего поиска или переход на весь экран
     */
    override fun collapseInnerSearchView(fullScreen: Boolean) {
        // true sends this view to the top and collapses the inner view; false runs the inner
        // view's fullScreen() and then centres this view vertically.
        if (fullScreen) {
            moveToTop()
            resizableSearchView.collapse(fullScreen)
        } else {
            resizableSearchView.fullScreen()
            moveToCenter()
        }
    }

    /**
     * Focus is reported from the inner search view, not from this container.
     */
    override fun hasFocus(): Boolean {
        return resizableSearchView.hasFocus()
    }

    /**
     * Разворачивание поиска
     */
    override fun expandInnerSearchView() {
        // The inner view is expanded first, then this view returns to y = 0.
        resizableSearchView.expand()
        moveToTop()
    }

    /**
     * Скрыть клаву
     */
    fun hideKeyboard() {
        // The edit field's window token tells InputMethodManager which window's keyboard to hide.
        val token = resizableSearchView.closeableEditText.editText.windowToken
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Снять фокус внутри строки поиска
     */
    fun clearInnerFocus() {
        resizableSearchView.closeableEditText.editText.clearFocus()
    }

    override fun clearFocus() {
        super.clearFocus()
        // The edit field is cleared explicitly after the container's own clearFocus.
        resizableSearchView.closeableEditText.editText.clearFocus()
    }

    fun isExpanded(): Boolean {
        // Any searchViewState other than COLLAPSED counts as expanded.
        return resizableSearchView.searchViewState != ResizableSearchView.SearchViewState.COLLAPSED
    }

    /**
     * Unlike hasFocus, this checks only the edit field itself, not any other child of the inner
     * view.
     */
    fun isSearchFocused(): Boolean {
        return resizableSearchView.closeableEditText.editText.isFocused
    }

    /**
     * Обновить иконку страны
     */
    fun updateCountryFlag() {
        resizableSearchView.checkProxyAndUpdateLeftButton()
    }

    /**
     * Установить обработчик закрытия поиска
     */
    fun setOnCloseSearch(onCloseSearch: () -> String?) {
        // This setter and the ones below only store callbacks or listeners on the inner view or
        // its edit field; nothing in this class calls them.
        resizableSearchView.closeableEditText.onCloseSearch = onCloseSearch
    }

    /**
     * Установить поставщика состояния загрузки
     */
    fun setLoadingStateProvider(loadingStateProvider: () -> Boolean) {
        // The edit field receives the function itself, not a single Boolean value.
        resizableSearchView.closeableEditText.isCurrentlyLoading = loadingStateProvider
    }

    /**
     * Установить поставщика текущего адреса
     */
    fun setCurrentUrlProvider(urlProvider: () -> String?) {
        resizableSearchView.currentUrlProvider = urlProvider
    }

    /**
     * Установить поставщика изображения страны
     */
    fun setCountryImageProvider(countryImageProvider: () -> Int) {
        resizableSearchView.countryImageProvider = countryImageProvider
    }

    /**
     *  Обновить прогресс
     */
    fun setProgress(newProgress: Int) {
        resizableSearchView.setProgress(newProgress)
    }

    /**
     * Настройка нажатия на кнопку страны
     */
    fun setOnCountryButtonClicked(onCountryButtonClicked: () -> Unit) {
        resizableSearchView.onCountryButtonClicked = onCountryButtonClicked
    }

    /**
     * Установить слушателя поля ввода
     */
    fun setCloseableEditListener(editListener: CloseableEditTextListener) {
        resizableSearchView.closeableEditText.closeableEditTextListener = editListener
    }

    /**
     * Установить проверку домашней страницы
     */
    fun setHomePageChecker(homePageChecker: () -> Boolean) {
        // The home-page and history checks are passed as functions, so the inner view gets the
        // function and not a fixed result.
        resizableSearchView.homePageChecker = homePageChecker
    }

    /**
     * Настройка слушателя закладки
     */
    fun setBookmarkListener(listener: CompoundButton.OnCheckedChangeListener) {
        resizableSearchView.closeableEditText.setBookmarkClickListener(listener)
    }

    /**
     * Отметить закладку
     */
    fun setBookmarkChecked(bookmarked: Boolean) {
        resizableSearchView.closeableEditText.setBookmarkChecked(bookmarked)
    }

    fun setHistoryProvider(historyProvider: () -> Boolean) {
        resizableSearchView.hasHistoryProvider = historyProvider
    }

    /**
     * Cancel and reload taps are forwarded to separate callbacks on the edit field.
     */
    fun setCancelClickListener(onClickListener: () -> Unit) {
        resizableSearchView.closeableEditText.onCancelClick = onClickListener
    }

    fun setReloadClickListener(onClickListener: () -> Unit) {
        resizableSearchView.closeableEditText.onReloadClick = onClickListener
    }
}
