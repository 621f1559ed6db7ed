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

import recipes.RecipesUpdater;
import app.recipes.UrlTextReader4;

import com.applovin.mediation.nativeAds.a_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.h_2;

import coroutines.CoroutineDispatchers;
import coroutines.Deferred;

import compat.ActionBar;
import compat.BaseActivity;

import dispatch.MainDispatchers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class MyRecipesGridActivity extends BaseActivity
{
    public FloatingActionButton buttonFloat;
    public RecyclerView recipesList;

    public LinearProgressIndicator progressBar;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView subtitleText;

    public int themeMode;

    public final ArrayList recipes = new ArrayList();
    public String contentServerUrl = "https://content-host.example/";
    public static final int LIGHT_THEME = 0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int themecolor;

        SharedPreferences themesharedPreferences = getSharedPreferences("pref", 0);
        int themeselection = themesharedPreferences.getInt("theme_selection", 0);
        int premiumuser = themesharedPreferences.getInt("premiumuser", 0);
        String appemail = themesharedPreferences.getString("email", "");


        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        SharedPreferences sharedPreference = getSharedPreferences("pref", MODE_PRIVATE);

        String cserver = sharedPreference.getString("contentServer", "https://content-host.example/");
        if(cserver==null){
            cserver = "https://content-host.example/";
        }

        contentServerUrl = cserver;

        switch (themeselection) {
            case 0:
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

        if (themex==1){

            setTheme(R.style.DarkTheme);
        }

        else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_my_recipes_grid);

        View findViewById = findViewById(R.id.appBar);


        h_2.y(findViewById, "findViewById(R.id.appBar)");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById;



        View findViewById2 = findViewById(R.id.toolbar);
        h_2.y(findViewById2, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById2;


        View findViewById3 = findViewById(R.id.progressBar);

        h_2.y(findViewById3, "findViewById(R.id.progressBar)");
        this.progressBar = (LinearProgressIndicator) findViewById3;
        Toolbar toolbar = this.toolbar;
        if (toolbar!=null) {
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
                View findViewById4 = findViewById(R.id.buttonFloat);

                h_2.y(findViewById4, "findViewById(R.id.buttonFloat)");
                this.buttonFloat = (FloatingActionButton) findViewById4;


                View findViewById6 = findViewById(R.id.tv1);

                h_2.y(findViewById6, "findViewById(R.id.tv1)");
                this.titleText = (TextView) findViewById6;

                View findViewById7 = findViewById(R.id.tv2);

                h_2.y(findViewById7, "findViewById(R.id.tv2)");
                this.subtitleText = (TextView) findViewById7;

                View findViewById8 = findViewById(R.id.myrecipeslist);
                h_2.y(findViewById8, "findViewById(R.id.myrecipeslist)");
                this.recipesList = (RecyclerView) findViewById8;
                int gridsize = this.getResources().getInteger(R.integer.grid_screen_size_finder);
                GridLayoutManager layoutManager = new GridLayoutManager(gridsize);
                RecyclerView recyclerView = this.recipesList;
                if (recyclerView==null) {
                    h_2.h0("myrecipeslist");
                }

                recyclerView.setLayoutManager(layoutManager);


                Deferred task2;
                LinearProgressIndicator linearProgressIndicator = this.progressBar;
                if (linearProgressIndicator==null) {
                    h_2.h0("progressBar");
                }

                linearProgressIndicator.setVisibility(View.VISIBLE);


                String hbRecipesUrl = contentServerUrl+ getString(R.string.hbrecipes2);

                String hbRecipesMyRecipesUrl = "/commoncodes/myrecipes2.php?email=";

                String rcpapiStr2;

                rcpapiStr2 = hbRecipesUrl + hbRecipesMyRecipesUrl;

                String emailId = appemail;

                String rcpUrl3 = rcpapiStr2 + Uri.encode(emailId);

                URL URLurl = null;

                h_2.z(rcpUrl3, "urlarg");
                try {
                    URLurl = new URL(rcpUrl3);
                }
                catch (MalformedURLException e){

                }

                // Load the list off the main thread, then hand the result to the UI
                task2 = f_2.J(c_2.j(this), CoroutineDispatchers.IO, new UrlTextReader4(URLurl, null), 2);

                f_2.i0(c_2.j(this), MainDispatchers.MAIN, new RecipesUpdater(task2, this, null), 2);
                FloatingActionButton floatingActionButton = this.buttonFloat;
                if (floatingActionButton==null) {
                    h_2.h0("buttonFloat");
                }

                floatingActionButton.setOnClickListener(new a_2(this, 3));




                try {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyRecipesGridActivity.this);
                    h_2.y(firebaseAnalytics, "getInstance(this@MyRecipesGridActivity)");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "MyRecipesGridActivity");
                    firebaseAnalytics.a(bundle, getString(R.string.appname)+"_MyRecipes_Grid_Activity");

                }
                catch(Exception e){

                }







            } else {
                h_2.h0("toolbar");
                throw null;
            }
        } else {
            h_2.h0("toolbar");
            throw null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.z(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
