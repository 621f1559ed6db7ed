/*
 * Lists the images that belong to the signed-in user's recipes in a grid. onCreate applies the
 * same preference-driven light or dark theme and binds the toolbar, progress bar, two text views
 * and the RecyclerView. It then builds a request URL from the content server and the stored email.
 * loadMyRecipeImages fetches that URL on the IO dispatcher and passes the pending text, with this
 * activity, to loadRecipeImages on the main thread, which can reach imageItems, the list and the
 * progress bar through the activity.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineStart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.recipes.LoadRecipeImagesJobKt;
import app.recipes.RecipeImageItem;
import app.recipes.UrlTextFetcher3;

public final class MyRecipeImagesActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView imagesList;

    public int themeMode;
    public int premiumuser;
    /**
     * Owned by the activity and never reassigned, so any code holding the activity shares this one
     * list instance.
     */
    public final ArrayList<RecipeImageItem> imageItems = new ArrayList<>();

    public TextView tv1;
    public TextView tv2;

    public String email;

    public String contentServer = "https://content.example/";

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedpref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int themeSelection = sharedpref.getInt("theme_selection", 0);
        premiumuser = sharedpref.getInt("premiumuser", 0);
        // Empty when no email is stored; it becomes the usermail query value below.
        email = String.valueOf(sharedpref.getString("email", ""));


        SharedPreferences prfs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        // Falls back to the built-in default when the stored server value is null.
        String server = sharedpref.getString("contentServer", "https://content.example/");
        contentServer = server != null ? server : "https://content.example/";


        // 2 forces dark, 1 forces light, and 0 follows the system night mode, with an undefined
        // mode treated as light. The chosen style id is committed as "theme", and any other
        // selection leaves themeMode at 0.
        switch (themeSelection) {
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 0: {
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    case Configuration.UI_MODE_NIGHT_NO:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                        break;
                }
                break;
            }
        }

        // Must come before setContentView so the inflated layout uses the chosen theme.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_my_recipe_images);
        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getString(R.string.myrecipeimages));

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        imagesList = findViewById(R.id.myrecipeimages);
        // The column count comes from an integer resource, so it can differ per resource qualifier
        // such as screen size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_screen_size_finder));
        imagesList.setLayoutManager(gridLayoutManager);
        progressBar.setVisibility(View.VISIBLE);

        String urlstring = contentServer + "hbrecipesvideos/recipeimages2.php?usermail=" + Uri.encode(email);
        loadMyRecipeImages(urlstring);

        try {
            // The event name is the app name string followed by _MyRecipe_Images_Activity, with
            // the screen class as its only parameter.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyRecipeImagesActivity.this);
            Bundle bundleAcx = new Bundle();
            bundleAcx.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MyRecipeImagesActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_MyRecipe_Images_Activity", bundleAcx);

        } catch (Exception e) {
            // analytics failures are ignored
        }

    }

    // Loads the image list in the background and shows it on the main thread
    private void loadMyRecipeImages(String urlarg) {
        // A malformed URL leaves url null, and the fetcher receives it anyway. Both coroutines run
        // in the lifecycle scope and are cancelled when the activity is destroyed. The lambda
        // ignores the scope and forwards the Deferred, this activity and the continuation to
        // loadRecipeImages on the main dispatcher.
        URL url = null;
        try {
            url = new URL(urlarg);
        } catch (MalformedURLException e) {
            // url stays null when malformed
        }
        Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextFetcher3(url, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> LoadRecipeImagesJobKt.loadRecipeImages(deferred, this, continuation));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen; unlike the detail screen, no other activity is started.
        // super still runs for every item, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
