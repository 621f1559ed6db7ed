/*
 * Records a theme choice made in the settings theme dialog. A tap writes the listener's index
 * under "theme_selection" through the shared editor, closes the dialog and calls
 * applyThemeAndRestart on the SettingsActivity.
 */
package app.recipes;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.welsabex.lunchrecipes.SettingsActivity;

public final class ThemeOptionClickListener implements View.OnClickListener {

    /**
     * 0 and 1 store themselves; any other value stores 2.
     */
    public final int index;
    public final SharedPreferences.Editor editor;
    public final SettingsActivity activity;
    public final Dialog dialog;

    /**
     * Several instances share one editor and one dialog; only the index differs between them.
     */
    public ThemeOptionClickListener(SharedPreferences.Editor editor, Dialog dialog, SettingsActivity settingsActivity, int i) {
        this.index = i;
        this.editor = editor;
        this.dialog = dialog;
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0 -> {
                var this$0 = this.activity;
                int i = SettingsActivity.defaultFlag;
                // These checks stop with an exception if the editor, dialog or activity was passed
                // as null, before anything is written.
                checkNotNullParameter(this.editor, "$editor");
                checkNotNullParameter(this.dialog, "$dialog");
                checkNotNullParameter(this.activity, "this$0");
                this.editor.putInt("theme_selection", 0);
                // commit() writes synchronously, so the choice is already stored when
                // applyThemeAndRestart runs.
                this.editor.commit();
                this.dialog.dismiss();
                this$0.applyThemeAndRestart();
            }
            case 1 -> {
                var this$0 = this.activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this.editor, "$editor");
                checkNotNullParameter(this.dialog, "$dialog");
                checkNotNullParameter(this.activity, "this$0");
                this.editor.putInt("theme_selection", 1);
                this.editor.commit();
                this.dialog.dismiss();
                this$0.applyThemeAndRestart();
            }
            // Index 2 and any unexpected index end here and store 2.
            default -> {
                var this$0 = this.activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this.editor, "$editor");
                checkNotNullParameter(this.dialog, "$dialog");
                checkNotNullParameter(this.activity, "this$0");
                this.editor.putInt("theme_selection", 2);
                this.editor.commit();
                this.dialog.dismiss();
                this$0.applyThemeAndRestart();
            }
        }
    }
}
