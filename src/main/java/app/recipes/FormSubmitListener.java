/*
 * Click handler shared by two forms and chosen by kind. Kind 0 validates the recipe editor of an
 * AddMyRecipeActivity and turns newlines into <br>. It then hands a server URL, for adding a new
 * recipe or updating an existing one, to the activity's loadImageFromUrl. Any other kind validates
 * a sign-up form held in four EditTexts, builds a profile icon URL from the username and starts
 * Firebase account creation, whose result goes to a SignUpCompleteListener. A validation failure
 * shows a short toast and returns before anything else is changed.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.regex.Pattern;

import com.google.android.gms.common.internal.Preconditions;
import kotlin.text.StringsKt;

/**
 * Holds one owner and four untyped values whose meaning depends on kind; onClick casts them, so a
 * mismatched combination fails with ClassCastException on the first click, not at construction.
 */
public final class FormSubmitListener implements View.OnClickListener {

    /**
     * 0 selects the recipe save path; every other value selects the sign-up path.
     */
    public final int kind;

    /**
     * For kind 0 this is the AddMyRecipeActivity whose fields are read; otherwise it is the
     * username EditText.
     */
    public final KeyEvent.Callback owner;

    /**
     * Kind 0: the user's email string; otherwise the email EditText.
     */
    public final Object value1;

    /**
     * Kind 0: the display name string; otherwise the first password EditText.
     */
    public final Object value2;

    /**
     * Kind 0: the photo URL string; otherwise the repeated-password EditText.
     */
    public final Object value3;

    /**
     * Kind 0: the value sent as the lang parameter; otherwise the UserProfileActivity used for
     * toasts, the progress bar and Firebase.
     */
    public final Object value4;

