/*
 * Handles a dialog button press according to a type number fixed at construction, so one class can
 * serve several dialogs; type 5 dismisses the dialog and returns.
 */
package app.recipes;

import android.content.DialogInterface;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Set by the caller; values other than 0 to 5 take the default branch.
     */
    public final int type;
    public DialogClickListener3(int i) {
        this.type = i;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2;
        switch (this.type) {
            case 0:
                int i3 = DetailActivity.defaultState;
                break;
            case 1:
                break;
            case 2:
                i2 = UserProfileActivity.defaultInt;
                break;
            case 3:
                int i4 = UserProfileActivity.defaultInt;
                break;
            case 4:
                int i5 = UserProfileActivity.defaultInt;
                break;
            case 5:
                dialogInterface.dismiss();
                return;
            default:
                int i6 = AssistantActivity.defaultCode;
                break;
        }
    }
}
