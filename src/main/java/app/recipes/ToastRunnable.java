/*
 * Shows one short toast on a PurchaseActivity when run, with the message picked by a mode set at
 * construction: a restored-subscription text for 0, a no-records text for 1, and the no-network
 * text for 2 and every other value. Toast.makeText needs a thread with a Looper, so this has to be
 * run on one, such as the main thread.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;

public final class ToastRunnable implements Runnable {
    public final PurchaseActivity activity;
    /**
     * Read on every run; any value other than 0 and 1 shows the no-network message.
     */
    public final int switching_field;

    public ToastRunnable(PurchaseActivity activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.switching_field) {
            case 0: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                PurchaseActivity purchaseActivity = this.activity;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // Modes 0 and 1 look the text up through getResources, which yields the same
                // string as getString.
                Toast clientTimeout = Toast.makeText(purchaseActivity, purchaseActivity.getResources().getString(R.string.sub_restored), Toast.LENGTH_SHORT);
                clientTimeout.show();
                break;
            }
            case 1: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                PurchaseActivity purchaseActivity = this.activity;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast serviceDown = Toast.makeText(purchaseActivity, purchaseActivity.getResources().getString(R.string.sub_no_records), Toast.LENGTH_SHORT);
                serviceDown.show();
                break;
            }
            case 2: {
                PurchaseActivity likeActivity = this.activity;
                Intrinsics.checkNotNullParameter(likeActivity, "this$0");
                Toast.makeText(likeActivity, likeActivity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                PurchaseActivity addRecipeActivity = this.activity;
                Intrinsics.checkNotNullParameter(addRecipeActivity, "this$0");
                Toast.makeText(addRecipeActivity, addRecipeActivity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }


}
