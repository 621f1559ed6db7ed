/*
 * Dialog button handler on the detail screen that sets the integer preference ratevar to 0 in the
 * private "pref" file. Both action values do the same thing, so the action code does not change
 * behaviour, and the clicked button index is ignored. The write uses commit, which saves
 * synchronously before the handler returns.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welsabex.lunchrecipes.DetailActivity;

public final class RateResetClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DetailActivity detailActivity;

    public RateResetClickListener(DetailActivity detailActivity, int i) {
        this.action = i;
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        Context context = this.detailActivity;
        switch (action) {
            case 0: {
                int defaultState = DetailActivity.defaultState;
                Intrinsics.checkNotNullParameter(context, "this$0");
                SharedPreferences.Editor edit = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                // Overwrites any earlier value, and creates the key if it is not yet present.
                edit.putInt("ratevar", 0);
                edit.commit();
                return;
            }
            default: {
                int defaultState = DetailActivity.defaultState;
                Intrinsics.checkNotNullParameter(context, "this$0");
                SharedPreferences.Editor edit = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                edit.putInt("ratevar", 0);
                edit.commit();
                return;
            }
        }
    }
}
