/*
 * Shows the saved favourite recipes as a grid and links to the app's other screens through a
 * bottom navigation bar. onCreate picks a light or dark theme from the "theme_selection"
 * preference and stores the chosen style under "theme". It then builds the toolbar, the
 * navigation, the grid and the ad area, and logs a screen event. The list itself is loaded in
 * onResume, so every return to the screen rereads the recipe table through RecipeDatabase and
 * replaces the adapter. The "premiumuser" preference decides whether any ad is loaded.
 */
package com.welsabex.lunchrecipes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.bridge.TypedHolder2;

import app.recipes.FavoritesAdapter;
import app.recipes.Recipe;
import app.recipes.RecipeDatabase;

public final class FavoritesActivity extends AppCompatActivity {
    public static int classInit;
    /**
     * Created in onCreate and used by every onResume to open the database, so onCreate must run
     * first.
     */
    public RecipeDatabase dbHelper;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;
    public TextView tv1;
    public TextView tv2;
    public RecyclerView favoritelist;
    /**
     * Stays 0 (light) unless a theme case below sets it to 1. A "theme_selection" value other than
     * 0, 1 or 2 therefore gives the light theme and leaves "theme" unwritten.
     */
    public int themeMode = DEFAULT_INT;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activity UI Changes
        SharedPreferences sharedPreferences1 = getSharedPreferences("pref", MODE_PRIVATE);
        // 0 follows the system night mode, 1 forces light and 2 forces dark, as the switch below
        // shows.
        int theme0 = sharedPreferences1.getInt("theme_selection", DEFAULT_INT);
        // 0, which is also the result when nothing is stored, means ads are shown further down.
        int restore3 = sharedPreferences1.getInt("premiumuser", DEFAULT_INT);
        SharedPreferences.Editor editor1 = getSharedPreferences("pref", MODE_PRIVATE).edit();
        switch (theme0) {
            case 0:
                // Masking uiMode keeps only the night bits. For example, a system set to dark
                // yields UI_MODE_NIGHT_YES and so the dark style, while an undefined mode falls
                // back to light.
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        editor1.putInt("theme", R.style.AppTheme);
                        editor1.commit();
                        themeMode = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor1.putInt("theme", R.style.DarkTheme);
                        editor1.commit();
                        themeMode = 1;
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editor1.putInt("theme", R.style.AppTheme);
                        editor1.commit();
                        themeMode = 0;
                        break;
                }
                break;
            case 1:
                editor1.putInt("theme", R.style.AppTheme);
                editor1.commit();
                themeMode = 0;
                break;
            case 2:
                editor1.putInt("theme", R.style.DarkTheme);
                editor1.commit();
                themeMode = 1;
                break;
        }
        // setTheme has to run before setContentView, otherwise the inflated views would not pick
        // up the chosen style.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        //Activity views
        setContentView(R.layout.activity_favorites);
        dbHelper = new RecipeDatabase(this);
        //Activity ToolBar
        AppBarLayout appbar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getString(R.string.favourites));
        //Activity ToolBar Ends
        //Activity views
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        //Activity views Ends

        //BottomNaviagtionBar
        bottomNavigationView = findViewById(R.id.nav_view);
        // The favourites item is marked before the listener is attached, so this initial selection
        // reaches no listener.
        bottomNavigationView.setSelectedItemId(R.id.favorites);
        bottomNavigationView.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        int itemId = item.getItemId();
                        // Every tab except favourites opens its screen, plays the same slide
                        // animation and finishes this activity so it is not kept behind in the
                        // back stack. Returning true lets the tapped item show as selected.
                        if (itemId == R.id.category) {
                            startActivity(new Intent(FavoritesActivity.this, HomeActivity.class));
                            overridePendingTransition(
                                    R.anim.slide_in_left_active,
                                    R.anim.slide_out_right_active
                            );
                            finish();
                            return true;
                        } else if (itemId == R.id.score) {
                            startActivity(new Intent(FavoritesActivity.this, SearchActivity.class));
                            overridePendingTransition(
                                    R.anim.slide_in_left_active,
                                    R.anim.slide_out_right_active
                            );
                            finish();
                            return true;
                        } else if (itemId == R.id.favorites) {
                            // Already on this screen, so nothing is started.
                            return true;
                        } else if (itemId == R.id.settings) {
                            startActivity(
                                    new Intent(
                                            FavoritesActivity.this,
                                            SettingsActivity.class
                                    )
                            );
                            overridePendingTransition(
                                    R.anim.slide_in_left_active,
                                    R.anim.slide_out_right_active
                            );
                            finish();
                            return true;
                        } else if (itemId == R.id.home) {
                            startActivity(new Intent(FavoritesActivity.this, MainActivity.class));
                            overridePendingTransition(
                                    R.anim.slide_in_left_active,
                                    R.anim.slide_out_right_active
                            );
                            finish();
                            return true;
                        }
                        // An unknown item id returns false, which leaves the current selection
                        // unchanged.
                        return false;
                    }
                });
        //BottomNaviagtionBar ends
        //Recycler View
        favoritelist = findViewById(R.id.favoritelist);
        // The column count comes from an integer resource, so it can differ between resource
        // qualifiers such as screen width or orientation.
        int columns = getResources().getInteger(R.integer.grid_screen_size_finder);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
        favoritelist.setLayoutManager(gridLayoutManager);
        //Recycler View Ends

        //AdView
        FrameLayout adContainerView = findViewById(R.id.adView);
        // Non-premium users get a banner. For premium users the container is set to GONE, so it
        // takes no space in the layout.
        if (restore3 == 0) {
            // Portrait hands the container to TypedHolder2 with the "top" placement, while
            // landscape builds a LEADERBOARD-size AdView directly in the container.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                TypedHolder2 fbAds = new TypedHolder2(
                        this,
                        adContainerView
                );
                fbAds.loadBanner(getString(R.string.banner_ad_unit_id), "top", true);
            } else {
                // This first instance is created but never shown
                new AdView(this);
                AdView mAdView = new AdView(this);
                mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                mAdView.setAdSize(AdSize.LEADERBOARD);
                adContainerView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }
        //AdView Ends
        try {
            //Logging
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FavoritesActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("screen_class", "FavoritesActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Favorites_Activity", bundle);
        } catch (Exception ignored) {
        }
    }

    //ToolBar Option click listener
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Grid Recycler View
        Cursor cursor =
                dbHelper.getWritableDatabase().rawQuery("SELECT COUNT (*) FROM recipe", null);
        // Counting first decides between showing the grid and showing the empty-state texts. A
        // COUNT query always returns exactly one row, so moveToFirst lands on it.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count > 0) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            SQLiteDatabase fdb = dbHelper.getWritableDatabase();
            // Ordering by rowid descending lists the most recently inserted favourites first.
            cursor = fdb.rawQuery("SELECT * FROM recipe ORDER BY rowid DESC", null);
            ArrayList<Recipe> Records = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, so this depends on the table's column order.
                    // Column 0 is parsed as an int, and a non-numeric value there throws
                    // NumberFormatException.
                    Records.add(
                            new Recipe(
                                    Integer.parseInt(cursor.getString(0)),
                                    cursor.getString(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    cursor.getString(4),
                                    cursor.getString(5),
                                    cursor.getString(6),
                                    cursor.getString(7),
                                    cursor.getString(8)
                            )
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();
            fdb.close();
            // A fresh adapter on each resume lets favourites added or removed on other screens
            // appear when the user comes back.
            FavoritesAdapter adapter = new FavoritesAdapter(this, this, Records);
            favoritelist.setAdapter(adapter);
        } else {
            // An empty adapter replaces any earlier one, so a grid left over from a previous
            // resume is cleared once the last favourite is gone.
            ArrayList<Recipe> Records = new ArrayList<>();
            FavoritesAdapter adapter = new FavoritesAdapter(this, this, Records);
            favoritelist.setAdapter(adapter);
            // tv1 and tv2 are shown only when there is nothing to list.
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }
        //Grid Recycler View Ends
        bottomNavigationView.getMenu().findItem(R.id.favorites).setChecked(true);
    }

    /**
     * Used as the default for every preference read in this class.
     */
    public static final int DEFAULT_INT = 0;
}
