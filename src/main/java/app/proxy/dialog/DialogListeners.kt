package app.proxy.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

/**
 * Row click of showListDialog: runs the clicked item's action and closes the dialog.
 */
class ListItemClickListener(
    private val items: List<DialogItem>,
    private val dialog: Dialog,
    private val activity: Activity
) : AdapterView.OnItemClickListener {
    /**
     * position indexes items directly, so the list must match the rows shown, in the same order.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        items[position].onClick()
        // The dialog is dismissed after the action, so the action runs while the dialog is still
        // open.
        dialog.dismiss()
    }
}

/**
 * Cancel of showConfirmDialog: runs onCancel.
 */
class ConfirmCancelListener(
    private val titleRes: Int,
    private val message: String,
    private val onCancel: () -> Unit,
    private val positiveButton: DialogItem,
    private val negativeButton: DialogItem
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Cancelling by back press or an outside touch runs neither button's action.
        onCancel()
    }
}

/**
 * Positive button of showConfirmDialog: runs the positive item's action.
 */
class PositiveClickListener(
    private val titleRes: Int,
    private val message: String,
    private val onCancel: () -> Unit,
    private val positiveButton: DialogItem,
    private val negativeButton: DialogItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is not read; each button gets its own listener.
        positiveButton.onClick()
    }
}

/**
 * Negative button of showConfirmDialog: runs the negative item's action.
 */
class NegativeClickListener(
    private val titleRes: Int,
    private val message: String,
    private val onCancel: () -> Unit,
    private val positiveButton: DialogItem,
    private val negativeButton: DialogItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        negativeButton.onClick()
    }
}

/**
 * Positive button of showTextInputDialog: passes the typed text on.
 */
class TextInputClickListener(
    private val textInputListener: (String) -> Unit,
    private val editText: EditText,
    private val activity: Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The text is passed on as typed: untrimmed, and possibly empty.
        textInputListener(editText.text.toString())
    }
}

/**
 * Cancel of showTextInputDialog: runs onCancel.
 */
class CancelWrapper(private val onCancel: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        onCancel()
    }
}
