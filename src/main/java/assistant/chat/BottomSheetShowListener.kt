/*
 * On show, finds the dialog's design_bottom_sheet container and attaches a
 * BottomSheetLayoutListener, given that view and its BottomSheetBehavior, to run on every global
 * layout pass.
 */
package assistant.chat

import android.content.DialogInterface
import android.widget.FrameLayout
import com.welsabex.lunchrecipes.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Throws ClassCastException if set on a dialog that is not a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )

        bottomSheetInternal?.let {
            val behavior = BottomSheetBehavior.from(it)
            it.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(it, behavior))
        }
    }
}
