/*
 * Runs one of two reactions when a dialog is dismissed, chosen by the integer given at
 * construction. Action 0 treats the held activity as an AddMyRecipeActivity and joins its eight
 * item fields into one text in placeholderText. Any other value treats it as an AssistantActivity:
 * if the assistant has not been shown, it records that in preferences and restarts the screen. The
 * cast happens inside onDismiss, so an activity of the wrong class for the chosen action fails
 * with ClassCastException only when the dialog closes.
 */
package app.recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class DismissActionListener implements DialogInterface.OnDismissListener
{
    /**
     * Selects the branch in onDismiss: 0 for the recipe form, and every other value for the
     * assistant.
     */
    public final int action;
    /**
     * Held as the base type and cast per action, so it must be the activity class that the action
     * expects.
     */
    public final AppCompatActivity activity;

    public DismissActionListener(AppCompatActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int action = this.action;
        AppCompatActivity activity = this.activity;
        switch (action) {
            case 0: {
                AddMyRecipeActivity addActivity = (AddMyRecipeActivity) activity;
                int initFlag = AddMyRecipeActivity.INIT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addActivity, "this$0");
                // empty fields are stored as "-"
                String item1 = addActivity.getTitem1Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem1Edit().getText().toString();
                String item2 = addActivity.getTitem2Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem2Edit().getText().toString();
                String item3 = addActivity.getTitem3Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem3Edit().getText().toString();
                String item4 = addActivity.getTitem4Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem4Edit().getText().toString();
                String item5 = addActivity.getTitem5Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem5Edit().getText().toString();
                String item6 = addActivity.getTitem6Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem6Edit().getText().toString();
                String item7 = addActivity.getTitem7Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem7Edit().getText().toString();
                String item8 = addActivity.getTitem8Edit().getText().toString().length() == 0
                        ? "-" : addActivity.getTitem8Edit().getText().toString();
                // The eight values are joined with "<br>" in field order, so the text always has
                // seven separators. For example, item1 "rice" with the rest empty gives
                // "rice<br>-<br>-<br>-<br>-<br>-<br>-<br>-". The "-" keeps every slot present, so
                // each position keeps its meaning.
                addActivity.placeholderText = new StringBuilder().append(item1).append("<br>")
                        .append(item2).append("<br>").append(item3).append("<br>").append(item4).append("<br>")
                        .append(item5).append("<br>").append(item6).append("<br>").append(item7).append("<br>").append(item8).toString();
                return;
            }
            default: {
                AssistantActivity assistantActivity = (AssistantActivity) activity;
                int initFlag = AssistantActivity.INIT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assistantActivity, "this$0");
                // When the activity's assistantShown flag is already true, dismissing changes
                // nothing.
                if (!assistantActivity.assistantShown) {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the new instance started next already sees the flag in the "pref" file.
                    assistantActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("theAssistantShown", true).apply();
                    // Starting a fresh AssistantActivity and finishing this one rebuilds the
                    // screen with the flag set.
                    assistantActivity.startActivity(new Intent(assistantActivity, AssistantActivity.class));
                    assistantActivity.finish();
                }
                return;
            }
        }
    }
}
