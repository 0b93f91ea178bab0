package project.browser.core.main.view.tab

/**
 * A pending "load this address?" request, answered by a confirm dialog (ConfirmDialogListener):
 * [onLoad] gets the address, whether the user agreed, and the dialog's own flag.
 */
class TabLoader(
    @JvmField val url: String,
    @JvmField val onLoad: (String, Boolean, Boolean) -> Unit
)
