/*
 * Handles clicks on a recipe detail screen, with the integer given at construction choosing among
 * five reactions. Action 0 closes the screen and opens AddMyRecipeActivity with the recipe id.
 * Action 1 shows a report dialog, action 2 shows a unit chart dialog, action 3 toggles the recipe
 * as a favorite, and any other value opens the favorites list. The activity's fields (id, db,
 * parentLayout and the recipe texts) must be set before a click; each read that finds null throws
 * an uninitialized-property exception. Action 3 keeps the favorite icon, the local RecipeDatabase
 * row and a server request in step.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.FavoritesActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.R;

import com.google.android.material.snackbar.Snackbar;

public final class MyRecipeDetailClickListener implements View.OnClickListener
{
    /**
     * Chosen per button when the listener is made; action 3 itself builds an action-4 instance for
     * its snackbar.
     */
    public final int action;
    public final MyRecipeDetailActivity activity;

    public MyRecipeDetailClickListener(MyRecipeDetailActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MyRecipeDetailActivity activity = this.activity;
        switch (action) {
            case 0: {
                int initFlag = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finish comes before startActivity; the new screen still opens, because
                // startActivity only queues the intent, and this screen is not kept on the back
                // stack.
                activity.finish();
                Intent intent = new Intent(activity, AddMyRecipeActivity.class);
                String id = activity.id;
                // The Kotlin helper throws when id is null, so the throw null after it is never
                // reached.
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                intent.putExtra("id", id);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                int initFlag = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The feedback field and radio group are looked up in this freshly inflated view,
                // not in the activity's own layout.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialogbox_report_recipe, null);
                Intrinsics.checkNotNullExpressionValue(dialogView, "factory.inflate(R.layout\u2026gbox_report_recipe, null)");
                EditText editText = (EditText) dialogView.findViewById(R.id.feedback);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup1);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                builder.setTitle(activity.getString(R.string.report_a_problem));
                // ReportDialogListener receives the radio group, the dialog view, the activity,
                // the feedback field and selector 1, and runs only when Report is pressed.
                builder.setPositiveButton(R.string.report, new ReportDialogListener(radioGroup, dialogView, activity, editText, 1));
                builder.show();
                return;
            }
            case 2: {
                int initFlag = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Only a view is set, with no buttons, so the chart dialog is closed by dismissing
                // it.
                builder.setView(LayoutInflater.from(activity).inflate(R.layout.dialogbox_unitchart, null));
                builder.show();
                return;
            }
            case 3: {
                int initFlag = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RecipeDatabase db = activity.db;
                if (db == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                String id = activity.id;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                // A count above zero means the recipe already has a local favorite row, so this
                // click removes it; zero means it is added. The id must parse as an int, or
                // Integer.parseInt throws NumberFormatException.
                if (db.countRecipe(Integer.parseInt(id)) > 0) {
                    // already a favorite: remove it
                    activity.getFavoriteImage().setImageResource(R.drawable.favr);
                    RecipeDatabase db2 = activity.db;
                    if (db2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String id2 = activity.id;
                    if (id2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // The local row is removed first, then the server is told through the minus
                    // endpoint. That URL is contentServer, then the hbrecipes2 string, then the
                    // path; for id "42" it ends in "recipeid=42".
                    db2.deleteRecipe(Integer.parseInt(id2));
                    StringBuilder builder = new StringBuilder().append(activity.contentServer)
                            .append(activity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/myrecipefavoriteminus.php?recipeid=");
                    String id3 = activity.id;
                    if (id3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    activity.requestUrl(builder.append(id3).toString());
                    View parentLayout = activity.parentLayout;
                    if (parentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    // A plain snackbar confirms the removal; unlike the add path it has no action.
                    Snackbar.make(parentLayout, activity.getString(R.string.favoriteremoved), Snackbar.LENGTH_SHORT).show();
                } else {
                    activity.getFavoriteImage().setImageResource(R.drawable.favrg);
                    RecipeDatabase db2 = activity.db;
                    if (db2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String id2 = activity.id;
                    if (id2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    int parseInt = Integer.parseInt(id2);
                    String recipename = activity.recipename;
                    if (recipename == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recipename");
                        throw null;
                    }
                    String imageurl = activity.imageurl;
                    if (imageurl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                    String duration = activity.duration;
                    if (duration == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("duration");
                        throw null;
                    }
                    String ingredients = activity.ingredients;
                    if (ingredients == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ingredients");
                        throw null;
                    }
                    // Ingredients are stored with a leading "<br> ", and directions with "<br> "
                    // before and "<br>" after; for directions "Boil" the stored text is "<br>
                    // Boil<br>". Every other value is stored as it is.
                    String ingredientsText = "<br> ".concat(ingredients);
                    StringBuilder builder = new StringBuilder("<br> ");
                    String directions = activity.directions;
                    if (directions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("directions");
                        throw null;
                    }
                    String directionsText = builder.append(directions).append("<br>").toString();
                    String servings = activity.servings;
                    if (servings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("servings");
                        throw null;
                    }
                    String calories = activity.calories;
                    if (calories == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("calories");
                        throw null;
                    }
                    String nutritionalfacts = activity.nutritionalfacts;
                    if (nutritionalfacts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
                        throw null;
                    }
                    // insertRecipe takes the id as an int followed by eight strings; the order of
                    // these arguments must match its parameter order.
                    db2.insertRecipe(parseInt, recipename, imageurl, duration, ingredientsText, directionsText, servings, calories, nutritionalfacts);
                    Settings.Secure.getString(activity.getContentResolver(), "android_id");
                    StringBuilder builder1 = new StringBuilder().append(activity.contentServer)
                            .append(activity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/myrecipefavoriteadd.php?recipeid=");
                    String id3 = activity.id;
                    if (id3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // The add request mirrors the removal one and differs only in the php file
                    // name.
                    activity.requestUrl(builder1.append(id3).toString());
                    View parentLayout = activity.parentLayout;
                    if (parentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    Snackbar snackbar = Snackbar.make(parentLayout, activity.getString(R.string.favoriteadded), Snackbar.LENGTH_SHORT);
                    // The snackbar action reuses this class with action 4, which falls into the
                    // default branch and opens FavoritesActivity.
                    snackbar.setAction(activity.getString(R.string.favviewall), new MyRecipeDetailClickListener(activity, 4));
                    snackbar.show();
                }
                return;
            }
            // Any action other than 0 to 3, including the 4 set by the favorite snackbar, opens
            // the favorites list.
            default: {
                int initFlag = MyRecipeDetailActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, FavoritesActivity.class));
                return;
            }
        }
    }
}
