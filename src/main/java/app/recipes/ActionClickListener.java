/*
 * Handles clicks for four screens through one listener. Its integer mode picks the branch and
 * decides how the four stored objects are cast. Modes 0, 1 and 2 serve three recipe detail
 * screens: a non-premium user is sent to the purchase screen, and a premium user gets an
 * off-screen WebView plus an IO coroutine that receives the recipe image address, name and lists.
 * Mode 3 reauthenticates the signed-in Firebase user with the password typed in a dialog, and
 * every other mode saves assistant and user names from a bottom sheet. Each branch reads fields of
 * its target activity directly, so the stored objects must match the types their mode expects, or
 * the casts throw ClassCastException.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.FavoriteDetailActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import java.util.ArrayList;

import android.app.Dialog;
import assistant.AssistantClickListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, 2 and 3 have their own cases, and every other value,
     * negative ones included, falls to the assistant-name case.
     */
    public final int switching_field;
    /**
     * Object the branch acts on: the detail activity in modes 0 to 2, the FirebaseUser in mode 3
     * and the AssistantActivity otherwise.
     */
    public final Object target;
    /**
     * Recipe name in modes 0 to 2, the password field in mode 3 and the assistant-name field
     * otherwise.
     */
    public final Object first;
    /**
     * Ingredient list in modes 0 to 2, the UserProfileActivity in mode 3 and the user-name field
     * otherwise.
     */
    public final Object second;
    /**
     * Direction list in modes 0 to 2, the password dialog in mode 3 and, otherwise, a dialog that
     * must be a BottomSheetDialog or the cast fails.
     */
    public final Object third;

    /**
     * Stores the objects unchecked; casts and null checks only happen when a click reaches the
     * branch chosen by switching_field.
     */
    public ActionClickListener(Object targetObj, Object firstObj, Object secondObj, Object thirdObj, int switching_field) {
        this.switching_field = switching_field;
        this.target = targetObj;
        this.first = firstObj;
        this.second = secondObj;
        this.third = thirdObj;
    }

    @Override
    public void onClick(View view) {
        GlobalScope scope = GlobalScope.INSTANCE;
        switch (this.switching_field) {
            case 0: {
                int defaultState = DetailActivity.defaultState;
                DetailActivity detailActivity = (DetailActivity) this.target;
                String recipeName = (String) this.first;
                ArrayList ingredients = (ArrayList) this.second;
                ArrayList directions = (ArrayList) this.third;
                // Each checkNotNullParameter throws, naming the captured value, if it is null,
                // before any screen change happens.
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                Intrinsics.checkNotNullParameter(recipeName, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredients, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directions, "$directionsDataList");
                // A premium flag of 0 sends the user to PurchaseActivity with a short toast and
                // loads nothing; any other value, negative ones included, takes the loading path.
                if (detailActivity.getPreUser() == 0) {
                    Intent jumpIntent = new Intent(detailActivity, PurchaseActivity.class);
                    detailActivity.startActivity(jumpIntent);
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = detailActivity.imageurl;
                    // A null imageurl ends in the else branch, which throws
                    // UninitializedPropertyAccessException instead of loading.
                    if (imageUrl != null) {
                        // The WebView is created on the click thread and never added to a layout
                        // here; it is passed with AdWebViewClient mode 0 to RecipeImageLoader.
                        WebView webView = new WebView(detailActivity);
                        webView.setWebViewClient(new AdWebViewClient(detailActivity, 0));
                        // The Ref.ObjectRef starts with a null element and is handed to the loader
                        // as a mutable slot it can set and read.
                        Ref.ObjectRef text2pdfToLoad = new Ref.ObjectRef();
                        // Runs the loader on Dispatchers.IO and schedules it at once; the trailing
                        // null is the completion that launch supplies when it calls create.
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RecipeImageLoader(text2pdfToLoad, webView, imageUrl, ingredients, directions, recipeName, detailActivity, null));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 1: {
                int defaultValue = FavoriteDetailActivity.DEFAULT_VALUE;
                FavoriteDetailActivity favoriteDetailActivity = (FavoriteDetailActivity) this.target;
                String strtextstring = (String) this.first;
                ArrayList ingredientlist1F = (ArrayList) this.second;
                ArrayList directionlist1F = (ArrayList) this.third;
                Intrinsics.checkNotNullParameter(favoriteDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(strtextstring, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredientlist1F, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directionlist1F, "$directionsDataList");
                // Same gate as mode 0, but it reads premiumUser, uses AdWebViewClient mode 1 and
                // uses FavoriteImageLoader.
                if (favoriteDetailActivity.premiumUser == 0) {
                    Intent jumpIntent = new Intent(favoriteDetailActivity, PurchaseActivity.class);
                    favoriteDetailActivity.startActivity(jumpIntent);
                    Toast.makeText(favoriteDetailActivity, favoriteDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String strimagepath1F = favoriteDetailActivity.imageUrl;
                    if (strimagepath1F != null) {
                        WebView page1Web = new WebView(favoriteDetailActivity);
                        page1Web.setWebViewClient(new AdWebViewClient(favoriteDetailActivity, 1));
                        Ref.ObjectRef text2pdfToLoad = new Ref.ObjectRef();
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FavoriteImageLoader(text2pdfToLoad, page1Web, strimagepath1F, ingredientlist1F, directionlist1F, strtextstring, favoriteDetailActivity, null));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 2: {
                int defaultValue = MyRecipeDetailActivity.INIT_FLAG;
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) this.target;
                String recipeName = (String) this.first;
                ArrayList ingredients = (ArrayList) this.second;
                ArrayList directions = (ArrayList) this.third;
                Intrinsics.checkNotNullParameter(myRecipeDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(recipeName, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredients, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directions, "$directionsDataList");
                // Mode 2 repeats the gate with premiumuser, AdWebViewClient mode 2 and
                // RecipeImageLoadTask.
                if (myRecipeDetailActivity.premiumuser == 0) {
                    Intent jumpIntent2 = new Intent(myRecipeDetailActivity, PurchaseActivity.class);
                    myRecipeDetailActivity.startActivity(jumpIntent2);
                    Toast.makeText(myRecipeDetailActivity, myRecipeDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = myRecipeDetailActivity.imageurl;
                    if (imageUrl != null) {
                        WebView webView3 = new WebView(myRecipeDetailActivity);
                        webView3.setWebViewClient(new AdWebViewClient(myRecipeDetailActivity, 2));
                        Ref.ObjectRef successNotice = new Ref.ObjectRef();
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RecipeImageLoadTask(successNotice, webView3, imageUrl, ingredients, directions, recipeName, myRecipeDetailActivity, null));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 3: {
                int defaultInt = UserProfileActivity.defaultInt;
                FirebaseUser currentUser = (FirebaseUser) this.target;
                EditText inputField3 = (EditText) this.first;
                UserProfileActivity newPasswordDialog = (UserProfileActivity) this.second;
                Dialog sheetDialog2 = (Dialog) this.third;
                Intrinsics.checkNotNullParameter(currentUser, "$theCurrentUser");
                Intrinsics.checkNotNullParameter(inputField3, "$editname");
                Intrinsics.checkNotNullParameter(newPasswordDialog, "this$0");
                Intrinsics.checkNotNullParameter(sheetDialog2, "$passwordDialog");
                // getEmail may return null for an account without an email, and checkNotNull then
                // throws before the password is read.
                String email = currentUser.getEmail();
                Intrinsics.checkNotNull(email);
                String enteredText = inputField3.getText().toString();
                // An empty field gets an error and the dialog stays open with nothing sent; a lone
                // space is not empty and is sent as the password.
                if (enteredText.isEmpty()) {
                    inputField3.setError(newPasswordDialog.getString(R.string.dialog_enter_password));
                    break;
                }
                // checkNotEmpty throws IllegalArgumentException on an empty string; the password
                // has already passed isEmpty, so only an empty email can trip it.
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(enteredText);
                // reauthenticate returns a Task at once; TaskCompleteHandler2 mode 1 gets the
                // profile activity and the dialog and handles the outcome later, so the dialog is
                // not dismissed here.
                com.google.android.gms.tasks.Task task5ToSignIn = currentUser.reauthenticate(EmailAuthProvider.getCredential(email, enteredText));
                task5ToSignIn.addOnCompleteListener(new TaskCompleteHandler2(newPasswordDialog, sheetDialog2, 1));
                break;
            }
            default: {
                int defaultCode = AssistantActivity.defaultCode;
                AssistantActivity assistantActivity = (AssistantActivity) this.target;
                EditText editTextField2 = (EditText) this.first;
                EditText editField3 = (EditText) this.second;
                Dialog bottomSheetDialog = (BottomSheetDialog) this.third;
                Intrinsics.checkNotNullParameter(assistantActivity, "this$0");
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$theBottomSheetDialog");
                // Both names go to the private "pref" file under theAssistantName and theUserName;
                // empty fields are stored as empty strings.
                SharedPreferences sharedPrefs6traineesF = assistantActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editPrefsTrainees = sharedPrefs6traineesF.edit();
                editPrefsTrainees.putString("theAssistantName", editTextField2.getText().toString());
                editPrefsTrainees.putString("theUserName", editField3.getText().toString());
                // apply updates the in-memory prefs at once and writes to disk in the background.
                editPrefsTrainees.apply();
                bottomSheetDialog.dismiss();
                // On the first save the flag theAssistantShown is stored and the chat starts;
                // later saves only show a snackbar whose reopen action is AssistantClickListener
                // mode 3.
                if (!assistantActivity.assistantShown) {
                    editPrefsTrainees.putBoolean("theAssistantShown", true).apply();
                    assistantActivity.startChat();
                    break;
                } else {
                    Snackbar theSnackbar = Snackbar.make(assistantActivity.getSuggestionRecyclerView(), assistantActivity.getString(R.string.saved_reopen), Snackbar.LENGTH_LONG);
                    theSnackbar.setAction(assistantActivity.getString(R.string.reopen), new AssistantClickListener(assistantActivity, 3));
                    theSnackbar.setAnchorView(assistantActivity.getSuggestionRecyclerView());
                    theSnackbar.show();
                    break;
                }
            }
        }
    }

}
