/*
 * Shows one recipe from the user's own collection. onCreate picks a light or dark theme from saved
 * preferences, binds every view, hides the content area and starts fetchRecipe. fetchRecipe
 * downloads the recipe text on the IO dispatcher and hands the pending result, with this activity,
 * to RecipeDetailLoadCoroutine on the main thread. The public view and string fields are state
 * that those helpers and the click listeners can reach through the activity reference. The intent
 * extras url, pageTitle, id and frompage drive the load, the toolbar title, the favorite lookup
 * and which buttons appear, and Back and Up both close the screen.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineStart;

import java.net.MalformedURLException;
import java.net.URL;

import app.recipes.ClickActionListener;
import app.recipes.MyRecipeDetailClickListener;
import app.recipes.RecipeDatabase;
import app.recipes.RecipeDetailLoadCoroutine;
import app.recipes.ScopeSuspendLambda;
import app.recipes.UrlTextFetcher2;
import app.recipes.UrlTextLoader5;

public final class MyRecipeDetailActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearProgressIndicator progressBar;
    public RelativeLayout detailContentLayout;
    public ImageView recipeImage;
    public TextView recipeName;
    public TextView durationTextview;
    public LinearLayout nutrifactsLayout;
    public TextView calorytext;
    public TextView sertext;
    public LinearLayout shareLayout;
    public LinearLayout unitChartLayout;
    public LinearLayout printLayout;
    public TextView ingredientCount;
    public RecyclerView ingredientList;
    public TextView directionCount;
    public TextView directionsTextview;
    public Button editButton;
    public Button deleteButton;
    public TextView reportProblem;
    public LinearLayout statusBoard;
    public ImageView favoriteImageview;
    public TextView recipeViewsTextview;
    public TextView recipefavoritesTextview;
    public WebView webView;

    /**
     * Premium flag read from the "premiumuser" preference, 0 when it was never stored.
     */
    public int premiumuser;

    /**
     * 1 selects DarkTheme and 0 AppTheme; onCreate sets it before calling setTheme, and it stays 0
     * when the stored selection is not 0, 1 or 2.
     */
    public int themeMode;
    public String urlString;
    public String pageTitle;
    public String imageURL;
    public String id;
    public String addedon;
    public String addedby;
    public String rating;
    public String cooktime;
    public String cookquantity;
    public String quantityMeasure;
    public String nutrifacts;
    public String ingredients;
    /**
     * Intent extra naming the calling screen; the value "home" hides the owner controls and skips
     * the return to MyRecipesGridActivity. It holds the text "null" when the extra is absent,
     * because String.valueOf turns a null reference into that string.
     */
    public String frompage;
    public RecipeDatabase db;
    public View parentLayout;
    public String clickedNutrifact;
    public String language;

    /**
     * Base URL for content requests; onCreate replaces it with the "contentServer" preference and
     * falls back to this same default if the stored value is null.
     */
    public String contentServer = "https://content.example/";

    // The recipe as loaded by RecipeDetailLoadCoroutine (myrecipedetail2.php), kept for bookmarking and sharing
    public String recipename;
    public String imageurl;
    public String duration;
    public String directions;
    public String servings;
    public String calories;
    public String nutritionalfacts;
    public String favcount;
    public String recipeviews;

    public static final int INIT_FLAG = 0;

    public final ImageView getFavoriteImage() {
        return favoriteImageview;
    }

    /**
     * Stores the activity's content root view, which onCreate takes from android.R.id.content.
     */
    public final void setParentLayout(View parentLayout) {
        this.parentLayout = parentLayout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedpref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int themeSelection = sharedpref.getInt("theme_selection", 0);
        premiumuser = sharedpref.getInt("premiumuser", 0);
        language = String.valueOf(sharedpref.getString("lang", ""));
        // Email of the signed-in user, handed to the delete listener; empty when none is stored.
        String user = String.valueOf(sharedpref.getString("email", ""));
        String server = sharedpref.getString("contentServer", "https://content.example/");
        contentServer = server != null ? server : "https://content.example/";
        SharedPreferences prfs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // 1=light 2=dark 0=default
        SharedPreferences.Editor editor = prfs.edit();

        // The resolved style id is also written back as "theme" with commit(), which writes
        // synchronously before the layout is built. For selection 0, an undefined night mode is
        // treated the same as light.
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

        // setTheme has to run before setContentView, or the inflated views would not use the
        // chosen theme.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_my_recipe_detail);
        db = new RecipeDatabase(this);

        setParentLayout(findViewById(android.R.id.content));
        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        detailContentLayout = findViewById(R.id.detailcontentRelativelayout);
        recipeImage = findViewById(R.id.recipeImageview);
        recipeName = findViewById(R.id.recipenameTextview);
        durationTextview = findViewById(R.id.durationTextview);
        nutrifactsLayout = findViewById(R.id.nutrifactsLinearlayout);
        calorytext = findViewById(R.id.calorytext);
        sertext = findViewById(R.id.sertext);
        shareLayout = findViewById(R.id.sharerecipeLinearlayout);
        unitChartLayout = findViewById(R.id.unitchartLinearlayout);
        printLayout = findViewById(R.id.printLinearlayout);
        ingredientCount = findViewById(R.id.ingredientcount);
        ingredientList = findViewById(R.id.ingredientlist);
        directionCount = findViewById(R.id.directioncount);
        directionsTextview = findViewById(R.id.directionsTextview);
        editButton = findViewById(R.id.recipeedit);
        deleteButton = findViewById(R.id.recipedelete);
        reportProblem = findViewById(R.id.reportproblemText);
        favoriteImageview = findViewById(R.id.favoriteImageview);
        statusBoard = findViewById(R.id.statusboardLinearlayout);
        recipeViewsTextview = findViewById(R.id.recipeviewsTextview);
        recipefavoritesTextview = findViewById(R.id.recipefavoritesTextview);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The content is hidden and the progress indicator is shown before the fetch starts.
        detailContentLayout.setVisibility(View.GONE);

        // Missing extras become the string "null" rather than a null reference, so the equals
        // calls below cannot throw on null.
        urlString = String.valueOf(getIntent().getStringExtra("url"));
        pageTitle = String.valueOf(getIntent().getStringExtra("pageTitle"));
        id = String.valueOf(getIntent().getStringExtra("id"));
        frompage = String.valueOf(getIntent().getStringExtra("frompage"));

        // Recipes opened from the home feed hide the edit, delete and status-board views and show
        // the report-problem link instead.
        if (frompage.equals("home")) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            reportProblem.setVisibility(View.VISIBLE);
            statusBoard.setVisibility(View.GONE);
        }

        toolbar.setTitle(pageTitle);

        progressBar.setVisibility(View.VISIBLE);
        fetchRecipe(urlString);

        // The delete listener also receives the user email read above. The edit listener's class
        // is built with 0 here and with 1 for the report link below.
        deleteButton.setOnClickListener(new ClickActionListener(7, this, user));

        editButton.setOnClickListener(new MyRecipeDetailClickListener(this, 0));

        // Logs one event named from the app name plus a fixed suffix, with the screen class as its
        // parameter. Any exception from analytics is caught, so it cannot stop the screen from
        // opening.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyRecipeDetailActivity.this);
            Bundle bundleAnalytics = new Bundle();
            bundleAnalytics.putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    "MyRecipeDetailActivity"
            );
            firebaseAnalytics.logEvent(
                    getString(R.string.appname) + "_MyRecipe_Detail_Activity",
                    bundleAnalytics
            );
        } catch (Exception e) {
            // analytics failures are ignored
        }

        reportProblem.setOnClickListener(new MyRecipeDetailClickListener(this, 1));

        // id must be a decimal integer: a missing extra arrives as "null" and Integer.parseInt
        // throws NumberFormatException here. A count above 0 selects the favrg icon; otherwise
        // favr is shown.
        int count = db.countRecipe(Integer.parseInt(id));

        if (count > 0) {
            getFavoriteImage().setImageResource(R.drawable.favrg);
        } else {
            getFavoriteImage().setImageResource(R.drawable.favr);
        }
    }

    // Loads the recipe in the background and fills the screen on the main thread
    private void fetchRecipe(String urlarg) {
        // A malformed address leaves url null, and the fetcher is still built with it. The
        // download runs through async on the IO dispatcher, and RecipeDetailLoadCoroutine is
        // launched on the main dispatcher with that Deferred and this activity. Both jobs belong
        // to the lifecycle scope, so they are cancelled when the activity is destroyed.
        URL url = null;
        try {
            url = new URL(urlarg);
        } catch (MalformedURLException e) {
            // url stays null when malformed
        }
        Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextFetcher2(url, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecipeDetailLoadCoroutine(deferred, this));
    }

    // Requests the given URL in the background and handles the reply on the main thread
    public final void requestUrl(String urlarg) {
        // Same two-step pattern as fetchRecipe, with UrlTextLoader5 doing the request and
        // ScopeSuspendLambda receiving the Deferred. Unlike fetchRecipe, the activity itself is
        // not passed to the main-thread step.
        URL url = null;
        try {
            url = new URL(urlarg);
        } catch (MalformedURLException e) {
            // url stays null when malformed
        }
        Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextLoader5(url, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ScopeSuspendLambda(deferred));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled: it finishes this screen and, when the screen was not
        // opened from home, starts MyRecipesGridActivity. super still runs for every item, and its
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                if (!frompage.equals("home")) {
                    Intent intent = new Intent(this, MyRecipesGridActivity.class);
                    startActivity(intent);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Replaces the default back behavior so that it mirrors the Up arrow: leaving a recipe
        // that was not opened from home goes back to MyRecipesGridActivity.
        finish();
        if (!frompage.equals("home")) {
            Intent intent = new Intent(this, MyRecipesGridActivity.class);
            startActivity(intent);
        }
    }
}
