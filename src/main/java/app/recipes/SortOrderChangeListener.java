/*
 * Saves the sort choice picked in a radio dialog and reopens GridActivity. The checked button id
 * maps to a "sortorder" value of 2, 1 or 0, which is committed synchronously. The current activity
 * is then finished and a new GridActivity is started with its url, title, sortable and paging
 * values as extras, and finally the dialog is dismissed.
 */
package app.recipes;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class SortOrderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SharedPreferences.Editor editor;
    public final GridActivity activity;
    public final Dialog dialog;

    public SortOrderChangeListener(SharedPreferences.Editor editor, GridActivity activity, Dialog dialog) {
        this.editor = editor;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        GridActivity activity = this.activity;
        Dialog dialog = this.dialog;
        SharedPreferences.Editor editor = this.editor;
        // radio3 stores 2 and radio2 stores 1. Any other id stores 0, including -1, which
        // RadioGroup passes when the selection is cleared.
        if (checkedId == R.id.radio3) {
            editor.putInt("sortorder", 2);
            // commit writes synchronously, so the value is stored before the activity is restarted
            // below.
            editor.commit();
        } else if (checkedId == R.id.radio2) {
            editor.putInt("sortorder", 1);
            editor.commit();
        } else {
            editor.putInt("sortorder", 0);
            editor.commit();
        }
        // finish only schedules the close, so the activity's fields can still be read for the new
        // intent.
        activity.finish();
        final Intent intent = new Intent(activity, GridActivity.class);

        String baseUrl2 = activity.urlRealString;
        // If this field was never set, an UninitializedPropertyAccessException is thrown after
        // finish has been called but before the new activity starts. The same holds for the three
        // checks below.
        if (baseUrl2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("urlRealString");
            throw null;
        }
        intent.putExtra("url", baseUrl2);
        String pageTitle2 = activity.pageTitle;
        if (pageTitle2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
            throw null;
        }
        intent.putExtra("pageTitle", pageTitle2);
        String sortable2 = activity.sortable;
        if (sortable2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sortable");
            throw null;
        }
        intent.putExtra("sortable", sortable2);
        String paging2 = activity.paging;

        if (paging2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paging");
            throw null;
        }
        intent.putExtra("paging", paging2);
        activity.startActivity(intent);
        // The dialog is dismissed only after the new activity has been requested.
        dialog.dismiss();

    }


}
