/*
 * Lists the videos bookmarked in the local kitchenstories table. onCreate resolves the theme from
 * preferences before inflating, then sets up the toolbar with an up arrow, the bottom navigation,
 * the video tab listener and a grid layout. onResume rereads every saved row, highest id first,
 * into StoryItem2 objects and shows the empty-state texts when there are none. It then sets a new
 * VideoListAdapter each time, so the list picks up bookmarks added or removed in other screens.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipes.ViewActionListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dispatch.DispatchListener;

import java.util.ArrayList;

import app.recipes.RecipeDatabase;
import app.recipes.StoryItem2;
import app.recipes.VideoListAdapter;

public final class VideosBookmarkedActivity extends AppCompatActivity {

    // Adding variables for database
    public RecipeDatabase db;
    /**
     * Replaced with a fresh list on every onResume; it is not appended to.
     */
    public ArrayList<StoryItem2> bookmarkedStories = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public static int classInit;

    // 0 = light theme, 1 = dark theme
    public int themeViewer;
    public RecyclerView recyclerVideos;
    public TextView emptyMessageOne, emptyMessageTwo;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;
    public CardView videotabCardview;

    /**
     * Handed to each new adapter as its second list; nothing in this class fills it.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Supporting Dark mode
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = prefs.getInt("theme_selection", 0); //0 is the default value.
        prefs.getInt("premiumuser", DEFAULT_VALUE);
        SharedPreferences pref;
        SharedPreferences.Editor edit;
        pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE); // 0 - for private mode
        edit = pref.edit();
        // Same mapping as elsewhere: 1 gives light, 2 gives dark, and 0 follows the device night
        // mode. Any other value leaves themeViewer at 0, so the light theme is used.
        switch (theme) {
            case 1: // light mode selected
                themeViewer = 0;
                edit.putInt("theme", R.style.AppTheme);
                edit.commit();
                break;
            case 2: // dark mode selected
                themeViewer = 1;
                edit.putInt("theme", R.style.DarkTheme);
                edit.commit();
                break;
            case 0: // system default
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {

                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, we're using the light theme
                        themeViewer = 0;
                        edit.putInt("theme", R.style.AppTheme);
                        edit.commit();
                        break;

                    case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, we're using dark theme
                        themeViewer = 1;
                        edit.putInt("theme", R.style.DarkTheme);
                        edit.commit();
                        break;
                }
                break;
            default:
                break;
        }

        // Must come before setContentView so the layout inflates with the chosen style.
        switch (themeViewer) {
            case 0: // Not active, we're using the light theme
                this.setTheme(R.style.AppTheme);
                break;
            case 1: // Night mode is active, we're using dark theme
                this.setTheme(R.style.DarkTheme);
                break;
            default:
                break;
        }
        // End Supporting Dark mode

        //Setting the view content
        setContentView(R.layout.activity_videos_bookmarked);

        db = new RecipeDatabase(this);

        // Casting variables
        AppBarLayout appbarlayout = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        videotabCardview = findViewById(R.id.videotabCardview);
        CardView bookmarktabCarview = findViewById(R.id.bookmarktabCarview);
        recyclerVideos = findViewById(R.id.recyclervideos);
        emptyMessageOne = findViewById(R.id.tv1);
        emptyMessageTwo = findViewById(R.id.tv2);

        // Setup Action Bar for navigating top menu
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitle(getString(R.string.bookmarks));

        bottomNavigationView = findViewById(R.id.nav_view);
        // The item is selected before the listener is attached, so this initial selection is not
        // sent to DispatchListener.
        bottomNavigationView.setSelectedItemId(R.id.videos);

        bottomNavigationView.setOnItemSelectedListener(new DispatchListener(this, 10));

        videotabCardview.setOnClickListener(new ViewActionListener(this, 10));


        // The column count comes from an integer resource that can differ by screen width
        // qualifier.
        int noOfGridCols = getResources().getInteger(R.integer.grid_screen_size_finder);
        GridLayoutManager layoutManager = new GridLayoutManager(this, noOfGridCols); //number of cols
        // sw desired dp settings based on different screen sizes.
        recyclerVideos.setLayoutManager(layoutManager);

        ///Firebase analytics
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "VideosBookmarkedActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Videos_Bookmarked_Activity", params);
        } catch (Exception e) {
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is the value of android.R.id.home, the id the up arrow reports.
        if (item.getItemId() == 16908332) { //back arrow pressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The database is closed once the rows are read, and the next resume reopens it through
        // getWritableDatabase.
        SQLiteDatabase mydatabase = db.getWritableDatabase();
        Cursor cursor;

        cursor = mydatabase.rawQuery("SELECT storyurl,storyimgurl,storytitle,storydesc,auther,autherimg FROM kitchenstories ORDER BY id DESC", null);
        ArrayList<StoryItem2> bookmarkedStories = new ArrayList<StoryItem2>();
        // On an empty table moveToFirst returns false, the loop is skipped, and the list stays
        // empty, which shows the empty messages below.
        if (cursor.moveToFirst()) {

            do {

                String storyurl = cursor.getString(0);
                String storyimgurl = cursor.getString(1);
                String storytitle = cursor.getString(2);
                String storydesc = cursor.getString(3);
                String auther = cursor.getString(4);
                String autherimg = cursor.getString(5);

                // Constructor arguments follow the SELECT column order, from index 0 (storyurl) to
                // 5 (autherimg).
                bookmarkedStories.add(new StoryItem2(storyurl, storyimgurl, storytitle, storydesc, auther, autherimg));
            } while (cursor.moveToNext());
        }
        cursor.close();
        mydatabase.close();


        this.bookmarkedStories = bookmarkedStories;

        if (bookmarkedStories.size() > 0) {
            emptyMessageOne.setVisibility(View.GONE);
            emptyMessageTwo.setVisibility(View.GONE);
        } else {
            emptyMessageOne.setVisibility(View.VISIBLE);
            emptyMessageTwo.setVisibility(View.VISIBLE);
        }


        //setting up the adapter for the list

        VideoListAdapter adapter = new VideoListAdapter(this, this, bookmarkedStories, items);
        // A new adapter is set on every resume instead of updating the old one, so the grid always
        // shows the latest query result.
        recyclerVideos.setAdapter(adapter);

        // keep the videos tab selected in the bottom navigation
        Menu menu = bottomNavigationView.getMenu();
        // The videos item is checked again on every resume, so the bottom bar marks this screen
        // after returning from another one.
        MenuItem menuItem = menu.findItem(R.id.videos);
        menuItem.setChecked(true);

    }
}
