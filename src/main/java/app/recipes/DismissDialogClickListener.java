package app.recipes;

import android.app.Dialog;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final holders.StringHolder dialog;

    public DismissDialogClickListener(int i, holders.StringHolder dialog) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        holders.StringHolder dialogHolder = this.dialog;
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                ((Dialog) dialogHolder.value).dismiss();
                return;
            }
            default: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                ((Dialog) dialogHolder.value).dismiss();
                return;
            }
        }
    }
}
