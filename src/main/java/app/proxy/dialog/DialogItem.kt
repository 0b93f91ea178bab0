/*
 * One dialog entry: a title string resource, an enabled flag and a click callback.
 */
package app.proxy.dialog

class DialogItem(val titleRes: Int, val enabled: Boolean = true, val onClick: () -> Unit)
