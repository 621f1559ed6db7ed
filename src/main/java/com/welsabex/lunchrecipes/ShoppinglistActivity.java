/*
 * Shows the shopping list stored in the local database as a staggered grid and links to the other
 * main screens through the bottom navigation bar. onCreate applies the stored theme and binds the
 * views. It loads the list once and adds a banner for non-premium users. The add button opens
 * AddShoppingactivity after clearing that class's static updateFlag. onResume reloads the list
 * only when that flag has been set again in the meantime.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.bridge.TypedHolder2;

import app.recipes.ShoppingListAdapter;
import app.recipes.RecipeDatabase;
import app.recipes.StringPair2;

public final class ShoppinglistActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public static int classInit;
    public Toolbar toolbar;
    public int themeMode;
    public BottomNavigationView bottomNav;
    public FloatingActionButton addButton;
    public RecyclerView shoppingList;
    public TextView emptyMessage;
    public TextView emptyHint;
    public RecipeDatabase dbHelper;
    /**
     * Defaults to 1 but is overwritten in onCreate with the stored "premiumuser" value, where a
     * missing key reads as 0.
     */
    public int premiumStatus = 1;

    /**
     * Reads every distinct (id, name) row from the shoppinglist table, newest sid first, and wraps
     * each row in a StringPair2 for the adapter. The database is opened and closed inside this
     * call.
     */
    public final void loadShoppingList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Because of DISTINCT, two rows with the same id and name appear once in the list.
        Cursor cursor = db.rawQuery("SELECT DISTINCT id,name FROM shoppinglist ORDER BY sid DESC", (String[]) null);
        ArrayList shoppingItemList = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is id and column 1 is name; they are passed to StringPair2 in that
                // order.
                String shopItems = cursor.getString(0);
                String shopQuantity = cursor.getString(1);
                StringPair2 listItems = new StringPair2(shopItems, shopQuantity);

                shoppingItemList.add(listItems);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // An adapter is set only when at least one row exists; with zero rows the empty-state
        // texts keep their current visibility and the RecyclerView's adapter is left unchanged.
        if (shoppingItemList.size() > 0) {
            emptyMessage.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
            ShoppingListAdapter adapter = new ShoppingListAdapter(this, this, shoppingItemList);
            shoppingList.setAdapter(adapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreference = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = sharedPreference.getInt("theme_selection", 0);
        this.premiumStatus = sharedPreference.getInt("premiumuser", 0);
        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        // Same scheme as the settings screen: 0 follows the system night mode, 1 forces light and
        // 2 forces dark, and each of these stores the chosen style under "theme".
        switch (theme) {
            case 0:
                // Night-mode UNDEFINED or NO store the light style and YES stores the dark style;
                // any other masked value keeps themeMode at its current value.
                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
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
                // Apply theme based on themeMode
                if (themeMode == 1) {
                    setTheme(R.style.DarkTheme);
                } else {
                    setTheme(R.style.AppTheme);
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                setTheme(R.style.AppTheme);
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                setTheme(R.style.DarkTheme);
                break;
            default:
                setTheme(R.style.AppTheme);
                break;
        }

        // The layout is inflated after setTheme so the views use the chosen style, and the
        // database helper must exist before loadShoppingList runs below.
        setContentView(R.layout.activity_shoppinglist);
        dbHelper = new RecipeDatabase(this);

        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.shopping_list));

        shoppingList = findViewById(R.id.shoppinglist);
        emptyMessage = findViewById(R.id.tv1);
        emptyHint = findViewById(R.id.tv2);
        bottomNav = findViewById(R.id.nav_view);
        addButton = findViewById(R.id.shoppinglistButtonFloat);

        // Marks this screen's tab as selected. Its branch in the listener below does nothing, so
        // reselecting it starts no activity.
        bottomNav.setSelectedItemId(R.id.shopping_list);
        // Each other tab starts its screen and finishes this one, so the back stack holds only one
        // main screen at a time. An id the switch does not handle returns false so the tab is not
        // selected.
        bottomNav.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    Intent home = new Intent(ShoppinglistActivity.this, HomeActivity.class);
                    home.putExtra("calledFrom", "shoppinglist");
                    startActivity(home);
                    finish();
                    break;
                case R.id.favourite:
                    startActivity(new Intent(ShoppinglistActivity.this, FavoritesActivity.class));
                    finish();
                    break;
                case R.id.search:
                    startActivity(new Intent(ShoppinglistActivity.this, SearchActivity.class));
                    finish();
                    break;
                case R.id.shopping_list:
                    break;
                case R.id.more:
                    Intent intent = new Intent(ShoppinglistActivity.this, SettingsActivity.class);
                    // The "source" extra is added only for premium users; non-premium users open
                    // settings without it.
                    if (premiumStatus == 1) {
                        intent.putExtra("source", "shopping_list");
                    }
                    startActivity(intent);
                    finish();
                    break;
                default:
                    return false;
            }
            return true;
        });

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Clearing the shared updateFlag before launching means onResume reloads only if
        // AddShoppingactivity sets it to true again.
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(ShoppinglistActivity.this, AddShoppingactivity.class);
            intent.putExtra("calledFrom", "shoppinglist");
            AddShoppingactivity.updateFlag = false;
            startActivity(intent);
        });

        // The span count comes from a resource integer, so each screen-size configuration can
        // define its own number of columns; a value of 2, for example, gives two vertical columns.
        int columns = getResources().getInteger(R.integer.home_screen_size_finder);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columns, LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);
        loadShoppingList();

        // Ad Integration
        FrameLayout adContainer = findViewById(R.id.adView);
        // Non-premium users get a banner and premium users get the ad container hidden. Portrait
        // uses the TypedHolder2 helper, while landscape adds a fixed-size AdView directly.
        if (premiumStatus == 0) {
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                TypedHolder2 bannerAdHelper = new TypedHolder2(this, adContainer);
                String adUnitId = getString(R.string.banner_ad_unit_id);
                bannerAdHelper.loadBanner(adUnitId, "top", true);
            } else {
                new AdView(this);
                AdView adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                // Landscape always uses the fixed LEADERBOARD size instead of an adaptive size.
                adView.setAdSize(AdSize.LEADERBOARD);  // Leaderboard
                adContainer.addView(adView);

                AdRequest.Builder adRequest = new AdRequest.Builder();
                adView.loadAd(adRequest.build());
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // FirebaseAnalytics
        try {
            com.google.firebase.analytics.FirebaseAnalytics analytics =
                    com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("screen_class", "ShoppinglistActivity");
            // The event name is the app-name string followed by "_Shoppinglist_Activity"; failures
            // are ignored so analytics never blocks the screen.
            String analyticsName = getString(R.string.appname) + "_Shoppinglist_Activity";
            analytics.logEvent(analyticsName, params);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * The platform's home (up) item closes this screen; every item is still passed on to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks this screen's tab on return, since the bottom bar may show another selection
        // after navigating away.
        bottomNav.getMenu().findItem(R.id.shopping_list).setChecked(true);
        // An item added on AddShoppingactivity shows up once this screen is back in front.
        if (AddShoppingactivity.updateFlag) {
            AddShoppingactivity.updateFlag = false;
            loadShoppingList();
        }
    }
}
