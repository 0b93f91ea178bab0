package app.browser.core.main.searchview

/** The address field's listener: typed text (for suggestions) and a submitted entry. */
interface CloseableEditTextListener {
    fun afterTextChanged(text: String)
    /**
     * Receives the submitted entry, as opposed to the text of each edit.
     */
    fun onSurfEditText(text: String)
}
