/*
 * Shows the user's saved recipes in a grid. onCreate picks a light or dark theme from stored
 * preferences and the system night mode, inflates the layout and sets up the toolbar with an Up
 * button. It then builds a request URL from the stored content server and email. An UrlTextReader4
 * fetches the text in an async coroutine on the IO dispatcher, and a second coroutine on the main
 * dispatcher passes the resulting Deferred and this activity to loadMyRecipes. Both coroutines run
 * in the activity's lifecycle scope, so they are cancelled when it is destroyed, and Up finishes
 * the activity.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipes.MyRecipesLoadKt;
import app.recipes.UrlTextReader4;

import app.recipes.ActivityButtonListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Deferred;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.CoroutineStart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class MyRecipesGridActivity extends AppCompatActivity
{
    public FloatingActionButton buttonFloat;
    public RecyclerView recipesList;

    public LinearProgressIndicator progressBar;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView subtitleText;

    /**
     * Theme chosen in onCreate: 1 means the dark style was applied, 0 the light one.
     */
    public int themeMode;

    public final ArrayList recipes = new ArrayList();
    /**
     * Base address of the content server; onCreate replaces it with the stored contentServer
     * preference before any URL is built from it.
     */
    public String contentServerUrl = "https://content-host.example/";
    public static final int LIGHT_THEME = 0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int themecolor;

        SharedPreferences themesharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // theme_selection 0 follows the system night mode, 1 forces light, 2 forces dark, and any
        // other value falls back to light.
        int themeselection = themesharedPreferences.getInt("theme_selection", 0);
        int premiumuser = themesharedPreferences.getInt("premiumuser", 0);
        String appemail = themesharedPreferences.getString("email", "");


        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        SharedPreferences sharedPreference = getSharedPreferences("pref", MODE_PRIVATE);

        String cserver = sharedPreference.getString("contentServer", "https://content-host.example/");
        if(cserver==null){
            cserver = "https://content-host.example/";
        }

        // Every request URL below starts from this value, so it has to be assigned before the URL
        // is assembled.
        contentServerUrl = cserver;

        // Every branch except default writes the chosen style resource id to the theme preference
        // with commit, which writes synchronously; an unknown selection applies light without
        // touching the stored theme.
        switch (themeselection) {
            case 0:
                // Example: on a device in dark mode, uiMode masked with UI_MODE_NIGHT_MASK equals
                // UI_MODE_NIGHT_YES, so DarkTheme is stored and themecolor becomes 1; NO,
                // UNDEFINED and any other value all give light and 0.
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themecolor = 1;
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                    default:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themecolor = LIGHT_THEME;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themecolor = 1;
                break;
            default:
                themecolor = LIGHT_THEME;
                break;
        }
        int themex = themecolor;
        themeMode = themex;

        // setTheme has to run before setContentView so the inflated views take their attributes
        // from the chosen style rather than the default one.
        if (themex==1){

            setTheme(R.style.DarkTheme);
        }

        else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_my_recipes_grid);

        View appBarView = findViewById(R.id.appBar);


        // checkNotNullExpressionValue throws a NullPointerException naming the lookup if the id is
        // absent from the layout, so a missing view fails here at startup rather than on first
        // use.
        Intrinsics.checkNotNullExpressionValue(appBarView, "findViewById(R.id.appBar)");
        AppBarLayout appBarLayout = (AppBarLayout) appBarView;



        View toolbarView = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) toolbarView;


        View progressBarView = findViewById(R.id.progressBar);

        Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(R.id.progressBar)");
        this.progressBar = (LinearProgressIndicator) progressBarView;
        Toolbar toolbar = this.toolbar;
        if (toolbar!=null) {
            // The toolbar must be installed as the support action bar before getSupportActionBar
            // can return it; Up clicks then arrive in onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);

// Get a support ActionBar corresponding to this toolbar
            ActionBar actionBar = getSupportActionBar();
// Enable the Up button
            if (actionBar!=null) {
                actionBar.setDisplayHomeAsUpEnabled(true);

            }

            Toolbar toolbar2 = this.toolbar;
            if (toolbar2!=null) {
                toolbar2.setTitle(getString(R.string.my_recipes));
                View buttonFloatView = findViewById(R.id.buttonFloat);

                Intrinsics.checkNotNullExpressionValue(buttonFloatView, "findViewById(R.id.buttonFloat)");
                this.buttonFloat = (FloatingActionButton) buttonFloatView;


                View titleView = findViewById(R.id.tv1);

                Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv1)");
                this.titleText = (TextView) titleView;

                View subtitleView = findViewById(R.id.tv2);

                Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(R.id.tv2)");
                this.subtitleText = (TextView) subtitleView;

                View recipesListView = findViewById(R.id.myrecipeslist);
                Intrinsics.checkNotNullExpressionValue(recipesListView, "findViewById(R.id.myrecipeslist)");
                this.recipesList = (RecyclerView) recipesListView;
                // The column count comes from an integer resource, so it can differ by screen size
                // or orientation through resource qualifiers without code changes.
                int gridsize = this.getResources().getInteger(R.integer.grid_screen_size_finder);
                GridLayoutManager layoutManager = new GridLayoutManager(this, gridsize);
                RecyclerView recyclerView = this.recipesList;
                if (recyclerView==null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myrecipeslist");
                }

                recyclerView.setLayoutManager(layoutManager);


                Deferred task2;
                LinearProgressIndicator linearProgressIndicator = this.progressBar;
                if (linearProgressIndicator==null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                }

                // The progress bar is made visible before the request is started so it shows for
                // the whole load.
                linearProgressIndicator.setVisibility(View.VISIBLE);


                // The address is the content server, then the hbrecipes2 string resource, then the
                // myrecipes2.php path with the email query parameter appended below.
                String hbRecipesUrl = contentServerUrl+ getString(R.string.hbrecipes2);

                String hbRecipesMyRecipesUrl = "/commoncodes/myrecipes2.php?email=";

                String myRecipesUrlPrefix;

                myRecipesUrlPrefix = hbRecipesUrl + hbRecipesMyRecipesUrl;

                String emailId = appemail;

                // Uri.encode percent-escapes the email, so characters such as @ or a space become
                // %40 and %20 and cannot break the query string.
                String myRecipesUrl = myRecipesUrlPrefix + Uri.encode(emailId);

                URL URLurl = null;

                Intrinsics.checkNotNullParameter(myRecipesUrl, "urlarg");
                // If the assembled string is not a valid URL, the exception is swallowed and
                // URLurl stays null when it is handed to UrlTextReader4.
                try {
                    URLurl = new URL(myRecipesUrl);
                }
                catch (MalformedURLException e){

                }

                // Load the list off the main thread, then hand the result to the UI
                task2 = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReader4(URLurl, null));

                // Because the async task and this launch share the lifecycle scope, leaving the
                // screen cancels a load that has not finished yet.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> MyRecipesLoadKt.loadMyRecipes(task2, this, continuation));
                FloatingActionButton floatingActionButton = this.buttonFloat;
                if (floatingActionButton==null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonFloat");
                }

                floatingActionButton.setOnClickListener(new ActivityButtonListener(this, 3));




                // Analytics is wrapped so any exception it throws is ignored and cannot stop the
                // screen from opening; the event name is the appname string followed by
                // _MyRecipes_Grid_Activity.
                try {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyRecipesGridActivity.this);
                    Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(this@MyRecipesGridActivity)");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "MyRecipesGridActivity");
                    firebaseAnalytics.logEvent(getString(R.string.appname)+"_MyRecipes_Grid_Activity", bundle);

                }
                catch(Exception e){

                }







            } else {
                // Reached only when the toolbar field is null;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity rather than navigating to a parent; the call still falls
        // through to super, and its result is what is returned.
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
