/*
 * Routes a click to one of three actions, chosen by the kind number fixed at construction. Its
 * three untyped arguments are cast in a way that only holds for the matching kind. The
 * shopping-list action reads and writes the recipe database on the clicking thread and reports the
 * outcome in a Snackbar. The notification action locks the settings toggle, shows the progress bar
 * and starts an asynchronous Firebase topic call; the chain of NotificationTopicListener steps it
 * starts later unlocks the toggle. The sign-in action validates both fields locally and only then
 * passes the credentials to FirebaseAuth.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.SettingsActivity;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import android.widget.Toast;

/**
 * Click handler shared by three screens, picked by {@link #kind}:
 *
 *   kind 0: adds the ingredient to the shopping list or removes it from there.
 *     first = IngredientAdapter, second = ingredient name (String),
 *     third = IngredientViewHolder.
 *
 *   kind 1: on Android 13+ asks for POST_NOTIFICATIONS when it is not granted,
 *     then subscribes to the "recipe_" topic of the selected language while
 *     notification2 is 1 (OFF), else unsubscribes from it.
 *     first = SettingsActivity, second = SharedPreferences,
 *     third = SharedPreferences.Editor.
 *
 *   other kinds: checks email and password (at least 8 characters) and signs
 *     in with Firebase.
 *     first = email EditText, second = password EditText,
 *     third = UserProfileActivity.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0 and 1 are matched exactly, and every other value, negatives
     * included, falls to the sign-in branch.
     */
    public final int kind;
    /**
     * The three payload slots are untyped and onClick casts them by kind, so objects passed for
     * the wrong kind fail with ClassCastException on the first click, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The payload comes first and the kind last; nothing is checked here, so null or mistyped
     * arguments surface only when onClick runs.
     */
    public ClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View layoutView;
        switch (this.kind) {
            case 0:
                IngredientAdapter adapter = (IngredientAdapter) this.first;
                String ingredientname = (String) this.second;
                IngredientViewHolder itemholder = (IngredientViewHolder) this.third;
                // These checks throw at once if a payload slot is null, before the database is
                // touched.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(ingredientname, "$ingredientname");
                Intrinsics.checkNotNullParameter(itemholder, "$itemholder");
                RecipeDatabase dbHelper = adapter.dbHelper;
                String recipeName = adapter.recipeName;
                // A count above zero means the recipe and ingredient pair is already listed, so
                // the click removes it; otherwise it goes on to add it. Example: a second click on
                // the same ingredient finds count 1 and takes the removal path.
                if (dbHelper.getShoppingItemCount(recipeName, ingredientname) > 0) {
                    // The icon is switched before the delete runs, so the row already shows the
                    // add drawable while the database work is still in progress on this thread.
                    itemholder.iconView.setImageResource(R.drawable.add);
                    SQLiteDatabase writableDatabase = adapter.dbHelper.getWritableDatabase();
                    // Deletes every row matching both the recipe name and the ingredient name, so
                    // several entries for one pair all go at once; the column names must match the
                    // table schema exactly.
                    writableDatabase.delete("shoppinglist", "id = ? AND ingrediant = ?", new String[]{recipeName, ingredientname});
                    // The writable handle opened just above is closed right after its single
                    // delete.
                    writableDatabase.close();
                    // The removal message carries no action, and the return skips the adding code
                    // below.
                    Snackbar.make(adapter.activity.findViewById(16908290), adapter.activity.getString(R.string.itemremoved), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                itemholder.iconView.setImageResource(R.drawable.tick);
                // Adding also passes the adapter's ingredientKey, while the removal above matches
                // only the recipe name and the ingredient name.
                adapter.dbHelper.insertShoppingItem(adapter.recipeName, adapter.ingredientKey, ingredientname);
                Snackbar snackbar = Snackbar.make(adapter.activity.findViewById(16908290), ingredientname + " " + adapter.context.getString(R.string.itemadded), Snackbar.LENGTH_SHORT);
                // The Snackbar's action button is wired to ViewActionListener with kind 5 and the
                // same adapter.
                snackbar.setAction(adapter.context.getString(R.string.itemview), new ViewActionListener(adapter, 5));
                snackbar.show();
                break;
            case 1:
                SharedPreferences prefers = (SharedPreferences) this.second;
                SettingsActivity settingsActivity = (SettingsActivity) this.first;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.third;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // The runtime permission check runs only on API 33 and above; older devices go
                // straight to the topic call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                    ArrayList arrayList = new ArrayList();
                    int length = permissions.length;
                    boolean granted = true;
                    int index = 0;
                    // Walks the one-entry permission array and collects each entry that is not
                    // granted; granted ends up describing the last entry checked, which here is
                    // the only one.
                    while (index < length) {
                        String permission = permissions[index];
                        int next = index + 1;
                        // A result of 0 is PackageManager.PERMISSION_GRANTED.
                        if (ContextCompat.checkSelfPermission(settingsActivity, permission) == 0) {
                            granted = true;
                        } else {
                            granted = false;
                        }
                        if (!granted) {
                            arrayList.add(permission);
                        }
                        index = next;
                    }
                    if (!granted) {
                        // The request uses request code 1 and is asynchronous, so the topic call
                        // below starts without waiting for the user's answer.
                        ActivityCompat.requestPermissions(settingsActivity, (String[]) arrayList.toArray(new String[0]), 1);
                    }
                }
                // These are lateinit views; if the activity has not set one yet, the throw ends
                // the click handler before anything changes.
                layoutView = settingsActivity.notificationLayout;
                if (layoutView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
                // Blocks further taps on the toggle while the topic chain runs;
                // NotificationTopicListener kinds 2 and 3 make it clickable again.
                layoutView.setClickable(false);
                View progressView = settingsActivity.progressBar;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(View.VISIBLE);
                // Any nonzero stored value, not only 1, selects subscribing, and a missing key
                // reads as 0 and selects unsubscribing. Example: with no key stored yet, the first
                // tap unsubscribes.
                if (prefers.getInt("notification2", 0) != 0) {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    String lang = settingsActivity.lang;
                    if (lang != null) {
                        // The topic is "recipe_" followed by the language code; for example, lang
                        // "en" gives "recipe_en". Listener kind 0 continues with the regional
                        // topic.
                        Task<Void> subscribeToTopic = messaging.subscribeToTopic("recipe_" + lang);
                        subscribeToTopic.addOnCompleteListener(new NotificationTopicListener(settingsActivity, editor, 0));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("lang");
                    throw null;
                } else {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    String lang = settingsActivity.lang;
                    if (lang != null) {
                        Task<Void> unsubscribeFromTopic = messaging.unsubscribeFromTopic("recipe_" + lang);
                        // Listener kind 1 continues by unsubscribing from the regional topic.
                        unsubscribeFromTopic.addOnCompleteListener(new NotificationTopicListener(settingsActivity, editor, 1));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("lang");
                    throw null;
                }
            default:
                EditText usersigninemail = (EditText) this.first;
                EditText usersigninpass = (EditText) this.second;
                UserProfileActivity profileActivity = (UserProfileActivity) this.third;
                Intrinsics.checkNotNullParameter(usersigninemail, "$usersigninemail");
                Intrinsics.checkNotNullParameter(usersigninpass, "$usersigninpass");
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                String email = usersigninemail.getText().toString();
                String pass = usersigninpass.getText().toString();
                // The checks run in a fixed order and stop at the first failure, each with its own
                // Toast: empty fields, then email shape, then password length.
                if (email.length() == 0 || pass.length() == 0) {
                    Toast.makeText(profileActivity, profileActivity.getString(R.string.enter_email_password), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!StringsKt.contains(email, "@", false) || !StringsKt.contains(email, ".", false)) {
                    Toast.makeText(profileActivity, profileActivity.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                    return;
                } else if (pass.length() < 8) {
                    Toast.makeText(profileActivity, profileActivity.getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The progress bar is shown before the asynchronous sign-in begins.
                    profileActivity.getProgressBar().setVisibility(View.VISIBLE);
                    FirebaseAuth auth = profileActivity.getAuth();
                    Task signInTask = auth.signInWithEmailAndPassword(email, pass);
                    // Registering with the activity ties the listener to its lifecycle, so the
                    // Tasks API drops it when the activity stops; the result goes to
                    // AuthCompleteListener kind 2.
                    signInTask.addOnCompleteListener(profileActivity, new AuthCompleteListener(profileActivity, 2));
                    return;
                }
        }
    }
}
