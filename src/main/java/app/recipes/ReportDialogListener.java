package app.recipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import builder.StringBuilderFactory;
import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;
import format.TextFormatter;
import join.ListJoiner;
import ui.BaseActivity;

import java.net.URLEncoder;

public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RadioGroup radioGroup;
    public final View reportView;
    public final BaseActivity owner;
    public final EditText messageInput;
    public ReportDialogListener(RadioGroup radioGroup, View view, BaseActivity owner, EditText editText, int i) {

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
                DetailActivity detailActivity = (DetailActivity) this.owner;
                RadioGroup radioGroup = this.radioGroup;
                int i2 = DetailActivity.defaultState;
                h_2.z(reportRecipeView, "$reportRecipeView");
                h_2.z(detailActivity, "this$0");
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButtonR = (RadioButton) reportRecipeView.findViewById(checkedRadioButtonId);
                if (checkedRadioButtonId == R.id.radio4) {
                    SharedPreferences sp = detailActivity.getSharedPreferences("pref", 0);
                    StringBuilder sb = StringBuilderFactory.of(sp.getString("blockedListRecipe", ","));
                    String id2 = detailActivity.recipeId;
                    if (id2 == null) {
                        h_2.h0("id");
                        throw null;
                    }

                    String blockedlist = ListJoiner.join(sb, id2, ',');
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("blockedListRecipe", blockedlist);
                    editor.commit();
                    detailActivity.startActivity(new Intent(detailActivity, HomeActivity.class));
                    detailActivity.finishAffinity();
                } else if (checkedRadioButtonId == R.id.radio5) {

                } else if (checkedRadioButtonId == R.id.radio6) {
                    SharedPreferences sp = detailActivity.getSharedPreferences("pref", 0);
                    StringBuilder sb = StringBuilderFactory.of(sp.getString("blockedListRecipe", ","));
                    String id2 = detailActivity.recipeId;
                    if (id2 == null) {
                        h_2.h0("id");
                        throw null;
                    }

                    String blockedlist = ListJoiner.join(sb, id2, ',');
                    SharedPreferences.Editor editor = sp.edit();
                    String blockedlistauthor = sp.getString("blockedListAuthor", "|");
                    String s = detailActivity.author;
                    if (s == null) {
                        h_2.h0("auther");
                        throw null;
                    }
                    s = TextFormatter.format(s);
                    blockedlistauthor = blockedlistauthor + s + "|";
                    editor.putString("blockedListRecipe", blockedlist);
                    editor.putString("blockedListAuthor", blockedlistauthor);
                    editor.commit();
                    detailActivity.startActivity(new Intent(detailActivity, HomeActivity.class));
                    detailActivity.finishAffinity();
                }
                String encoded = URLEncoder.encode(radioButtonR.getText().toString() + " " + ((Object) messageInput.getText()), "utf-8");
                h_2.y(encoded, "encode(msg, \"utf-8\")");
                StringBuilder sb = new StringBuilder();
                sb.append(detailActivity.contentServer);
                sb.append("hbrecipes/reportbug.php?id=");
                String id3 = detailActivity.recipeId;
                if (id3 == null) {
                    h_2.h0("id");
                    throw null;
                }

                sb.append(id3);
                sb.append("&msg=");
                sb.append(encoded);
                detailActivity.loadRecipeContent(sb.toString());
                Toast.makeText(detailActivity, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                return;
            default:
                View reportRecipeView2 = this.reportView;
                EditText messageInput2 = this.messageInput;
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) this.owner;
                RadioGroup radioGroup2 = this.radioGroup;
                int i3 = MyRecipeDetailActivity.defaultState;
                h_2.z(reportRecipeView2, "$reportRecipeView");
                h_2.z(myRecipeDetailActivity, "this$0");
                int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
                RadioButton radioButtonR2 = (RadioButton) reportRecipeView2.findViewById(checkedRadioButtonId2);

                if (checkedRadioButtonId2 == R.id.radio4) {
                    SharedPreferences sp2 = myRecipeDetailActivity.getSharedPreferences("pref", 0);
                    StringBuilder sb2 = StringBuilderFactory.of(sp2.getString("blockedListRecipe", ","));
                    String id4 = myRecipeDetailActivity.recipeId;
                    if (id4 == null) {
                        h_2.h0("id");
                        throw null;
                    }
                    String blockedlist2 = ListJoiner.join(sb2, id4, ',');
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putString("blockedListRecipe", blockedlist2);
                    editor2.commit();
                    myRecipeDetailActivity.startActivity(new Intent(myRecipeDetailActivity, HomeActivity.class));
                    myRecipeDetailActivity.finishAffinity();
                } else if (checkedRadioButtonId2 == R.id.radio5) {

                } else if (checkedRadioButtonId2 == R.id.radio6) {
                    SharedPreferences sp2 = myRecipeDetailActivity.getSharedPreferences("pref", 0);
                    StringBuilder sb2 = StringBuilderFactory.of(sp2.getString("blockedListRecipe", ","));
                    String id5 = myRecipeDetailActivity.recipeId;
                    if (id5 == null) {
                        h_2.h0("id");
                        throw null;
                    }

                    String blockedlist2 = ListJoiner.join(sb2, id5, ',');
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putString("blockedListRecipe", blockedlist2);
                    editor2.commit();
                    myRecipeDetailActivity.startActivity(new Intent(myRecipeDetailActivity, HomeActivity.class));
                    myRecipeDetailActivity.finishAffinity();
                }
                String encoded2 = URLEncoder.encode(radioButtonR2.getText().toString() + " " + ((Object) messageInput2.getText()), "utf-8");
                h_2.y(encoded2, "encode(msg, \"utf-8\")");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(myRecipeDetailActivity.contentServer);
                sb2.append("hbrecipes/reportbug.php?id=");
                String id6 = myRecipeDetailActivity.recipeId;
                if (id6 == null) {
                    h_2.h0("id");
                    throw null;
                }

                sb2.append(id6);
                sb2.append("&msg=");
                sb2.append(encoded2);
                myRecipeDetailActivity.fetchRecipe(sb2.toString());
                Toast.makeText(myRecipeDetailActivity, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                return;
        }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