    /**
     * Stores the arguments unchecked; all checks and casts happen in onClick.
     */
    public FormSubmitListener(KeyEvent.Callback callback, Object value1, Object value2, Object value3, Object value4, int kind) {
        this.kind = kind;
        this.owner = callback;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * Reads every field into a local once, then branches on kind; each branch ends in a return or
     * a throw, so nothing runs after the switch.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object value4 = this.value4;
        Object value3 = this.value3;
        Object value2 = this.value2;
        Object value1 = this.value1;
        KeyEvent.Callback owner = this.owner;
        switch (kind) {
            case 0:
                int i3 = AddMyRecipeActivity.INIT_FLAG;
                AddMyRecipeActivity activity = (AddMyRecipeActivity) owner;
                String userEmail = (String) value1;
                String displayName = (String) value2;
                String photoUrl = (String) value3;
                String lang = (String) value4;
                // These checks throw as soon as any captured value is null, before any field of
                // the activity is read.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(userEmail, "$email");
                Intrinsics.checkNotNullParameter(displayName, "$displayname");
                Intrinsics.checkNotNullParameter(photoUrl, "$photourl");
                Intrinsics.checkNotNullParameter(lang, "$lang");
                EditText editText = activity.directionsEdit;
                // A lateinit field that was never assigned throws
                // UninitializedPropertyAccessException carrying the given name; the throw null
                // after it is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edirections");
                    throw null;
                }
                String directionsInput = editText.getText().toString();
                // Each newline becomes <br> so multi-line text keeps its breaks when shown as
                // HTML: "Boil water", a newline, then "Add pasta" becomes "Boil water<br>Add
                // pasta". A carriage return before the newline is left in place.
                Pattern compile = Pattern.compile("\n");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                Intrinsics.checkNotNullParameter(directionsInput, "input");
                String directionsHtml = compile.matcher(directionsInput).replaceAll("<br>");
                Intrinsics.checkNotNullExpressionValue(directionsHtml, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                EditText editText2 = activity.ingredientsEdit;
                // If the ingredients field is unassigned, control skips the whole validation block
                // and reaches the exception at its end, not a toast.
                if (editText2 != null) {
                    String ingredientsInput = editText2.getText().toString();
                    Pattern compile2 = Pattern.compile("\n");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(pattern)");
                    Intrinsics.checkNotNullParameter(ingredientsInput, "input");
                    String ingredientsHtml = compile2.matcher(ingredientsInput).replaceAll("<br>");
                    Intrinsics.checkNotNullExpressionValue(ingredientsHtml, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // The replacement only adds characters, so the converted text is empty exactly
                    // when the typed text is; an empty directions or ingredients field falls
                    // through to the toast below.
                    if (!(directionsHtml.length() == 0)) {
                        if (!(ingredientsHtml.length() == 0)) {
                            EditText editText3 = activity.recipeNameEdit;
                            if (editText3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("erecipename");
                                throw null;
                            }
                            // Name, servings, duration, ingredients and directions must each be
                            // non-empty, checked in that order; any empty one skips to the
                            // fill_fields toast. Text of only spaces counts as filled.
                            if (!(editText3.getText().toString().length() == 0)) {
                                EditText editText4 = activity.servingsEdit;
                                if (editText4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("eservings");
                                    throw null;
                                }
                                if (!(editText4.getText().toString().length() == 0)) {
                                    EditText editText5 = activity.durationEdit;
                                    if (editText5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("eduration");
                                        throw null;
                                    }
                                    if (!(editText5.getText().toString().length() == 0)) {
                                        EditText editText6 = activity.ingredientsEdit;
                                        if (editText6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("eingredients");
                                            throw null;
                                        }
                                        if (!(editText6.getText().toString().length() == 0)) {
                                            EditText editText7 = activity.directionsEdit;
                                            if (editText7 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("edirections");
                                                throw null;
                                            }
                                            if (!(editText7.getText().toString().length() == 0)) {
                                                View view2 = activity.create;
                                                if (view2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("create");
                                                    throw null;
                                                }
                                                // Runs only after every check has passed; a
                                                // non-clickable view no longer turns taps into
                                                // clicks, and nothing in this method makes it
                                                // clickable again.
                                                view2.setClickable(false);
                                                // No recipe id yet: create a new recipe, otherwise update the existing one
                                                if (Intrinsics.areEqual(activity.recipeId, "")) {
                                                    // For a new recipe, an empty image URL is replaced
                                                    // by whatever the URL field holds, which may itself
                                                    // be empty.
                                                    if (Intrinsics.areEqual(activity.spareText1, "")) {
                                                        EditText editText8 = activity.urlEdit;
                                                        if (editText8 != null) {
                                                            activity.spareText1 = editText8.getText().toString();
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("eurl");
                                                            throw null;
                                                        }
                                                    }
                                                    // The endpoint is serverUrl, then the hbrecipes2
                                                    // string resource, then the script path, joined with
                                                    // no separator added. Uri.Builder percent-encodes
                                                    // each query value, so the <br> markup and spaces
                                                    // are escaped in the query.
                                                    Uri.Builder buildUpon = Uri.parse(activity.serverUrl + activity.getString(R.string.hbrecipes2) + "/commoncodes/addrecipe.php").buildUpon();
                                                    // The add request carries email, displayname,
                                                    // photourl and lang; of these the update request
                                                    // sends only email.
                                                    Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("email", userEmail);
                                                    Uri.Builder appendQueryParameter2 = appendQueryParameter.appendQueryParameter("displayname", displayName);
                                                    Uri.Builder appendQueryParameter3 = appendQueryParameter2.appendQueryParameter("photourl", photoUrl);
                                                    EditText editText9 = activity.recipeNameEdit;
                                                    if (editText9 != null) {
                                                        Uri.Builder appendQueryParameter4 = appendQueryParameter3.appendQueryParameter("recipename", editText9.getText().toString());
                                                        // imageurl is spareText1, possibly just replaced
                                                        // from the URL field.
                                                        Uri.Builder appendQueryParameter5 = appendQueryParameter4.appendQueryParameter("imageurl", activity.spareText1);
                                                        EditText editText10 = activity.servingsEdit;
                                                        if (editText10 != null) {
                                                            Uri.Builder appendQueryParameter6 = appendQueryParameter5.appendQueryParameter("servings", editText10.getText().toString());
                                                            EditText editText11 = activity.durationEdit;
                                                            if (editText11 != null) {
                                                                // ingredients and directions are sent in their
                                                                // converted <br> form, not as typed.
                                                                Uri.Builder appendQueryParameter7 = appendQueryParameter6.appendQueryParameter("duration", editText11.getText().toString()).appendQueryParameter("ingredients", ingredientsHtml).appendQueryParameter("directions", directionsHtml).appendQueryParameter("lang", lang);
                                                                EditText editText12 = activity.tagsEdit;
                                                                if (editText12 != null) {
                                                                    Uri.Builder appendQueryParameter8 = appendQueryParameter7.appendQueryParameter("categories", editText12.getText().toString());
                                                                    EditText editText13 = activity.caloriesEdit;
                                                                    if (editText13 != null) {
                                                                        // nutritionalfacts comes from placeholderText, not
                                                                        // from a field of this form.
                                                                        String uri = appendQueryParameter8.appendQueryParameter("calories", editText13.getText().toString()).appendQueryParameter("nutritionalfacts", activity.placeholderText).build().toString();
                                                                        Intrinsics.checkNotNullExpressionValue(uri, "parse(contentServer + th\u2026      .build().toString()");
                                                                        // The finished URL goes to the activity's
                                                                        // loadImageFromUrl and this branch ends.
                                                                        activity.loadImageFromUrl(uri);
                                                                        return;
                                                                    }
                                                                    // Each of these throws reports the name given here
                                                                    // for the unassigned field, which differs from the
                                                                    // field name; tagsEdit, for example, is reported as
                                                                    // englishtags.
                                                                    Intrinsics.throwUninitializedPropertyAccessException("calories");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("englishtags");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("eduration");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("eservings");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("erecipename");
                                                    throw null;
                                                }
                                                // For an update, the image URL is replaced from the
                                                // URL field only when it equals the no-image
                                                // address; any other value, including an empty one,
                                                // is kept.
                                                if (Intrinsics.areEqual(activity.spareText1, "https://assets.example/images/noimage.jpg")) {
                                                    EditText editText14 = activity.urlEdit;
                                                    if (editText14 != null) {
                                                        activity.spareText1 = editText14.getText().toString();
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("eurl");
                                                        throw null;
                                                    }
                                                }
                                                // The update request uses updaterecipe.php and names
                                                // the recipe by id set to recipeId, instead of
                                                // sending displayname, photourl and lang.
                                                Uri.Builder buildUpon2 = Uri.parse(activity.serverUrl + activity.getString(R.string.hbrecipes2) + "/commoncodes/updaterecipe.php").buildUpon();
                                                Uri.Builder appendQueryParameter9 = buildUpon2.appendQueryParameter("email", userEmail);
                                                Uri.Builder appendQueryParameter10 = appendQueryParameter9.appendQueryParameter("id", activity.recipeId);
                                                EditText editText15 = activity.recipeNameEdit;
                                                if (editText15 != null) {
                                                    Uri.Builder appendQueryParameter11 = appendQueryParameter10.appendQueryParameter("recipename", editText15.getText().toString());
                                                    Uri.Builder appendQueryParameter12 = appendQueryParameter11.appendQueryParameter("imageurl", activity.spareText1);
                                                    EditText editText16 = activity.servingsEdit;
                                                    if (editText16 != null) {
                                                        Uri.Builder appendQueryParameter13 = appendQueryParameter12.appendQueryParameter("servings", editText16.getText().toString());
                                                        EditText editText17 = activity.durationEdit;
                                                        if (editText17 != null) {
                                                            Uri.Builder appendQueryParameter14 = appendQueryParameter13.appendQueryParameter("duration", editText17.getText().toString()).appendQueryParameter("ingredients", ingredientsHtml).appendQueryParameter("directions", directionsHtml);
                                                            EditText editText18 = activity.tagsEdit;
                                                            if (editText18 != null) {
                                                                Uri.Builder appendQueryParameter15 = appendQueryParameter14.appendQueryParameter("categories", editText18.getText().toString());
                                                                EditText editText19 = activity.caloriesEdit;
                                                                if (editText19 != null) {
                                                                    // The rest of the update query matches the add query
                                                                    // parameter for parameter.
                                                                    String uri2 = appendQueryParameter15.appendQueryParameter("calories", editText19.getText().toString()).appendQueryParameter("nutritionalfacts", activity.placeholderText).build().toString();
                                                                    Intrinsics.checkNotNullExpressionValue(uri2, "parse(contentServer + th\u2026      .build().toString()");
                                                                    activity.loadImageFromUrl(uri2);
                                                                    return;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("calories");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("englishtags");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("eduration");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("eservings");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("erecipename");
                                                throw null;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when the name, servings, duration, ingredients or directions
                            // text is empty.
                            Toast.makeText(activity, activity.getString(R.string.fill_fields), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Reached when either converted text is empty.
                    Toast.makeText(activity, activity.getString(R.string.fill_fields), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when ingredientsEdit was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("eingredients");
                throw null;
            // Sign-up path: owner and the four values are read as the four form fields and the
            // activity.
            default:
                EditText usernameEdit = (EditText) owner;
                EditText emailEdit = (EditText) value1;
                EditText passwordEdit = (EditText) value2;
                EditText repeatPasswordEdit = (EditText) value3;
                UserProfileActivity passwordActivity = (UserProfileActivity) value4;
                int i4 = UserProfileActivity.defaultInt;
                Intrinsics.checkNotNullParameter(usernameEdit, "$username");
                Intrinsics.checkNotNullParameter(emailEdit, "$useremail");
                Intrinsics.checkNotNullParameter(passwordEdit, "$userpass1");
                Intrinsics.checkNotNullParameter(repeatPasswordEdit, "$userpass2");
                Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
                String username = usernameEdit.getText().toString();
                String enteredEmail = emailEdit.getText().toString();
                String enteredPassword = passwordEdit.getText().toString();
                String repeatedPassword = repeatPasswordEdit.getText().toString();
                // Any empty field shows fill_the_fields; the checks that follow run only when all
                // four have text.
                if (!(username.length() == 0)) {
                    if (!(enteredEmail.length() == 0)) {
                        if (!(enteredPassword.length() == 0)) {
                            if (!(repeatedPassword.length() == 0)) {
                                if (StringsKt.contains(enteredEmail, "@", false) && StringsKt.contains(enteredEmail, ".", false)) {
                                    // Length is checked before equality, so two different
                                    // passwords of which one is under 8 characters, such as "abc"
                                    // and "abcd1234", give weak_password rather than
                                    // passwords_not_match.
                                    if (!(enteredPassword.length() < 8) && !(repeatedPassword.length() < 8)) {
                                        if (!Intrinsics.areEqual(enteredPassword, repeatedPassword)) {
                                            Toast.makeText(passwordActivity, passwordActivity.getString(R.string.passwords_not_match), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The progress bar is shown only once every check has
                                        // passed.
                                        passwordActivity.getProgressBar().setVisibility(View.VISIBLE);
                                        // The icon name is the username's first character
                                        // upper-cased: username "maria" gives getBaseUrl()
                                        // followed by "images/profileicons/M.png". charAt(0)
                                        // cannot fail because the name was checked non-empty.
                                        String profileIconUrl = passwordActivity.getBaseUrl() + "images/profileicons/" + Character.toUpperCase(username.charAt(0)) + ".png";
                                        FirebaseAuth auth = passwordActivity.getAuth();
                                        String email = enteredEmail;
                                        String password = enteredPassword;
                                        // checkNotEmpty throws IllegalArgumentException on empty
                                        // text; both values were already checked non-empty above.
                                        Preconditions.checkNotEmpty(email);
                                        Preconditions.checkNotEmpty(password);
                                        // Passing the activity to addOnCompleteListener scopes the
                                        // listener to it, so the listener is removed when the
                                        // activity stops; on completion SignUpCompleteListener
                                        // gets the activity, the username, the icon URL and 0.
                                        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(passwordActivity, new SignUpCompleteListener(passwordActivity, username, profileIconUrl, 0));
                                        return;
                                    }
                                    // Either password shorter than 8 characters.
                                    Toast.makeText(passwordActivity, passwordActivity.getString(R.string.weak_password), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Email text lacks "@" or ".".
                                Toast.makeText(passwordActivity, passwordActivity.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                // Reached when any of the four fields is empty.
                Toast.makeText(passwordActivity, passwordActivity.getString(R.string.fill_the_fields), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
