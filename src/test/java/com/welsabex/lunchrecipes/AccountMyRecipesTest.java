package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import app.recipes.RecipeDatabase;
import app.recipes.RecipeEntry;
import app.recipes.RecipeImageItem;

import contentserver.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The account screen (sign up/in/out, reset, verify, delete), my recipes (browse, view, write with a
// photo, edit, delete), my recipe photos, against the content and sign-in stand-ins. Community: CommunityTest.
@RunWith(RobolectricTestRunner.class)
public class AccountMyRecipesTest extends AppTestBase {
    /**
     * One password serves every account the tests make, so signedInProfile can sign in again to an
     * account made by an earlier test or run.
     */
    static final String PASS = "secret123";

    /**
     * Runs before each test. It marks the first run as done, points content requests at the local
     * server and signs out, so no test starts with an account left over by another.
     */
    @Before
    public void firstRunDone() {
        // as after the first run: language chosen, content server from the Remote Config defaults
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).putString("contentServer", "http://127.0.0.1:18080/").commit();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signUpSignInWithWrongAndRightPasswordResetVerifyAndSignOut() throws Exception {
        // The nanoTime suffix gives a new address on each run, so sign-up never meets an existing
        // account.
        String email = "tess" + System.nanoTime() + "@example.com";
        // The story1 card on the home screen leads to the account screen. startedOf finds that
        // intent and launch starts the activity from it.
        Activity home = start(HomeActivity.class, null);
        home.findViewById(R.id.story1).performClick();
        UserProfileActivity profile = launch(startedOf(home, UserProfileActivity.class), UserProfileActivity.class);
        // Signed out: the e-mail sign-in button shows and the sign-out button is hidden.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.emailSignin).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.sign_out_button).getVisibility());

        // sign up: the new account gets its name and icon, a verification mail, and is signed out to verify
        profile.findViewById(R.id.emailSignin).performClick();
        // The latest dialog is the sign-in dialog. Its link opens the sign-up dialog, which is
        // then the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dontHaveAccount).performClick();
        Dialog signUp = ShadowDialog.getLatestDialog();
        type(signUp, R.id.username, "tess");
        type(signUp, R.id.useremail, email);
        type(signUp, R.id.userpass1, PASS);
        type(signUp, R.id.userpass2, PASS);
        signUp.findViewById(R.id.sign_up_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(email));
        // The default "x" means the wait ends only once "email" is stored as an empty string, not
        // while the key is missing.
        waitFor(() -> "".equals(prefs().getString("email", "x")));

        // an unknown e-mail and a wrong password are refused, the right one signs in
        signIn(profile, "nobody" + System.nanoTime() + "@example.com", PASS);
        // Each failed attempt is told apart by its own toast, and no e-mail is stored.
        assertEquals(profile.getString(R.string.account_not_found), ShadowToast.getTextOfLatestToast());
        signIn(profile, email, "wrongpass1");
        assertEquals(profile.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("email", ""));
        signIn(profile, email, PASS);
        waitFor(() -> email.equals(prefs().getString("email", "")));
        assertEquals("tess", prefs().getString("displayname", ""));
        // For a display name starting with t, the stored icon url ends in T.png.
        assertTrue(prefs().getString("photourl", "").endsWith("images/profileicons/T.png"));
        // The stored uid must match the signed-in FirebaseAuth user.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), prefs().getString("uid", ""));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.verifyemaillin).getVisibility());

        // sign out clears the stored account
        profile.findViewById(R.id.sign_out_button).performClick();
        waitFor(() -> "".equals(prefs().getString("email", "x")));
        assertEquals("", prefs().getString("displayname", "x"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.emailSignin).getVisibility());

        // reset password
        profile.findViewById(R.id.emailSignin).performClick();
        Dialog signInDialog = ShadowDialog.getLatestDialog();
        type(signInDialog, R.id.usersigninemail, email);
        signInDialog.findViewById(R.id.forgotPassword).performClick();
        waitFor(() -> profile.getString(R.string.password_reset_mail_sent).equals(ShadowToast.getTextOfLatestToast()));
        // the mail's link sets a new password: the old one is refused, the new one signs in
        assertTrue(FirebaseAuth.getInstance().confirmPasswordReset(mailCode("resetPassword"), "newpass12").isSuccessful());
        signIn(profile, email, PASS);
        assertEquals(profile.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());

        // verify e-mail: the mail is sent, the account is signed out until verified
        signIn(profile, email, "newpass12");
        waitFor(() -> email.equals(prefs().getString("email", "")));
        // Sending the verification mail signs the account out, so the wait is for the stored
        // e-mail to become empty.
        profile.findViewById(R.id.verifyEmailButton).performClick();
        waitFor(() -> "".equals(prefs().getString("email", "x")));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(profile.getString(R.string.verification_mail_to) + " " + email));
        // the mail's link verifies the address: the next sign-in shows no verify row
        assertTrue(FirebaseAuth.getInstance().applyActionCode(mailCode("verifyEmail")).isSuccessful());
        signIn(profile, email, "newpass12");
        waitFor(() -> email.equals(prefs().getString("email", "")));
        assertEquals(View.GONE, profile.findViewById(R.id.verifyemaillin).getVisibility());
    }

    // Google's sign-in screen is Play services' own: the test answers its intent with the account and ID token it
    // would return, and the app signs in to the Auth stand-in with that token.
    @Test
    public void googleSignInStoresTheGoogleAccount() throws Exception {
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        ((android.view.ViewGroup) profile.findViewById(R.id.sign_in_button)).getChildAt(0).performClick(); // Google's button inside
        // The intent the Google button sent; receiveResult answers this same intent below.
        Intent hub = started(profile);
        String claims = "{\"email\":\"gina@example.com\",\"name\":\"Gina\",\"picture\":\"http://127.0.0.1:18080/images/g.png\"}";
        // The ID token has three dot-separated parts. Only the middle one carries the claims,
        // encoded URL-safe base64 with no padding or wrapping.
        String token = "e30." + android.util.Base64.encodeToString(claims.getBytes("UTF-8"),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP) + ".sig";
        // The account is built from JSON with GoogleSignInAccount.zab. Its expirationTime is the
        // current time in seconds plus 3600, one hour ahead.
        Intent result = new Intent()
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zab(
                        "{\"id\":\"g1\",\"tokenId\":\"" + token + "\",\"email\":\"gina@example.com\",\"expirationTime\":\""
                                + (System.currentTimeMillis() / 1000 + 3600) + "\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}"));
        shadowOf(profile).receiveResult(hub, Activity.RESULT_OK, result);
        waitFor(() -> "gina@example.com".equals(prefs().getString("email", "")));
        assertEquals("Gina", prefs().getString("displayname", ""));
        assertEquals("http://127.0.0.1:18080/images/g.png", prefs().getString("photourl", ""));
        // A Google account shows no verify-e-mail row.
        assertEquals(View.GONE, profile.findViewById(R.id.verifyemaillin).getVisibility());
    }

    /** The one-time code of the last mail of this kind in the sign-in stand-in's outbox. */
    static String mailCode(String mode) throws java.io.IOException {
        // Each line of the outbox file in the app's files directory is one mail.
        List<String> mails = Files.readAllLines(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "firebase_auth_outbox.txt").toPath());
        // Keeps the last line containing "mode=" plus the mode. get() throws if no such mail
        // exists.
        String last = mails.stream().filter(line -> line.contains("mode=" + mode)).reduce((a, b) -> b).get();
        // 8 is the length of "oobCode=", so the code runs from there to the end of the line and
        // must be the line's last parameter.
        return last.substring(last.indexOf("oobCode=") + 8);
    }

    @Test
    public void deleteMyDataThenMyAccountAfterReenteringThePassword() {
        UserProfileActivity profile = signedInProfile("Ravi", "ravi@example.com");
        // This account starts with one recipe on the server.
        assertEquals(1, myRecipes(profile).recipes.size());

        // with the server down, deleting the data says so and keeps the account
        ContentServer.setDown(true);
        profile.findViewById(R.id.deleteAccount).performClick();
        // The negative button deletes only the account's data. Reentering the password sends the
        // request, and with the server failing a connection_error toast shows and the account
        // stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        reenterPassword(PASS);
        waitFor(() -> profile.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        ContentServer.setDown(false);

        profile.findViewById(R.id.deleteAccount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // delete_account_data
        // An empty password sets an error on the field and leaves the dialog open, so the next
        // reenterPassword types into the same dialog.
        reenterPassword(""); // an empty password is asked for again
        assertEquals(profile.getString(R.string.dialog_enter_password),
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editname)).getError().toString());
        reenterPassword(PASS);
        idle();
        // After deleting the data the list is empty, but the stored e-mail shows the account is
        // still signed in.
        MyRecipesGridActivity empty = myRecipes(profile);
        assertEquals(0, empty.recipes.size());
        assertEquals("ravi@example.com", prefs().getString("email", ""));

        profile.findViewById(R.id.deleteAccount).performClick();
        // The positive button deletes the account itself. Afterwards the stored e-mail is cleared
        // and signing in with the old password fails.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // delete_account
        reenterPassword(PASS);
        waitFor(() -> profile.getString(R.string.account_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("email", ""));
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("ravi@example.com", PASS).isSuccessful());
    }

    @Test
    public void myRecipesListEmptyStateAndRetryWhenServerDown() {
        UserProfileActivity profile = signedInProfile("Mia", "mia@example.com");
        MyRecipesGridActivity grid = myRecipes(profile);
        // The first recipe's title must match both the list data and the bound item view. The
        // hidden titleText means a non-empty list.
        assertEquals("Peanut Butter Energy Balls", ((RecipeEntry) grid.recipes.get(0)).title);
        assertEquals(View.GONE, grid.titleText.getVisibility());
        assertEquals("Peanut Butter Energy Balls", ((TextView) item(grid.recipesList, 0).findViewById(R.id.recipename)).getText().toString());

        // A fresh account has no recipes, so titleText shows as the empty state.
        UserProfileActivity other = signedInProfile("Noor", "noor" + System.nanoTime() + "@example.com");
        MyRecipesGridActivity none = myRecipes(other);
        assertEquals(0, none.recipes.size());
        assertEquals(View.VISIBLE, none.titleText.getVisibility());

        // With the server failing, opening my recipes shows an alert with the connection_error
        // message.
        ContentServer.setDown(true);
        other.findViewById(R.id.uploadrecipe).performClick();
        launch(startedOf(other, MyRecipesGridActivity.class), MyRecipesGridActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(other.getString(R.string.connection_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void viewMyRecipeBookmarkNutritionShareUnitChartPremiumPrintAndReport() {
        MyRecipesGridActivity grid = myRecipes(signedInProfile("Ravi", "ravi@example.com"));
        MyRecipeDetailActivity detail = openFirst(grid);
        assertEquals("Vegetable Pulao", detail.recipeName.getText().toString());
        // The favorites count shows as the number, a space and the localized "favorited" word.
        assertEquals("6 " + detail.getString(R.string.favorited), detail.recipefavoritesTextview.getText().toString());
        assertEquals(View.VISIBLE, detail.editButton.getVisibility());

        RecipeDatabase db = new RecipeDatabase(detail);
        detail.favoriteImageview.performClick();
        // Each tap toggles recipe 5001's row in the local database: one row, then none.
        assertEquals(1, db.countRecipe(5001));
        detail.favoriteImageview.performClick();
        assertEquals(0, db.countRecipe(5001));

        detail.nutrifactsLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.unitChartLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.shareLayout.performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Share starts a chooser, and the send intent sits in its EXTRA_INTENT with the recipe
        // name at the start of the text.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Vegetable Pulao"));

        // print is premium-only: an unpaid user is sent to the purchase screen
        detail.printLayout.performClick();
        // startedOf fails unless the unpaid print tap opens the purchase screen.
        startedOf(detail, PurchaseActivity.class);

        // report a problem, as opened from Home (frompage=home), by a paid user (no billing re-check on this path)
        prefs().edit().putInt("premiumuser", 1).commit();
        // A copy of the detail intent with frompage=home opens a second detail screen as if from
        // home.
        Intent fromHome = new Intent(detail.getIntent()).putExtra("frompage", "home");
        MyRecipeDetailActivity shown = start(MyRecipeDetailActivity.class, fromHome);
        waitFor(() -> shown.detailContentLayout.getVisibility() == View.VISIBLE);
        // a paid user's print builds the recipe page and prints it once loaded (Robolectric never reports that itself)
        DetailTest.RecordingPrintManager.jobs.clear();
        shown.printLayout.performClick();
        waitFor(() -> shown.webView != null);
        // No activity started: the paid user is not sent to the purchase screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(shown.webView).getLastLoadDataWithBaseURL().data.contains("Vegetable Pulao"));
        // The page-finished callback is called by hand. The print job is created only after it.
        shadowOf(shown.webView).getWebViewClient().onPageFinished(shown.webView, "about:blank");
        assertEquals(1, DetailTest.RecordingPrintManager.jobs.size());
        // Opened from home, the detail screen shows the report button and hides the edit button.
        assertEquals(View.VISIBLE, shown.reportProblem.getVisibility());
        assertEquals(View.GONE, shown.editButton.getVisibility());
        shown.reportProblem.performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) report.findViewById(R.id.radio5)).setChecked(true);
        ((EditText) report.findViewById(R.id.feedback)).setText("salt missing");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report dialog needs a reason and text. Sending it ends in this fixed confirmation
        // toast.
        waitFor(() -> "Details reported. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writeMyRecipeWithPhotoAfterEmptyFieldIsRefused() throws Exception {
        UserProfileActivity profile = signedInProfile("Kim", "kim" + System.nanoTime() + "@example.com");
        MyRecipesGridActivity grid = myRecipes(profile);
        grid.buttonFloat.performClick();
        AddMyRecipeActivity add = launch(startedOf(grid, AddMyRecipeActivity.class), AddMyRecipeActivity.class);

        add.recipeNameEdit.setText("Lemon Rice");
        // With only the name filled, create is refused with the fill_fields toast.
        add.create.performClick();
        assertEquals(add.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());

        // a photo from the content picker is uploaded to Storage and shown
        add.btnimg.performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/42");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is registered as the content of the picked uri, so the app can read real
        // image bytes from it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The uploaded photo's url starts with "file:" and has the user's uid under /img/.
        waitFor(() -> add.spareText1.startsWith("file:"));
        assertTrue(add.spareText1.contains("/img/" + prefs().getString("uid", "") + "/"));

        add.servingsEdit.setText("2");
        add.durationEdit.setText("20 mins");
        add.ingredientsEdit.setText("1 cup rice\n1 lemon");
        add.directionsEdit.setText("Cook the rice.\nAdd lemon juice.");
        add.create.performClick();
        waitFor(() -> add.getString(R.string.recipe_added).equals(ShadowToast.getTextOfLatestToast()));
        MyRecipesGridActivity after = launch(startedOf(add, MyRecipesGridActivity.class), MyRecipesGridActivity.class);
        waitFor(() -> after.recipes.size() == 1);
        RecipeEntry mine = (RecipeEntry) after.recipes.get(0);
        assertEquals("Lemon Rice", mine.title);
        // The saved recipe keeps the uploaded photo's url as its image.
        assertEquals(add.spareText1, mine.imageUrl);
    }

    @Test
    public void editMyRecipeThenDeleteItAndTheListNoLongerShowsIt() {
        MyRecipesGridActivity grid = myRecipes(signedInProfile("Ravi", "ravi@example.com"));
        MyRecipeDetailActivity detail = openFirst(grid);
        detail.editButton.performClick();
        AddMyRecipeActivity edit = launch(startedOf(detail, AddMyRecipeActivity.class), AddMyRecipeActivity.class);
        // The edit screen fills its fields from the recipe asynchronously, so the test waits for
        // the name before changing it.
        waitFor(() -> edit.recipeNameEdit.getText().toString().equals("Vegetable Pulao"));
        // In edit mode the create button reads recipe_update.
        assertEquals(edit.getString(R.string.recipe_update), edit.create.getText().toString());
        assertTrue(edit.ingredientsEdit.getText().toString().startsWith("2 cups basmati rice\n1 cup mixed vegetables"));
        edit.recipeNameEdit.setText("Vegetable Pulao Deluxe");
        edit.create.performClick();
        MyRecipesGridActivity edited = launch(startedOf(edit, MyRecipesGridActivity.class), MyRecipesGridActivity.class);
        waitFor(() -> edited.recipes.size() == 1);
        assertEquals("Vegetable Pulao Deluxe", ((RecipeEntry) edited.recipes.get(0)).title);

        MyRecipeDetailActivity again = openFirst(edited);
        again.deleteButton.performClick();
        waitFor(() -> again.getString(R.string.recipe_deleted).equals(ShadowToast.getTextOfLatestToast()));
        MyRecipesGridActivity gone = launch(startedOf(again, MyRecipesGridActivity.class), MyRecipesGridActivity.class);
        // After the delete the list reopens with its empty state shown and no recipes.
        waitFor(() -> gone.titleText.getVisibility() == View.VISIBLE);
        assertEquals(0, gone.recipes.size());
    }

    @Test
    public void myRecipePhotosWithStatusAndDeleteOne() {
        UserProfileActivity profile = signedInProfile("Jonas", "jonas@example.com");
        profile.findViewById(R.id.recipeimages).performClick();
        MyRecipeImagesActivity images = launch(startedOf(profile, MyRecipeImagesActivity.class), MyRecipeImagesActivity.class);
        waitFor(() -> images.imageItems.size() == 2);
        RecipeImageItem first = (RecipeImageItem) images.imageItems.get(0);
        String status = ((TextView) item(images.imagesList, 0).findViewById(R.id.imagestatus)).getText().toString();
        // Status text depends on approveStatus: "0" is pending, "1" is approved, and any other
        // value is rejected.
        String expected = images.getString("0".equals(first.approveStatus) ? R.string.pending_approve : "1".equals(first.approveStatus) ? R.string.approve : R.string.rejected);
        assertEquals(expected, status);

        item(images.imagesList, 0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // delete_image
        MyRecipeImagesActivity after = launch(startedOf(images, MyRecipeImagesActivity.class), MyRecipeImagesActivity.class);
        waitFor(() -> after.imageItems.size() == 1);
        // One photo is left, and it is not the one deleted.
        assertFalse(first.imageId.equals(((RecipeImageItem) after.imageItems.get(0)).imageId));
    }

    // ---- helpers

    /** Signs the account in (made once with the stand-in as the sign-up step makes it) and opens the account screen. */
    static UserProfileActivity signedInProfile(String name, String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Task<AuthResult> in = auth.signInWithEmailAndPassword(email, PASS);
        // Signing in fails the first time an address is used, so the account is made then with the
        // shared password and the given display name.
        if (!in.isSuccessful()) {
            in = auth.createUserWithEmailAndPassword(email, PASS);
            in.getResult().getUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        }
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        // Opening the account screen must store the signed-in e-mail, otherwise the helper fails
        // at once.
        assertEquals(email, prefs().getString("email", ""));
        return profile;
    }

    static MyRecipesGridActivity myRecipes(UserProfileActivity profile) {
        profile.findViewById(R.id.uploadrecipe).performClick();
        MyRecipesGridActivity grid = launch(startedOf(profile, MyRecipesGridActivity.class), MyRecipesGridActivity.class);
        // The list is ready once the progress bar is gone and an adapter is set.
        waitFor(() -> grid.progressBar.getVisibility() == View.GONE && grid.recipesList.getAdapter() != null);
        return grid;
    }

    static MyRecipeDetailActivity openFirst(MyRecipesGridActivity grid) {
        item(grid.recipesList, 0).performClick();
        MyRecipeDetailActivity detail = launch(startedOf(grid, MyRecipeDetailActivity.class), MyRecipeDetailActivity.class);
        waitFor(() -> detail.detailContentLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    static void signIn(UserProfileActivity profile, String email, String password) {
        profile.findViewById(R.id.emailSignin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.usersigninemail, email);
        type(dialog, R.id.usersigninpass, password);
        dialog.findViewById(R.id.sign_in_button).performClick();
        // Idles once so the click's main-thread work runs. Callers wait separately for replies
        // from background threads.
        idle();
    }

    static void reenterPassword(String password) {
        // Idles first so the password dialog is already shown when the latest dialog is taken, and
        // again after save so its work runs.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.editname, password);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The item view at the position, after laying the list out as on a phone screen. */
    static View item(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080x1920 size, so the RecyclerView binds view holders.
        // Without a layout, no holder exists for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    /** The next started intent for the screen (intents for other screens before it are skipped; waits at most 5 s). */
    static Intent startedOf(Activity from, Class<? extends Activity> type) {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the started-activity queue and drops intents for other screens. Dropped
            // intents are gone for later calls.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        }, from.getClass().getSimpleName() + " started no " + type.getSimpleName());
        return found[0];
    }

    /** Waits (at most 5 s) for a reply from a background thread to show. */
    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, "timed out");
    }

    static void waitFor(BooleanSupplier condition, String message) {
        // Up to 100 rounds of idling plus a 50 ms sleep make about five seconds. The loop ends as
        // soon as the condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle and check cover a condition that only becomes true after the final sleep,
        // and fail with the given message otherwise.
        idle();
        assertTrue(message, condition.getAsBoolean());
    }
}
