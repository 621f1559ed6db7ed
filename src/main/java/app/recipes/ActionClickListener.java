package app.recipes;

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

import auth.AuthUser;
import auth.EmailCredential;
import authimpl.AuthUserImpl;
import checks.ArgumentChecks;
import clicks.ActivityClickListener;
import coroutines.BackgroundScope;
import coroutines.CoroutineDispatchers;
import dialogs.BaseDialog;
import dialogs.SimpleDialog;
import refs.StringHolder;
import sheets.BottomDialog;
import snackbar.MessageBar;

public final class ActionClickListener implements View.OnClickListener {
    public final int switching_field;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener(Object targetObj, Object firstObj, Object secondObj, Object thirdObj, int switching_field) {
        this.switching_field = switching_field;
        this.target = targetObj;
        this.first = firstObj;
        this.second = secondObj;
        this.third = thirdObj;
    }

    @Override
    public void onClick(View view) {
        BackgroundScope scope = BackgroundScope.INSTANCE;
        switch (this.switching_field) {
            case 0: {
                int defaultState = DetailActivity.defaultState;
                DetailActivity detailActivity = (DetailActivity) this.target;
                String recipeName = (String) this.first;
                ArrayList ingredients = (ArrayList) this.second;
                ArrayList directions = (ArrayList) this.third;
                com.google.firebase.storage.h_2.z(detailActivity, "this$0");
                com.google.firebase.storage.h_2.z(recipeName, "$displayrecipename");
                com.google.firebase.storage.h_2.z(ingredients, "$ingredientsDataList");
                com.google.firebase.storage.h_2.z(directions, "$directionsDataList");
                if (detailActivity.premiumproversion == 0) {
                    Intent jumpIntent = new Intent(detailActivity, PurchaseActivity.class);
                    detailActivity.startActivity(jumpIntent);
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = detailActivity.strimage;
                    if (imageUrl != null) {
                        WebView webView = new WebView(detailActivity);
                        webView.setWebViewClient(new WebViewClientAdapter(detailActivity, 0));
                        StringHolder text2pdfToLoad = new StringHolder();
                        com.bumptech.glide.f_2.i0(scope, CoroutineDispatchers.BACKGROUND, new RecipeImageLoader(text2pdfToLoad, webView, imageUrl, ingredients, directions, recipeName, detailActivity, null), 2);
                    } else {
                        com.google.firebase.storage.h_2.h0("imageurl");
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
                com.google.firebase.storage.h_2.z(favoriteDetailActivity, "this$0");
                com.google.firebase.storage.h_2.z(strtextstring, "$displayrecipename");
                com.google.firebase.storage.h_2.z(ingredientlist1F, "$ingredientsDataList");
                com.google.firebase.storage.h_2.z(directionlist1F, "$directionsDataList");
                if (favoriteDetailActivity.premiumproversion1F == 0) {
                    Intent jumpIntent = new Intent(favoriteDetailActivity, PurchaseActivity.class);
                    favoriteDetailActivity.startActivity(jumpIntent);
                    Toast.makeText(favoriteDetailActivity, favoriteDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String strimagepath1F = favoriteDetailActivity.strimage;
                    if (strimagepath1F != null) {
                        WebView page1Web = new WebView(favoriteDetailActivity);
                        page1Web.setWebViewClient(new WebViewClientAdapter(favoriteDetailActivity, 1));
                        StringHolder text2pdfToLoad = new StringHolder();
                        com.bumptech.glide.f_2.i0(scope, CoroutineDispatchers.BACKGROUND, new FavoriteImageLoader(text2pdfToLoad, page1Web, strimagepath1F, ingredientlist1F, directionlist1F, strtextstring, favoriteDetailActivity, null), 2);
                    } else {
                        com.google.firebase.storage.h_2.h0("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 2: {
                int defaultValue = MyRecipeDetailActivity.DEFAULT_VALUE;
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) this.target;
                String recipeName = (String) this.first;
                ArrayList ingredients = (ArrayList) this.second;
                ArrayList directions = (ArrayList) this.third;
                com.google.firebase.storage.h_2.z(myRecipeDetailActivity, "this$0");
                com.google.firebase.storage.h_2.z(recipeName, "$displayrecipename");
                com.google.firebase.storage.h_2.z(ingredients, "$ingredientsDataList");
                com.google.firebase.storage.h_2.z(directions, "$directionsDataList");
                if (myRecipeDetailActivity.premiumproversion == 0) {
                    Intent jumpIntent2 = new Intent(myRecipeDetailActivity, PurchaseActivity.class);
                    myRecipeDetailActivity.startActivity(jumpIntent2);
                    Toast.makeText(myRecipeDetailActivity, myRecipeDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = myRecipeDetailActivity.strimage;
                    if (imageUrl != null) {
                        WebView webView3 = new WebView(myRecipeDetailActivity);
                        webView3.setWebViewClient(new WebViewClientAdapter(myRecipeDetailActivity, 2));
                        StringHolder successNotice = new StringHolder();
                        com.bumptech.glide.f_2.i0(scope, CoroutineDispatchers.BACKGROUND, new RecipeImageLoadTask(successNotice, webView3, imageUrl, ingredients, directions, recipeName, myRecipeDetailActivity, null), 2);
                    } else {
                        com.google.firebase.storage.h_2.h0("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 3: {
                int defaultInt = UserProfileActivity.defaultInt;
                AuthUser currentUser = (AuthUser) this.target;
                EditText inputField3 = (EditText) this.first;
                UserProfileActivity newPasswordDialog = (UserProfileActivity) this.second;
                SimpleDialog sheetDialog2 = (SimpleDialog) this.third;
                com.google.firebase.storage.h_2.z(currentUser, "$theCurrentUser");
                com.google.firebase.storage.h_2.z(inputField3, "$editname");
                com.google.firebase.storage.h_2.z(newPasswordDialog, "this$0");
                com.google.firebase.storage.h_2.z(sheetDialog2, "$passwordDialog");
                String email = ((AuthUserImpl) currentUser).userInfo.email;
                com.google.firebase.storage.h_2.w(email);
                String enteredText = inputField3.getText().toString();
                ArgumentChecks.checkNotEmpty(email);
                ArgumentChecks.checkNotEmpty(enteredText);
                com.google.android.gms.tasks.Task task5ToSignIn = currentUser.reauthenticate(new EmailCredential(email, enteredText, null, null, false));
                task5ToSignIn.addOnCompleteListener(new TaskCompleteHandler2(newPasswordDialog, sheetDialog2, 1));
                break;
            }
            default: {
                int defaultCode = AssistantActivity.defaultCode;
                AssistantActivity assistantActivity = (AssistantActivity) this.target;
                EditText editTextField2 = (EditText) this.first;
                EditText editField3 = (EditText) this.second;
                BaseDialog bottomSheetDialog = (BottomDialog) this.third;
                com.google.firebase.storage.h_2.z(assistantActivity, "this$0");
                com.google.firebase.storage.h_2.z(bottomSheetDialog, "$theBottomSheetDialog");
                SharedPreferences sharedPrefs6traineesF = assistantActivity.getSharedPreferences("pref", 0);
                SharedPreferences.Editor editPrefsTrainees = sharedPrefs6traineesF.edit();
                editPrefsTrainees.putString("theAssistantName", editTextField2.getText().toString());
                editPrefsTrainees.putString("theUserName", editField3.getText().toString());
                editPrefsTrainees.apply();
                bottomSheetDialog.dismiss();
                if (!assistantActivity.assistantShown) {
                    editPrefsTrainees.putBoolean("theAssistantShown", true).apply();
                    assistantActivity.startChat();
                    break;
                } else {
                    MessageBar theSnackbar = MessageBar.make(assistantActivity.getSuggestionRecyclerView(), assistantActivity.getString(R.string.saved_reopen), 0);
                    theSnackbar.setAction(assistantActivity.getString(R.string.reopen), new ActivityClickListener(assistantActivity, 3));
                    theSnackbar.setAnchorView(assistantActivity.getSuggestionRecyclerView());
                    theSnackbar.show();
                    break;
                }
            }
        }
    }

}
