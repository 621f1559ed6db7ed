/*
 * Shows a list of comments for one of two screens, a community feed or a recipe's reviews, chosen
 * by the "frompage" intent extra. onCreate reads the user's language, email and content server
 * from the "pref" shared preferences and picks a light or dark theme before inflating the layout.
 * It then builds a request URL, binds an adapter to the shared comments list and calls
 * loadFromUrl. loadFromUrl reads the URL on an IO coroutine and hands the pending result to a
 * main-thread loader that receives this activity.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipes.ActivityButtonListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

import app.recipes.CommentsLoader;
import app.recipes.RecipeListAdapter;
import app.recipes.UrlTextReaderA;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Deferred;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import kotlinx.coroutines.CoroutineStart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class CommentsActivity extends AppCompatActivity {

    public static final int   DEFAULT_INT = 0;
    /**
     * The same list instance is passed to the adapter in onCreate, so the adapter and this
     * activity share it.
     */
    public final ArrayList comments       = new ArrayList();
    /**
     * Only a starting value; onCreate overwrites it with the "contentServer" preference, or with
     * this same address when that preference is null.
     */
    public         String                       contentServer = "https://recipes-content.example/";
    public         String                       displayName;
    public         String                       email;
    public         String                       fromPage;
    public         String                       lang;
    public         LinearLayoutManager           layoutManager;
    public         RecipeListAdapter            adapter;
    public         String                       photoUrl;
    public         String                       recipeId;
    public         LinearProgressIndicator      progressBar;
    public         RecyclerView                 commentsList;
    public         EditText                     messageInput;
    public         Button                       sendButton;
    public         TextView title;
    public         TextView subtitle;
    public         Toolbar toolbar;
    /**
     * 0 means light (AppTheme) and 1 means dark (DarkTheme); it is set in onCreate before setTheme
     * runs.
     */
    public         int                          themeMode;

    /**
     * Throws an uninitialized-property exception if called before onCreate has assigned the field;
     * after onCreate it is never null, because String.valueOf always returns a string.
     */
    public final String getEmail() {
        String email = this.email;

        if (email == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email");
            throw null;
        }

        return email;
    }

    /**
     * Same contract as getEmail: it throws only if read before onCreate sets the field.
     */
    public final String getLang() {
        String lang = this.lang;

        if (lang == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lang");
            throw null;
        }

        return lang;
    }

    /**
     * Throws if read before onCreate has looked up the progress bar view.
     */
    public final LinearProgressIndicator getProgressBar() {
        LinearProgressIndicator progressBar = this.progressBar;

        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }

        return progressBar;
    }

    // Reads the URL in the background and hands the pending result to the loader
    public final void loadFromUrl(String urlArg) {
        Intrinsics.checkNotNullParameter(urlArg, "urlarg");

        URL url = null;

        // On a malformed string the exception is swallowed and url stays null, and that null is
        // still handed to the reader below.
        try {
            url = new URL(urlArg);
        } catch (MalformedURLException ignored) {}

        // async starts at once on the IO dispatcher inside the activity's lifecycle scope, so the
        // read is cancelled when the activity is destroyed.
        Deferred pending = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReaderA(url, null));

        // The loader runs on the main thread with the Deferred and this activity, so it can await
        // the text there and then touch the views.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CommentsLoader(pending, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int themeSelection = prefs.getInt("theme_selection", 0);

        prefs.getInt("premiumuser", 0);
        String commentsUrl = "";
        // String.valueOf turns a null result into the text "null", so lang, email, photoUrl and
        // displayName are never null after this block.
        String value = prefs.getString("lang", "");


        this.lang = String.valueOf(value);
        value = prefs.getString("email", "");


        this.email = String.valueOf(value);
        value = prefs.getString("photourl", "");


        this.photoUrl = String.valueOf(value);
        value = prefs.getString("displayname", "");


        this.displayName = String.valueOf(value);
        SharedPreferences.Editor editor = this.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        value = prefs.getString("contentServer", "https://recipes-content.example/");

        if (value == null) {
            value = "https://recipes-content.example/";
        }

        this.contentServer = value;
        // theme_selection 1 forces light and 2 forces dark; 0 follows the system. Any other value
        // skips every case, so nothing is committed and themeMode keeps its default of 0 (light).
        switch (themeSelection) {
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.themeMode = 1;
                break;
            case 0:
                // uiMode & 48 keeps the night bits: 32 means night, so the theme is dark; 16 (not
                // night) or 0 (undefined) gives light. Any other masked value leaves themeMode
                // unchanged and writes nothing.
                int nightMode = this.getResources().getConfiguration().uiMode & 48;
                if (nightMode != 0) {
                    if (nightMode != 16) {
                        if (nightMode == 32) {
                            editor.putInt("theme", R.style.DarkTheme);
                            editor.commit();
                            this.themeMode = 1;
                            break;
                        }
                    } else {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        this.themeMode = 0;
                        break;
                    }
                } else {
                    editor.putInt("theme", R.style.AppTheme);
                    editor.commit();
                    this.themeMode = 0;
                }
                break;
        }

        // setTheme must come before setContentView so that the inflated views pick up the chosen
        // theme.
        if (this.themeMode == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }

        this.setContentView(R.layout.activity_comments);

        View view = this.findViewById(R.id.appBar);

        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.appBar)");
        AppBarLayout appBar = (AppBarLayout) view;
        view = this.findViewById(R.id.toolbar);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) view;
        view = this.findViewById(R.id.progressBar);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progressBar)");
        this.progressBar = (LinearProgressIndicator) view;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        view = this.findViewById(R.id.tv1);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv1)");
        this.title = (TextView) view;
        view = this.findViewById(R.id.tv2);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv2)");
        this.subtitle = (TextView) view;
        view = this.findViewById(R.id.commentslist);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.commentslist)");
        this.commentsList = (RecyclerView) view;
        view = this.findViewById(R.id.msg);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.msg)");
        this.messageInput = (EditText) view;
        view = this.findViewById(R.id.send);


        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.send)");
        this.sendButton = (Button) view;
        // A missing extra becomes the text "null" through String.valueOf, which then matches
        // neither "community" nor "reviews".
        String page = this.getIntent().getStringExtra("frompage");

        this.fromPage = String.valueOf(page);
        page = this.getIntent().getStringExtra("recipeid");

        this.recipeId = String.valueOf(page);
        page = this.fromPage;
        if (page == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frompage");
            throw null;
        }

        // In community mode recipeId is cleared and the URL carries the encoded lang and email.
        // For lang "en" the URL ends in "/commoncodes/community2.php?lang=en&email=" followed by
        // the encoded email.
        if (Intrinsics.areEqual(page, "community")) {
            Toolbar bar = this.toolbar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }

            bar.setTitle(this.getString(R.string.chef_community));
            TextView text = this.title;
            if (text == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv1");
                throw null;
            }

            text.setText(this.getString(R.string.chef_community));
            text = this.subtitle;
            if (text == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv2");
                throw null;
            }

            text.setText(this.getString(R.string.chef_community_desc));
            this.recipeId = "";
            commentsUrl = this.contentServer + this.getString(R.string.hbrecipes2) + "/commoncodes/community2.php?lang=" + Uri.encode(this.getLang()) + "&email=" + Uri.encode(this.getEmail());
        } else {
            page = this.fromPage;
            if (page == null) {
                Intrinsics.throwUninitializedPropertyAccessException("frompage");
                throw null;
            }

            // For reviews, recipeId and lang are appended as they are and only email is encoded;
            // recipeId "42" and lang "en" give "...community2.php?recipeid=42&lang=en&email=...".
            // Any other fromPage leaves commentsUrl empty and the header texts as the layout
            // defines them.
            if (Intrinsics.areEqual(page, "reviews")) {
                Toolbar bar = this.toolbar;
                if (bar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }

                bar.setTitle(this.getString(R.string.reviews));
                TextView text = this.title;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv1");
                    throw null;
                }

                text.setText(this.getString(R.string.write_a_review));
                text = this.subtitle;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv2");
                    throw null;
                }

                text.setText(this.getString(R.string.be_first_review));
                StringBuilder builder = new StringBuilder();

                builder.append(this.contentServer).append(this.getString(R.string.hbrecipes2)).append("/commoncodes/community2.php?recipeid=");
                String recipe = this.recipeId;
                if (recipe == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recipeid");
                    throw null;
                }

                builder.append(recipe).append("&lang=").append(this.getLang()).append("&email=").append(Uri.encode(this.getEmail()));
                commentsUrl = builder.toString();
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.layoutManager = manager;
        // Items stack from the bottom, so a short list sits at the bottom of the screen and the
        // last item stays in view.
        manager.setStackFromEnd(true);

        RecyclerView list = this.commentsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentslist");
            throw null;
        }

        LinearLayoutManager listLayoutManager = this.layoutManager;
        if (listLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
            throw null;
        }

        list.setLayoutManager(listLayoutManager);
        // The adapter gets this activity twice, along with the shared comments list; the leading 2
        // is passed through unchanged.
        RecipeListAdapter listAdapter = new RecipeListAdapter(2, this, this, this.comments);
        this.adapter = listAdapter;
        list = this.commentsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentslist");
            throw null;
        }

        list.setAdapter(listAdapter);
        // Called only after the adapter is attached, so the list is already bound when the
        // main-thread loader runs.
        this.loadFromUrl(commentsUrl);
        View send = this.sendButton;
        if (send == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
            throw null;
        }

        // The send button's click handling is delegated to a listener built with this activity and
        // mode 2.
        send.setOnClickListener(new ActivityButtonListener(this, 2));
        // Any exception from analytics is ignored, so a logging failure cannot stop the screen
        // from opening.
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

            Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(this@CommentsActivity)");
            Bundle params = new Bundle();

            params.putString("screen_class", "CommentsActivity");
            analytics.logEvent(this.getString(R.string.appname) + "_Comments_Activity", params);
        } catch (Exception ignored) {}

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow closes this screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
