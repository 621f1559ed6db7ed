/*
 * Click handler that closes a dialog held in a shared reference cell. The dialog is read from the
 * cell at click time, not at construction, so the cell may be filled after the listener is
 * attached. By the time of the click it must hold a Dialog, or the cast or the dismiss call fails.
 */
package app.recipes;

import android.app.Dialog;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;
import kotlin.jvm.internal.Ref;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Ref.ObjectRef dialog;

    public DismissDialogClickListener(int i, Ref.ObjectRef dialog) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Ref.ObjectRef dialogHolder = this.dialog;
        // Both action values take the same path, so the action code does not change behaviour.
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                ((Dialog) dialogHolder.element).dismiss();
                return;
            }
            default: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                ((Dialog) dialogHolder.element).dismiss();
                return;
            }
        }
    }
}
