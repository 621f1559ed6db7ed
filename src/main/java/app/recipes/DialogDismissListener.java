/*
 * Click listener that dismisses the dialog it holds.
 */
package app.recipes;

import android.app.Dialog;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Both branches of onClick run the same steps, so the value stored here does not change what a
     * click does.
     */
    public final int kind;

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i2) {
        this.kind = i2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        Dialog dialog = this.dialog;
        // Any kind other than 0 takes the default branch, which dismisses the same dialog.
        switch (i2) {
            case 0:
                int i3 = HomeActivity.ZERO_VALUE;
                // Throws at once if the dialog is null, before dismiss is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                int i4 = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
