/*
 * Handles the confirm button of a report dialog for a recipe shown on one of two detail screens.
 * Type 0 expects the owner to be a DetailActivity and any other type a MyRecipeDetailActivity, and
 * the wrong pairing fails at the cast. The checked radio button can first add the recipe, and on
 * the first screen also its author, to block lists kept in the private preference file, then
 * restart at the home screen. Every path then sends the button text and typed message to the
 * server's report page and shows a thank-you toast.
 */
package app.recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.text.StringsKt;

import java.net.URLEncoder;

public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RadioGroup radioGroup;
    /**
     * The dialog's content view; the checked radio button is looked up inside it by id.
     */
    public final View reportView;
    public final AppCompatActivity owner;
    public final EditText messageInput;
    public ReportDialogListener(RadioGroup radioGroup, View view, AppCompatActivity owner, EditText editText, int i) {

        this.type = i;
        this.radioGroup = radioGroup;
        this.reportView = view;
        this.owner = owner;
        this.messageInput = editText;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
        switch (this.type) {
            case 0:
                View reportRecipeView = this.reportView;
                EditText messageInput = this.messageInput;
                // A ClassCastException here means a type 0 listener was built for a screen other
                // than DetailActivity.
                DetailActivity detailActivity = (DetailActivity) this.owner;
                RadioGroup radioGroup = this.radioGroup;
                int i2 = DetailActivity.defaultState;
                Intrinsics.checkNotNullParameter(reportRecipeView, "$reportRecipeView");
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // A button must be checked: with none, the id is -1, the lookup yields null and
                // reading its text below throws.
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButtonR = (RadioButton) reportRecipeView.findViewById(checkedRadioButtonId);
                // radio4 blocks this recipe, radio6 also blocks its author, and radio5 or any
                // other button blocks nothing; every choice then sends the report below.
                if (checkedRadioButtonId == R.id.radio4) {
                    SharedPreferences sp = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    // Read fresh at click time, so blocks made since the screen opened are kept;
                    // an absent list starts as a lone comma.
                    StringBuilder sb = new StringBuilder(sp.getString("blockedListRecipe", ","));
                    String id2 = detailActivity.id;
                    if (id2 == null) {
                        // Kotlin's exception for a lateinit property read before it was set; the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }

                    // Each block appends the id plus a comma, e.g. , becomes ,17, and then ,17,23,
                    // so every id sits between commas; an id already present is appended again.
                    String blockedlist = sb.append(id2).append(',').toString();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("blockedListRecipe", blockedlist);
                    editor.commit();
                    // finishAffinity closes this screen and those below it with the same affinity,
                    // so Back cannot return to the blocked recipe; the report below still runs in
                    // this call.
                    detailActivity.startActivity(new Intent(detailActivity, HomeActivity.class));
                    detailActivity.finishAffinity();
                } else if (checkedRadioButtonId == R.id.radio5) {

                } else if (checkedRadioButtonId == R.id.radio6) {
                    SharedPreferences sp = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    StringBuilder sb = new StringBuilder(sp.getString("blockedListRecipe", ","));
                    String id2 = detailActivity.id;
                    if (id2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }

                    String blockedlist = sb.append(id2).append(',').toString();
                    SharedPreferences.Editor editor = sp.edit();
                    // The author list starts as a lone bar and gains the capitalized author plus a
                    // bar, e.g. |Cook| and then |Cook|Baker|, so each name sits between bars.
                    String blockedlistauthor = sp.getString("blockedListAuthor", "|");
                    String s = detailActivity.auther;
                    if (s == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("auther");
                        throw null;
                    }
                    // Stored capitalized, so the saved name differs from the raw field when that
                    // starts in lower case.
                    s = StringsKt.capitalize(s);
                    blockedlistauthor = blockedlistauthor + s + "|";
                    editor.putString("blockedListRecipe", blockedlist);
                    editor.putString("blockedListAuthor", blockedlistauthor);
                    editor.commit();
                    detailActivity.startActivity(new Intent(detailActivity, HomeActivity.class));
                    detailActivity.finishAffinity();
                }
                // URLEncoder with UTF-8 turns spaces into plus signs and escapes & and =, so the
                // message cannot break the query; e.g. Spam plus a message of hi there becomes
                // Spam+hi+there.
                String encoded = URLEncoder.encode(radioButtonR.getText().toString() + " " + ((Object) messageInput.getText()), "utf-8");
                Intrinsics.checkNotNullExpressionValue(encoded, "encode(msg, \"utf-8\")");
                StringBuilder sb = new StringBuilder();
                sb.append(detailActivity.getContentUrl());
                sb.append("hbrecipes/reportbug.php?id=");
                String id3 = detailActivity.id;
                if (id3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }

                sb.append(id3);
                sb.append("&msg=");
                sb.append(encoded);
                // The toast follows the fetch call directly; nothing here checks the server's
                // answer.
                detailActivity.fetchUrl(sb.toString());
                Toast.makeText(detailActivity, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                return;
            default:
                View reportRecipeView2 = this.reportView;
                EditText messageInput2 = this.messageInput;
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) this.owner;
                RadioGroup radioGroup2 = this.radioGroup;
                int i3 = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(reportRecipeView2, "$reportRecipeView");
                Intrinsics.checkNotNullParameter(myRecipeDetailActivity, "this$0");
                int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
                RadioButton radioButtonR2 = (RadioButton) reportRecipeView2.findViewById(checkedRadioButtonId2);

                // Same radio handling as the first branch, except that radio6 here blocks only the
                // recipe, like radio4, and leaves the author list alone.
                if (checkedRadioButtonId2 == R.id.radio4) {
                    SharedPreferences sp2 = myRecipeDetailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    StringBuilder sb2 = new StringBuilder(sp2.getString("blockedListRecipe", ","));
                    String id4 = myRecipeDetailActivity.id;
                    if (id4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // Example: a stored list ,5, with id 9 becomes ,5,9,
                    String blockedlist2 = sb2.append(id4).append(',').toString();
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putString("blockedListRecipe", blockedlist2);
                    editor2.commit();
                    myRecipeDetailActivity.startActivity(new Intent(myRecipeDetailActivity, HomeActivity.class));
                    myRecipeDetailActivity.finishAffinity();
                } else if (checkedRadioButtonId2 == R.id.radio5) {

                } else if (checkedRadioButtonId2 == R.id.radio6) {
                    SharedPreferences sp2 = myRecipeDetailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    StringBuilder sb2 = new StringBuilder(sp2.getString("blockedListRecipe", ","));
                    String id5 = myRecipeDetailActivity.id;
                    if (id5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }

                    String blockedlist2 = sb2.append(id5).append(',').toString();
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putString("blockedListRecipe", blockedlist2);
                    editor2.commit();
                    myRecipeDetailActivity.startActivity(new Intent(myRecipeDetailActivity, HomeActivity.class));
                    myRecipeDetailActivity.finishAffinity();
                }
                String encoded2 = URLEncoder.encode(radioButtonR2.getText().toString() + " " + ((Object) messageInput2.getText()), "utf-8");
                Intrinsics.checkNotNullExpressionValue(encoded2, "encode(msg, \"utf-8\")");
                StringBuilder sb2 = new StringBuilder();
                // Uses the screen's contentServer field directly, where the first branch calls
                // getContentUrl.
                sb2.append(myRecipeDetailActivity.contentServer);
                sb2.append("hbrecipes/reportbug.php?id=");
                String id6 = myRecipeDetailActivity.id;
                if (id6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }

                sb2.append(id6);
                sb2.append("&msg=");
                sb2.append(encoded2);
                myRecipeDetailActivity.requestUrl(sb2.toString());
                Toast.makeText(myRecipeDetailActivity, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                return;
        }
        } catch (Throwable thrown) {
            // Any throwable, including the checked encoding exception from URLEncoder, is rethrown
            // as it is, since onClick cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
