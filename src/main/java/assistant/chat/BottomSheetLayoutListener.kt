package assistant.chat

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens the assistant settings sheet fully once it has been laid out (so the name fields are not hidden
 * behind the keyboard or the peek height), then stops listening.
 */
class BottomSheetLayoutListener(
    private val sheet: View,
    private val behavior: BottomSheetBehavior<*>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        sheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
        behavior.peekHeight = sheet.height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
