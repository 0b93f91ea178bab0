/*
 * Find-in-page bar that starts collapsed. startSearch shows it at tab_layout_height through
 * ViewResizer, and hide collapses it to zero height. The hidden flag keeps repeated show or hide
 * calls from resizing again. Callers set the query text and plug in lambdas for previous, next and
 * close; each click runs its lambda and ignores the clicked view.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.view.util.ViewResizer
import app.ui.ids.ViewIds

class FindInPageControl @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val backButton: TintableImageButton
    private val nextButton: TintableImageButton
    private val closeButton: ImageButton
    private val searchQueryText: TextView

    /**
     * Starts true, unlike the navigation bar, so the first show resizes the bar open.
     */
    private var hidden = true

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_find_in_page_control, this, true)

        backButton = findViewById(ViewIds.button_back)
        nextButton = findViewById(ViewIds.button_next)
        closeButton = findViewById(ViewIds.button_quit)
        searchQueryText = findViewById(ViewIds.search_query)
    }


    fun hide() {
        if (!hidden) {
            hidden = true
            ViewResizer.resize(this, 0)
        }
    }

    fun show() {
        if (hidden) {
            hidden = false
            val height = context.resources.getDimensionPixelSize(R.dimen.tab_layout_height)
            ViewResizer.resize(this, height)
        }
    }

    fun setCloseButtonClickListener(onClicked: () -> Unit) {
        closeButton.setOnClickListener { onClicked() }
    }

    fun setNextButtonClickListener(onClicked: () -> Unit) {
        nextButton.setOnClickListener { onClicked() }
    }

    fun setPreviousButtonClickListener(onClicked: () -> Unit) {
        backButton.setOnClickListener { onClicked() }
    }

    var searchQuery: String = ""
        set(searchQuery) {
        // Keeps the string in the field and mirrors it to the label; reading the property returns
        // the field, not the label text.
        field = searchQuery
        searchQueryText.text = searchQuery
    }

    /**
     * The query is already set and handed to the tab's search store; the bar shows to move
     * through the matches.
     */
    fun startSearch() {
        show()
    }
}
