package assistant;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

/**
 * The button of the "limit reached" dialog: a premium user out of today's questions only closes it
 * ("understood"); a free user is taken to the premium purchase screen ("get premium").
 */
public final class LimitDialogButtonListener implements View.OnClickListener {
    public final boolean isOutOfDailyLimit;
    public final AssistantActivity activity;
    public final AlertDialog dialog;

    public LimitDialogButtonListener(boolean isOutOfDailyLimit, AssistantActivity activity, AlertDialog dialog) {
        this.isOutOfDailyLimit = isOutOfDailyLimit;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (!isOutOfDailyLimit) {
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
        }
    }
}
