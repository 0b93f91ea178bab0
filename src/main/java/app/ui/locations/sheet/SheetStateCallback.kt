package app.ui.locations.sheet

import android.view.View
import androidx.fragment.app.Fragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.util.isActivityAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.abs

/**
 * Watches the dialog's bottom sheet. When the sheet reaches the hidden state and the activity is
 * alive, it closes the dialog. While the sheet is dragged, it updates the header only after the
 * offset has moved more than the threshold since the last update.
 */
class SheetStateCallback<T>(
    private val sheet: SheetDialogFragment<T>
) : BottomSheetBehavior.BottomSheetCallback() where T : Fragment {

    /**
     * The offset at the last header update, starting at 0.
     */
    private var lastOffset = 0f

    private val threshold = 0.15

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (sheet.activity?.isActivityAlive() == true) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> sheet.onCloseClicked()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Only react once the sheet has moved noticeably since the last update
        if (abs(slideOffset - lastOffset) > threshold) {
            SheetDialogFragment.updateHeaderVisibility(sheet, slideOffset)
            // Starting from 0, a slide to 0.1 is ignored, while a slide to 0.2 updates the header
            // and becomes the new reference point.
            lastOffset = slideOffset
        }
    }

}
