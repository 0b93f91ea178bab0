/*
 * Top-level helpers build AppCompat alert dialogs: a list picker, a two-button confirmation and a
 * one-field text prompt. Each routes cancellation to the caller's onCancel and passes clicks to
 * listener objects built with the items, the message or the EditText. Every dialog is sized by
 * setDialogWidth right after show(). The list and confirm variants show nothing if the activity is
 * no longer alive, but the text prompt has no such check.
 */
package app.proxy.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.common.ui.extensions.dimenPixels
import com.evtefen.antiblokirproxy.unblockwebsitefree.util.isActivityAlive

/**
 * Resolves the title resource to a string, then delegates to the string overload.
 */
fun showListDialog(activity: Activity, titleRes: Int, items: Array<DialogItem>, onCancel: () -> Unit) {
    val title = activity.getString(titleRes)
    showListDialog(activity = activity, title = title, items = items, onCancel = onCancel)
}

fun showListDialog(activity: Activity, title: String?, items: Array<DialogItem>, onCancel: () -> Unit) {
    if (!activity.isActivityAlive()) {
        return
    }

    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
    val dialogView = android.view.LayoutInflater.from(activity).inflate(com.evtefen.antiblokirproxy.unblockwebsitefree.R.layout.list_dialog, null)
    val titleView = dialogView.findViewById<android.widget.TextView>(com.evtefen.antiblokirproxy.unblockwebsitefree.R.id.dialog_title)
    val listView = dialogView.findViewById<android.widget.ListView>(com.evtefen.antiblokirproxy.unblockwebsitefree.R.id.dialog_list)

    val titleAdapter = android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)
    // Disabled items are dropped, and this same list feeds both the adapter and the click
    // listener, so row positions line up. For example, with [A, B(disabled), C] the rows are A and
    // C, and position 1 maps to C.
    val filteredItems = java.util.ArrayList(items.filter { it.enabled })
    titleAdapter.addAll(filteredItems.map { activity.getString(it.titleRes) })

    // A null or empty title leaves the layout's title view untouched.
    if (!TextUtils.isEmpty(title)) { titleView.text = title }

    listView.setAdapter(titleAdapter)
    listView.setDivider(null)

    builder.setView(dialogView)
    builder.setOnCancelListener(DialogInterface.OnCancelListener { onCancel() })

    // The item click listener is attached after show() because it is built with the dialog that
    // show() returns.
    val dialog = builder.show()
    setDialogWidth(activity, dialog)
    listView.setOnItemClickListener(ListItemClickListener(filteredItems, dialog, activity))
}

fun showConfirmDialog(
    activity: Activity,
    titleRes: Int,
    messageRes: Int,
    formatArgs: Array<Any>? = null,
    positiveButton: DialogItem,
    negativeButton: DialogItem,
    onCancel: () -> Unit
) {
    if (activity.isActivityAlive()) {
        // When formatArgs is given, it is spread into getString as format arguments; null uses the
        // raw string.
        val msg = if (formatArgs != null) activity.getString(messageRes, *formatArgs) else activity.getString(messageRes)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleRes)
        builder.setMessage(msg)
        // The cancel and both button listeners all receive the same title, resolved message,
        // onCancel and both items.
        builder.setOnCancelListener(ConfirmCancelListener(titleRes, msg, onCancel, positiveButton, negativeButton))
        builder.setPositiveButton(positiveButton.titleRes, PositiveClickListener(titleRes, msg, onCancel, positiveButton, negativeButton))
        builder.setNegativeButton(negativeButton.titleRes, NegativeClickListener(titleRes, msg, onCancel, positiveButton, negativeButton))
        val dialog = builder.show()
        setDialogWidth(activity, dialog)
    }
}

fun showTextInputDialog(
    activity: Activity,
    titleRes: Int,
    hintRes: Int,
    positiveButtonTextId: Int,
    textInputListener: (String) -> Unit,
    onCancel: () -> Unit
) {
    // Passes null initialText, so no text is preset in the field.
    showTextInputDialog(activity, titleRes, hintRes, null, positiveButtonTextId, textInputListener, onCancel)
}

fun showTextInputDialog(
    activity: Activity,
    titleRes: Int,
    hintRes: Int,
    initialText: String?,
    positiveButtonTextId: Int,
    textInputListener: (String) -> Unit,
    onCancel: () -> Unit
) {
    val view = android.view.LayoutInflater.from(activity).inflate(com.evtefen.antiblokirproxy.unblockwebsitefree.R.layout.dialog_edit_text, null)
    val editText = view.findViewById<android.widget.EditText>(com.evtefen.antiblokirproxy.unblockwebsitefree.R.id.dialog_edit_text)
    editText.setHint(hintRes)
    // setText runs only when initialText is non-null.
    initialText?.let(editText::setText)

    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
    builder.setTitle(titleRes)
    builder.setView(view)

    // Only a positive button is added, so the user leaves without submitting by cancelling, which
    // reaches onCancel through CancelWrapper.
    builder.setPositiveButton(positiveButtonTextId, TextInputClickListener(textInputListener, editText, activity))
    builder.setOnCancelListener(CancelWrapper(onCancel))

    val alertDialog = builder.show()
    setDialogWidth(activity, alertDialog)
}

/**
 * Width is the display width minus dialog_padding on each side, capped at dialog_max_size; height
 * wraps its content.
 */
fun setDialogWidth(context: Context, dialog: Dialog) {
    val maxWidth = context.dimenPixels(com.evtefen.antiblokirproxy.unblockwebsitefree.R.dimen.dialog_max_size)
    val padding = context.dimenPixels(com.evtefen.antiblokirproxy.unblockwebsitefree.R.dimen.dialog_padding)

    val wm = context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager

    val point = android.graphics.Point()
    wm.getDefaultDisplay().getSize(point)

    // Takes the smaller of the padded screen width and maxWidth. With a 1080 px screen, 48 px
    // padding and a 960 px max, 1080 − 96 = 984 is capped to 960. With a 720 px screen the result
    // is 624.
    val dialogWidth = (point.x - padding * 2).let { if (maxWidth > it) it else maxWidth }
    // If the dialog has no window, setLayout is skipped.
    dialog.getWindow()?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
}
