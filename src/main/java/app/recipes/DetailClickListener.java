/*
 * Handles the clicks on the recipe detail screen, with one listener object per control and the
 * action number given to the constructor choosing the branch that each click runs. Every branch
 * reads the recipe's data from fields of the same DetailActivity, which must already be filled in:
 * a needed field that is still null ends the click with an exception naming that field. Toggling a
 * favorite changes both the local RecipeDatabase and a server, through URLs that the activity
 * fetches. Sign-in is judged by a non-empty "displayname" in the "pref" preferences, which the
 * upload and review actions require.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.welsabex.lunchrecipes.CommentsActivity;
import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.FavoritesActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;


/**
 * One instance serves one control, so several instances with different action numbers can share
 * the same activity.
 */
public final class DetailClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Numbers 0 to 5 each have their own branch, and every
     * other value falls to the default branch, which opens the favorites screen.
     */
    public final int action;
    /**
     * The screen whose fields, database, preferences and launchers every branch uses. The listener
     * itself holds no other state.
     */
    public final DetailActivity activity;

    /**
     * The action number is fixed here and never changes, so a control always runs the same branch.
     */
    public DetailClickListener(DetailActivity detailActivity, int action) {
        this.action = action;
        this.activity = detailActivity;
    }

    /**
     * Runs on each click. Each branch ends in a return or a throw, so no branch falls through into
     * the next one.
     */
    @Override
    public final void onClick(View view) {
        int action = this.action;
        DetailActivity detailActivity = this.activity;
        switch (action) {
            case 0: {
                int classInit = DetailActivity.classInit;
                // Throws if the activity reference is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                String imageUrl = detailActivity.imageurl;
                // The preview needs the recipe's image URL. Without it the dialog is never built,
                // and the click throws at the end of this branch.
                if (imageUrl != null) {
                    // Full-size photo preview
                    Dialog dialog = new Dialog(detailActivity);
                    // The title feature has to be dropped before setContentView, because the
                    // window rejects feature requests after its content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialogbox_photo_preview3);
                    View previewView = dialog.findViewById(R.id.previewImageview);
                    // fitCenter scales the whole photo to fit inside the preview view, keeping its
                    // proportions and never cropping it.
                    Glide.with(detailActivity).load(imageUrl).fitCenter().into((ImageView) previewView);
                    Window window = dialog.getWindow();
                    // getWindow can return null, so the background is set only when a window
                    // exists.
                    if (window != null) {
                        window.setBackgroundDrawableResource(17170445);
                    }
                    dialog.show();
                    return;
                }
                // Reached only when imageurl is null. It throws an exception that names the field,
                // and the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            case 1: {
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // The chart is only a fixed layout with no buttons added. The user dismisses it
                // the usual way for an AlertDialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(detailActivity);
                builder.setView(LayoutInflater.from(detailActivity).inflate(R.layout.dialogbox_unitchart, null));
                builder.show();
                return;
            }
            case 2: {
                // Toggle favorite state
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // A count above zero for this id means the recipe is already a favorite, so this
                // click removes it. Otherwise the click adds it.
                RecipeDatabase database = detailActivity.getDatabase();
                String id = detailActivity.id;
                if (id != null) {
                    // Integer.parseInt throws NumberFormatException if id is not a decimal
                    // integer, for example "12a", and that stops the toggle before anything
                    // changes.
                    if (database.countRecipe(Integer.parseInt(id)) > 0) {
                        // The icon is switched before the database is changed, so if a later null
                        // check throws, the icon has already changed.
                        detailActivity.favoriteImageview.setImageResource(R.drawable.favr);
                        RecipeDatabase removeDatabase = detailActivity.getDatabase();
                        String removeId = detailActivity.id;
                        if (removeId != null) {
                            // Removes the local row first, then tells the server with a request
                            // that carries only the recipe id.
                            removeDatabase.deleteRecipe(Integer.parseInt(removeId));
                            StringBuilder sb = new StringBuilder();
                            sb.append(detailActivity.getContentUrl());
                            sb.append(detailActivity.getString(R.string.hbrecipes2));
                            sb.append("/commoncodes/favoriteminus.php?recipeid=");
                            String recipeId = detailActivity.id;
                            if (recipeId != null) {
                                sb.append(recipeId);
                                // The full URL is the activity's content URL, then the hbrecipes2
                                // string, then the favoriteminus path with the id appended. For id
                                // "42" it ends in "favoriteminus.php?recipeid=42".
                                detailActivity.fetchUrl(sb.toString());
                                View parentLayout = detailActivity.parentLayout;
                                if (parentLayout != null) {
                                    Snackbar.make(parentLayout, detailActivity.getString(R.string.favoriteremoved), Snackbar.LENGTH_SHORT).show();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("id");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // Adding needs every recipe field. They are checked one at a time in this
                    // order: id, recipename, imageurl, duration, ingredients, directions,
                    // servings, calories, nutritionalfacts. The first one that is null throws, and
                    // the row is then not inserted.
                    detailActivity.favoriteImageview.setImageResource(R.drawable.favrg);
                    RecipeDatabase addDatabase = detailActivity.getDatabase();
                    String addId = detailActivity.id;
                    if (addId != null) {
                        int parseInt = Integer.parseInt(addId);
                        String recipeName = detailActivity.recipename;
                        if (recipeName != null) {
                            String imageUrl = detailActivity.imageurl;
                            if (imageUrl != null) {
                                String duration = detailActivity.duration;
                                if (duration != null) {
                                    String ingredients = detailActivity.ingredients;
                                    if (ingredients == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("ingredients");
                                        throw null;
                                    } else if (detailActivity.directions != null) {
                                        String servings = detailActivity.servings;
                                        if (servings == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("servings");
                                            throw null;
                                        } else if (detailActivity.calories != null) {
                                            String nutritionalFacts = detailActivity.nutritionalfacts;
                                            if (nutritionalFacts != null) {
                                                // All the fields are passed in one call, so the
                                                // stored favorite keeps everything the detail screen
                                                // shows and does not depend on the server later.
                                                addDatabase.insertRecipe(parseInt, recipeName, imageUrl, duration, ingredients, detailActivity.directions, servings, detailActivity.calories, nutritionalFacts);
                                                // The device's Settings.Secure ANDROID_ID is sent as
                                                // the userid, so the server can tie the favorite to
                                                // this device without a sign-in.
                                                String androidId = Settings.Secure.getString(detailActivity.getContentResolver(), "android_id");
                                                StringBuilder sb2 = new StringBuilder();
                                                sb2.append(detailActivity.getContentUrl());
                                                sb2.append(detailActivity.getString(R.string.hbrecipes2));
                                                sb2.append("/commoncodes/favoriteadd.php?userid=");
                                                sb2.append(androidId);
                                                sb2.append("&recipeid=");
                                                String recipeId = detailActivity.id;
                                                if (recipeId != null) {
                                                    sb2.append(recipeId);
                                                    // The add request carries the userid and the
                                                    // recipeid. The remove request at the other branch
                                                    // carries only the recipeid.
                                                    detailActivity.fetchUrl(sb2.toString());
                                                    SharedPreferences sharedPreferences = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                                                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this.getSharedPreferences(\"pref\", MODE_PRIVATE)");
                                                    // Every third favorite asks for a rating; 0 means never ask again
                                                    int rateCount = sharedPreferences.getInt("ratevar", 1);
                                                    // The counter starts at 1 when absent. Each add with
                                                    // a non-zero counter stores the counter plus one, so
                                                    // the nth add sees n. The prompt shows when n is a
                                                    // multiple of 3: the 3rd, 6th and 9th adds, and so
                                                    // on.
                                                    if (rateCount != 0) {
                                                        if (rateCount % 3 == 0) {
                                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(detailActivity);
                                                            builder2.setTitle(detailActivity.getString(R.string.love_using));
                                                            builder2.setMessage(detailActivity.getString(R.string.enjoyed_using) + detailActivity.getString(R.string.toolbarname) + detailActivity.getString(R.string.would_you_rate));
                                                            builder2.setNeutralButton(R.string.later, new DialogClickListener3(0));
                                                            builder2.setNegativeButton(R.string.never, new RateResetClickListener(detailActivity, 0));
                                                            builder2.setPositiveButton(R.string.rate_now, new RateResetClickListener(detailActivity, 1));
                                                            // The counter is still advanced when the prompt
                                                            // shows, so the next prompt waits for three more
                                                            // adds whichever button is pressed.
                                                            SharedPreferences.Editor promptEdit = sharedPreferences.edit();
                                                            promptEdit.putInt("ratevar", rateCount + 1);
                                                            // commit writes synchronously, so the new count is
                                                            // saved before the dialog appears.
                                                            promptEdit.commit();
                                                            // The Later, Never and Rate now buttons use
                                                            // listeners constructed here. Never and Rate now
                                                            // both get the activity, so they can act on the
                                                            // stored state.
                                                            builder2.show();
                                                        } else {
                                                            // Off-prompt adds just advance the counter. A
                                                            // counter of 0 skips this step too, so it stays at
                                                            // 0.
                                                            SharedPreferences.Editor edit = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                                            Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                                                            edit.putInt("ratevar", rateCount + 1);
                                                            edit.commit();
                                                        }
                                                    }
                                                    // The confirmation shows whether or not the rating
                                                    // prompt appeared.
                                                    View parentLayout = detailActivity.parentLayout;
                                                    if (parentLayout != null) {
                                                        Snackbar messageBar = Snackbar.make(parentLayout, detailActivity.getString(R.string.favoriteadded), Snackbar.LENGTH_SHORT);
                                                        // The snackbar's action button gets a new listener
                                                        // with action 6. Six has no case of its own, so it
                                                        // lands in the default branch and opens the
                                                        // favorites screen.
                                                        messageBar.setAction(detailActivity.getString(R.string.favviewall), new DetailClickListener(detailActivity, 6));
                                                        messageBar.show();
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                                                    throw null;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("id");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("calories");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("directions");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("duration");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recipename");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
            }
            case 3: {
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // The report layout is inflated here so that its feedback field and radio group
                // can be passed to the report listener, which reads them when Report is pressed.
                View dialogView = LayoutInflater.from(detailActivity).inflate(R.layout.dialogbox_report_recipe, null);
                Intrinsics.checkNotNullExpressionValue(dialogView, "factory.inflate(R.layout…gbox_report_recipe, null)");
                EditText editText = (EditText) dialogView.findViewById(R.id.feedback);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup1);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(detailActivity);
                builder3.setView(dialogView);
                builder3.setTitle(detailActivity.getString(R.string.report_a_problem));
                // Report is the dialog's only button. Closing the dialog any other way sends
                // nothing.
                builder3.setPositiveButton(R.string.report, new ReportDialogListener(radioGroup, dialogView, detailActivity, editText, 0));
                builder3.show();
                return;
            }
            case 4: {
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                SharedPreferences sharedPreferences2 = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "this@DetailActivity.getS…ces(\"pref\", MODE_PRIVATE)");
                // A missing displayname reads as the empty string, so a user who never signed in
                // is treated the same as one whose name was cleared.
                if (Intrinsics.areEqual(sharedPreferences2.getString("displayname", ""), "")) {
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show();
                    // The user is sent to the profile screen to sign in. The picker is not opened,
                    // so the user has to tap again afterwards.
                    Intent intent = new Intent(detailActivity, UserProfileActivity.class);
                    detailActivity.startActivity(intent);
                    return;
                }
                // The request limits the picker to images, with no video.
                PickVisualMediaRequest.Builder request = new PickVisualMediaRequest.Builder();
                request.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                // The picked image is delivered to the launcher held by the activity. This
                // listener does nothing further with it.
                detailActivity.getActivityResultLauncher().launch(request.build());
                return;
            }
            case 5: {
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                SharedPreferences sharedPreferences3 = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "this@DetailActivity.getS…ces(\"pref\", MODE_PRIVATE)");
                // Same sign-in check as the upload action, with a message about reviews instead.
                if (Intrinsics.areEqual(sharedPreferences3.getString("displayname", ""), "")) {
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.sign_in_to_review), Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(detailActivity, UserProfileActivity.class);
                    detailActivity.startActivity(intent2);
                    return;
                }
                Intent commentsIntent = new Intent(detailActivity, CommentsActivity.class);
                // frompage is set to "reviews", which tells CommentsActivity what this screen
                // opened it for. recipeid is the activity's id string, passed unparsed.
                commentsIntent.putExtra("frompage", "reviews");
                String recipeId = detailActivity.id;
                if (recipeId != null) {
                    commentsIntent.putExtra("recipeid", recipeId);
                    detailActivity.startActivity(commentsIntent);
                    return;
                }
                // Reached only when id is null, after the sign-in check has passed.
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            }
            default: {
                // Handles action 6 from the favorite-added snackbar and any other number not
                // matched above.
                int classInit = DetailActivity.classInit;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // Opens the favorites list without extras, so that screen chooses on its own what
                // to show.
                detailActivity.startActivity(new Intent(detailActivity, FavoritesActivity.class));
                return;
            }
        }
    }
}
