/*
 * A bottom-sheet dialog that hosts a child fragment whose class name comes from its arguments.
 * newInstance stores the class name, the title and the full-height flag in those arguments.
 * inflateContent builds or restores the child by reflection, and onViewCreated shows the title.
 * onShow expands the sheet, attaches SheetStateCallback and then hands the child to
 * onFragmentReady. hostActivity and fragmentCallback are only aliases for dismissListener and
 * onFragmentReady.
 */
package app.ui.locations.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.proxy.dialog.BaseProxyDialog
import app.proxy.listeners.ProxyDialogListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

open class SheetDialogFragment<T>() : BaseProxyDialog() where T : Fragment {

    /**
     * Assigned only when the arguments name a class, and onShow reads it, so a sheet without that
     * argument cannot be shown.
     */
    lateinit var fragment: T
    lateinit var rootView: View

    var onFragmentReady: ((T) -> Unit)? = null

    /** The activity told when the sheet shows and when it is dismissed. */
    var hostActivity: ProxyDialogListener?
        get() = dismissListener
        set(value) {
            dismissListener = value
        }

    /** Called with the content fragment once the sheet is shown. */
    var fragmentCallback: ((T) -> Unit)?
        get() = onFragmentReady
        set(value) {
            onFragmentReady = value
        }

    /** The tag the sheet is shown under: the content fragment's class name. */
    val fragmentTag: String?
        get() = arguments?.getString("FragmentNameIntentExtra")

    private var dialogTitleText: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViewCache() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Expects the arguments that newInstance always sets. The title is read from them rather
        // than from a field, so it survives recreation.
        if (arguments?.containsKey("DialogTitleIntentExtra")!!) {
            val title = arguments?.getString("DialogTitleIntentExtra")!!
            dialogTitle.text = title
        }
    }

    override fun onShow(dialog: DialogInterface) {
        dismissListener?.onShown()
        // The sheet behaviour is attached to the parent of this fragment's root view, not to the
        // root view itself.
        BottomSheetBehavior.from(rootView.parent as View).let { sheet ->
            sheet.addBottomSheetCallback(SheetStateCallback(this))
            sheet.state = BottomSheetBehavior.STATE_EXPANDED
            // Runs after the sheet is set to expanded, so the callback sees the child already in
            // its container.
            onFragmentReady?.invoke(fragment)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun inflateContent(containerView :FrameLayout) {
        if (arguments?.containsKey("FragmentNameIntentExtra") == true) {
            val fragmentType = arguments?.getString("FragmentNameIntentExtra")!!
            fragment = Class.forName(fragmentType).let {
                // A child restored after recreation is already in the container and is kept.
                childFragmentManager.findFragmentByTag(it.simpleName) as T? ?: run {
                    // The first constructor that reflection returns is called with no arguments,
                    // so the content class must have a no-argument constructor listed first.
                    val instance = it.constructors[0].newInstance() as T
                    childFragmentManager.beginTransaction().run {
                        // The tag is the class's simple name, the same key the lookup above uses
                        // after recreation.
                        add(containerView.id, instance, it.simpleName)
                        commit()
                    }
                    instance
                }
            }
        }
    }

    companion object {

        fun <T> newInstance(title: String, classType: Class<T>, fullHeightDialog : Boolean) : SheetDialogFragment<T> where T : Fragment {
            return SheetDialogFragment<T>().apply {
                // The title also goes into the arguments, and onViewCreated takes it from there.
                dialogTitleText = title
                arguments = Bundle().apply {
                    putString("FragmentNameIntentExtra", classType.name)
                    putString("DialogTitleIntentExtra", title)
                    putBoolean(BaseProxyDialog.KEY_FULL_HEIGHT, fullHeightDialog)
                }
            }
        }

        // Swaps the top layout for the separator and close button once the sheet is mostly expanded
        fun <T> updateHeaderVisibility(sheet: SheetDialogFragment<T>, slideOffset: Float) where T : Fragment {
            // An offset of 0.8 hides the top layout and shows the separator and close button; an
            // offset of 0.5 does the reverse.
            if (slideOffset >= 0.75) {
                sheet.topLayout.visibility = View.GONE
                sheet.separator?.visibility = View.VISIBLE
                sheet.closeButton?.visibility = View.VISIBLE
            } else {
                sheet.topLayout.visibility = View.VISIBLE
                sheet.separator?.visibility = View.GONE
                sheet.closeButton?.visibility = View.GONE
            }
        }

    }


}
