/*
 * Implements a search bar as a relative layout that inflates an edit text, a bookmark checkbox and
 * one right-hand image button, then retargets that button between cancel, close and reload modes
 * by swapping its icon and click handler. The host drives the modes through setAsLoading and
 * updateRightButtons, and must assign the lateinit callbacks before the button can be clicked in
 * the matching mode. The view is also the edit text's own text watcher: beforeTextChanged records
 * the previous text in oldText, and afterTextChanged compares against it before notifying the
 * listener. Keyboard submit actions are forwarded through onEditorAction.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.ui.ids.ViewIds
import app.browser.core.main.searchview.CloseableEditTextListener
import app.utils.ThemeUtils
import project.browser.core.main.utils.UrlUtils

/**
 * A custom class that adds a bookmark toggle and an ImageButton inside an edit text. The icon of the button reflects the state of the browser:
 * - Loading -> shows a cancel button
 * - Page finished -> shows a reload button
 * - User is searching -> shows a close button that clears the focus and restores the text
 *
 */
class CloseableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), TextWatcher, TextView.OnEditorActionListener {

    val bookmarksImageButton: AppCompatCheckBox
    val reloadImageButton: AppCompatImageButton

    var editText: EditText

    /**
     * Called when the close button is pressed; the returned text replaces the edit text's content
     * after focus is cleared.
     */
    lateinit var onCloseSearch: () -> String?
    private var onCloseClick: () -> Unit
    lateinit var onReloadClick: () -> Unit
    lateinit var onCancelClick: () -> Unit

    /**
     * When null, updateRightButtons leaves the right button's mode untouched in the non-searching
     * branch.
     */
    var isCurrentlyLoading: (() -> Boolean)? = null

    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Text captured just before each edit, so afterTextChanged can tell a real change from an
     * identical rewrite.
     */
    private var oldText = ""

    var isDarkMode = false

    var closeableEditTextListener: CloseableEditTextListener? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_closeable_edit_text, this, true)

        bookmarksImageButton = findViewById(ViewIds.bookmark_button)
        reloadImageButton = findViewById(ViewIds.reload_button)
        editText = findViewById(ViewIds.edit_text)

        editText.addTextChangedListener(this)
        editText.setOnEditorActionListener(this)

        // Focus is cleared before the text is restored, so the edit happens outside search mode.
        onCloseClick = {
            editText.clearFocus()
            editText.setText(onCloseSearch())
        }

    }

    /**
     * Shows the same close icon as the search close mode; only the click handler differs, calling
     * onCancelClick.
     */
    private fun setButtonAsCancelLoading() {
        context?.let {
            reloadImageButton.setImageDrawable(ThemeUtils.resolveDrawable(it, R.attr.searchViewCloseImage))
            reloadImageButton.setOnClickListener { onCancelClick() }
        }
    }

    private fun setButtonAsClose() {
        context?.let {
            reloadImageButton.setImageDrawable(ThemeUtils.resolveDrawable(it, R.attr.searchViewCloseImage))
            reloadImageButton.setOnClickListener { onCloseClick() }
        }
    }

    private fun setButtonAsReload() {

        context?.let {

            val drawable = ContextCompat.getDrawable(it, R.drawable.ic_action_reload)
            // Mutating gives this drawable its own state, so the white tint does not spread to
            // other users of the same resource.
            drawable?.mutate()?.let { mutated ->

                var icon: Drawable? = mutated

                //Tint the icon white on the dark theme
                if (isDarkMode) {
                    icon = DrawableCompat.wrap(mutated)
                    DrawableCompat.setTint(mutated, Color.WHITE)
                }

                reloadImageButton.setImageDrawable(icon)

            }

            reloadImageButton.setOnClickListener { onReloadClick() }

        }

    }

    /**
     * Sets the button to the loading state or the reload state, according to the param
     * passed.
     */
    fun setAsLoading(loading: Boolean) {

        // In case this method is called while the keyboard is shown
        if (editText.hasFocus())
            // Keeps the close button in place while the user is typing, instead of switching to
            // cancel or reload.
            return

        if (loading) {

            bookmarksImageButton.visibility = View.GONE

            //Put the button on loading mode
            setButtonAsCancelLoading()

        } else {

            //Put the button back on its reload mode
            if (editText.text.isNotEmpty()) {

                bookmarksImageButton.visibility = View.VISIBLE
                // If normalization gives an empty result, the typed text is left as it is.
                val normalized = UrlUtils.normalize(editText.text.toString())
                if (!TextUtils.isEmpty(normalized)) {
                    // The watcher is detached while the normalized URL is written, so this
                    // programmatic rewrite is never reported to closeableEditTextListener.
                    editText.removeTextChangedListener(this)
                    editText.setText(normalized)
                    editText.addTextChangedListener(this)
                }

            } else {
                bookmarksImageButton.visibility = View.GONE
            }

            setButtonAsReload()

        }

    }

    /**
     * The listener is stored so setBookmarkChecked can reattach it after a silent update.
     */
    fun setBookmarkClickListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener

        bookmarksImageButton.setOnCheckedChangeListener(this.onCheckedChangeListener)
    }

    fun setBookmarkChecked(isBookmark: Boolean) {
        // Detaching first means setting the checked state from code does not fire the bookmark
        // callback.
        bookmarksImageButton.setOnCheckedChangeListener(null)
        bookmarksImageButton.isChecked = isBookmark
        bookmarksImageButton.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun updateButtonsVisibility(searching: Boolean) {

        if (searching) {

            bookmarksImageButton.visibility = View.VISIBLE
            reloadImageButton.visibility = View.VISIBLE

        } else {

            bookmarksImageButton.visibility = View.GONE
            reloadImageButton.visibility = View.GONE

        }

    }

    fun updateRightButtons(searching: Boolean, editTextEmpty: Boolean) {

        if (searching) {

            bookmarksImageButton.visibility = View.GONE
            setButtonAsClose()

        } else {

            // INVISIBLE, unlike GONE, keeps the bookmark's space in the layout when the text is
            // empty.
            bookmarksImageButton.visibility = if (editTextEmpty) View.INVISIBLE else View.VISIBLE

            isCurrentlyLoading?.let {

                if (it())
                    setButtonAsCancelLoading()
                else
                    setButtonAsReload()

            }

        }

    }

    override fun afterTextChanged(editable: Editable?) {

        if (editable != null)
            run {

                val text = editable.toString()

                // Two filters apply: the text must differ as a string and must not count as the
                // same URL under UrlUtils.isSameUrl, so cosmetic URL variations are not reported.
                if (oldText != text) {

                    if (!UrlUtils.isSameUrl(oldText, text)) {

                        closeableEditTextListener?.afterTextChanged(text)

                    }

                }

            }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // A null or empty sequence is stored as "", so the comparison in afterTextChanged never
        // meets null.
        oldText = if (s == null || TextUtils.isEmpty(s)) {
            ""
        } else {
            s.toString()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Reports the inner edit text's focus rather than the layout's, so callers asking this view
     * see whether the user is editing.
     */
    override fun hasFocus(): Boolean {
        return editText.hasFocus()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Fires on the IME search or done action, or on a hardware Enter key-down event; && binds
        // tighter than ||, so the event checks form a single alternative.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null
                && (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {

            closeableEditTextListener?.onSurfEditText(editText.text.toString())

            // hide the keyboard
            editText.clearFocus()

            // Returning true consumes the action, so the default editor handling does not run
            // after a submit.
            return true
        }

        return false

    }

}
