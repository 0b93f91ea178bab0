/*
 * Base bottom sheet for the proxy dialogs. onCreate injects user preferences, applies the sheet
 * style and reads the theme and full-height flag. onCreateView then picks one of two layouts, and
 * onViewCreated fills that layout in a fixed order. Subclasses supply their content through
 * inflateContent and clear their own view references in clearViewCache, which onDestroyView calls.
 * Show and dismiss events are forwarded to dismissListener, and show() declines to add the
 * fragment a second time.
 */
package app.proxy.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.browser.base.core.preferences.UserPreferences
import app.proxy.listeners.ProxyDialogListener
import app.extensions.injectUserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.util.isActivityAlive

/**
 * The generic Proxy dialog fragment that all our Proxy dialog fragments should extend.
 */
abstract class BaseProxyDialog : BottomSheetDialogFragment(), DialogInterface.OnShowListener {


    /**
     * Bound in bindViews; reading these earlier throws an uninitialized-property error.
     */
    protected lateinit var titleContentLayout: RelativeLayout
    protected lateinit var thumbImage: ImageView
    protected lateinit var topLayout: FrameLayout
    protected lateinit var dialogTitle: TextView
    lateinit var actionButton: ImageButton
    /**
     * Nullable because the layout may not contain a close button or separator, in which case
     * findViewById yields null.
     */
    var closeButton: AppCompatImageButton? = null
    var separator: View? = null
    lateinit var userPreferences: UserPreferences
    var dismissListener: ProxyDialogListener? = null
    protected var darkTheme = false
    protected var fullHeight = false

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // fullHeight is set in onCreate, which runs before this, from the KEY_FULL_HEIGHT
        // argument.
        return if (fullHeight) {
            inflater.inflate(R.layout.layout_proxy_full_dialog, container, false)
        } else {
            inflater.inflate(R.layout.layout_proxy_bottom_dialog, container, false)
        }
    }

    open fun bindViews(view: View) {
        titleContentLayout = view.findViewById(R.id.title_content_layout)
        topLayout = view.findViewById(R.id.top_layout)
        dialogTitle = view.findViewById(R.id.pick_location_title)
        actionButton = view.findViewById(R.id.action_button)
        separator = view.findViewById(R.id.separator)
        closeButton = view.findViewById(R.id.close_button)
        // The close click goes through onCloseClicked, so subclasses can override what closing
        // does.
        closeButton?.also {
            it.setOnClickListener(CloseClickListener(this))
        }

        thumbImage = view.findViewById(R.id.thumb_image)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectUserPreferences(this, BrowserApp.appComponent.userPreferencesProvider.get())

        // Styling the bottom sheet's background
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheet)

        // Any themeMode other than 0 counts as dark; for example, 1 or 2 both turn on the dark
        // colors in applyColors.
        darkTheme = userPreferences.themeMode != 0

        arguments?.also {
            // Without the key, fullHeight keeps its default false and the bottom layout is used.
            if (it.containsKey(KEY_FULL_HEIGHT)) {
                fullHeight = it.getBoolean(KEY_FULL_HEIGHT)
            }
        }
    }

    abstract fun inflateContent(container: FrameLayout)

    open fun setupViews() {

    }

    /**
     * This method is only required for the subclasses to clean its view cache.
     * This is called from [BaseProxyDialog.onDestroyView] method.
     */
    abstract fun clearViewCache()

    /**
     * The setter writes to dialogTitle, so the title must only be set after bindViews has run.
     */
    var title: Int = 0
        set(titleRes) {
        field = titleRes
        dialogTitle.text = resources.getString(titleRes)
    }

    open fun onCloseClicked() {
        activity?.also {
            // Dismisses only when the activity is alive and the fragment is still added.
            if (it.isActivityAlive() && this.isAdded) {
                dismiss()
            }
        }
    }

    open fun applyColors() {
        context?.also { context ->
            if (darkTheme) {
                // Dark theme tints the sheet background, the thumb and the close button, and makes
                // the title white. Light theme only tints the close button black and leaves other
                // colors as the layout sets them.
                view?.background?.also {
                    it.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.dark_secondary_background
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                thumbImage.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.white_20_opacity
                    ), PorterDuff.Mode.SRC_IN
                )
                dialogTitle.setTextColor(Color.WHITE)
                closeButton?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
            } else {
                closeButton?.setColorFilter(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN))
            }
        }
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        activity?.also {
            // Both the listener and the superclass dismissal run only while the activity is alive.
            if (it.isActivityAlive()) {
                dismissListener?.onDismiss()
                super.onDismiss(dialog)
            }
        }
    }

    @CallSuper
    override fun onShow(dialog: DialogInterface) {
        dismissListener?.onShown()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Content is inflated before bindViews so the subclass views exist when they are bound,
        // and colors are applied before setupViews runs.
        val contentLayout: FrameLayout = view.findViewById(R.id.proxy_dialog_content)
        inflateContent(contentLayout)
        bindViews(view)
        applyColors()
        setupViews()


        // Registered last, so onShow, which notifies dismissListener, fires for a dialog whose
        // views are already set up.
        dialog?.setOnShowListener(this)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog window exists at this point, so the animation style can be set on its
        // attributes.
        val window = dialog!!.window
        window!!.attributes.windowAnimations = R.style.BottomSheetDialogAnimation
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment whose state is saved is dismissed with state loss and then skipped by the
        // check below. That check also rejects a fragment that is already added, removing, hidden,
        // detached or in layout, and any tag already present in the manager.
        if (this.isStateSaved()) dismissAllowingStateLoss()
        if (!this.isDetached() && !this.isInLayout() && !this.isAdded() && !this.isRemoving() && !this.isHidden() && !this.isDetached() && !this.isStateSaved() && manager.findFragmentByTag(
                tag
            ) == null
        ) {

            super.show(manager, tag)
        }
    }

    companion object {
        const val KEY_FULL_HEIGHT = "FullHeightDialog"
    }
}
