/*
 * Shows one recipe video. onCreate picks a light or dark theme from shared preferences before
 * inflating the layout, then reads the video link, title, channel name and images from the
 * launching intent. If the video or its channel is in the stored block lists, it returns to the
 * home screen. Otherwise it attaches the YouTube player to the activity lifecycle, fills the
 * header, and builds a recipe-grid address from the content server, language, region and encoded
 * title; that address is fetched on the IO dispatcher and the result is passed to a loader on the
 * main dispatcher. onResume then counts kitchenstories rows for this video id to choose the
 * bookmark icon, and attaches the bookmark and share listeners.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import db.PlayerStateListener;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Deferred;



import kotlin.jvm.internal.Ref.IntRef;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.recipes.VideoPreviewActionListener;
import app.recipes.ClickActionListener;
import app.recipes.RecipeDatabase;
import app.recipes.UrlTextFetcher;
import app.recipes.VideoListLoaderKt;

public final class VideoPreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public final ArrayList recipeItems = new ArrayList();
    public RecipeDatabase db;
    public View parentLayout;
    /**
     * Starting value only; onCreate replaces it with the "contentServer" preference, which falls
     * back to the same address.
     */
    public String baseUrl = "https://content.example/";

    // 0 = light theme, 1 = dark theme
    public int themeViewer;

    public TextView channelname, storytitleTextView;
    public ImageView backbtn, channelimg, storybookmark, storyshare, report;

    public Toolbar toolbar;
    public RecyclerView recipesRecycler;
    public CircularProgressIndicator progressBar;

    /**
     * storyUrl holds only the video id cut from youtubeUrl, not a full address; it is the key used
     * for the bookmark lookup in onResume.
     */
    public String youtubeUrl, argStoryimgurl, argAuther, argAutherimg, argStorytitle, storyUrl;

    public final String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    public final ImageView getStorybookmark() {
        return this.storybookmark;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context currcontext = this;

        // Apply the theme selected in the preferences
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = prefs.getInt("theme_selection", 0); //0 is the default value.
        prefs.getInt("premiumuser", DEFAULT_VALUE);
        String languageSelected = String.valueOf(prefs.getString("lang", ""));
        String regionSelected = String.valueOf(prefs.getString("region", ""));

        SharedPreferences pref;
        SharedPreferences.Editor edit;
        pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE); // 0 - for private mode
        edit = pref.edit();

        String baseUrl = prefs.getString("contentServer", "https://content.example/"); // default
        this.baseUrl = (baseUrl != null ? baseUrl : "https://content.example/");

        // Maps theme_selection to themeViewer and saves the chosen style resource under "theme"
        // with a synchronous commit. For example, a value of 0 on a device in night mode gives
        // themeViewer 1 and stores DarkTheme. Any value outside 0–2 leaves themeViewer at its
        // field default of 0, which is light.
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

        // setTheme has to run before setContentView below, or the inflated views would not pick up
        // the chosen style.
        switch (themeViewer) {
            case 0: // Not active, we're using the light theme
                currcontext.setTheme(R.style.AppTheme);
                break;
            case 1: // Night mode is active, we're using dark theme
                currcontext.setTheme(R.style.DarkTheme);
                break;
            default:
                break;
        }

        setContentView(R.layout.activity_video_preview);

        View v = findViewById(android.R.id.content);
        setParentLayout(v);

        // bookmark feature
        db = new RecipeDatabase(this);

        AppBarLayout appbarlayout = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        backbtn = findViewById(R.id.backbtn);
        channelimg = findViewById(R.id.channelimg);
        channelname = findViewById(R.id.channelname);
        storybookmark = findViewById(R.id.storybookmark);
        storyshare = findViewById(R.id.storyshare);
        report = findViewById(R.id.report);
        storytitleTextView = findViewById(R.id.storytitle);
        recipesRecycler = findViewById(R.id.recipesrecycler);
        progressBar = findViewById(R.id.progressBar);


        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", so these fields are never
        // null after this point.
        youtubeUrl = String.valueOf(intent.getStringExtra("storyurl"));
        String youtubeUrl = getYoutubeUrl();
        // the video id is the part after the last '='
        storyUrl = getYoutubeUrl().substring(youtubeUrl.lastIndexOf("=") + 1);

        argStoryimgurl = String.valueOf(intent.getStringExtra("storyimgurl"));
        argAuther = String.valueOf(intent.getStringExtra("auther"));
        argAutherimg = String.valueOf(intent.getStringExtra("autherimg"));
        argStorytitle = String.valueOf(intent.getStringExtra("storytitle"));


        // Both lists are '|'-delimited, so wrapping the value in bars means "|ab|" matches only a
        // whole entry, never part of a longer id. The video check uses the full youtubeUrl, not
        // the cut id.
        String blockedIDList = prefs.getString("blockedListVideo", "");

        String blockedChannelList = prefs.getString("blockedListChannel", "");

        // go back home if the video or its channel is blocked
        if (blockedIDList.contains("|" + getYoutubeUrl() + "|") || blockedChannelList.contains("|" + argAuther + "|")) {
            Toast.makeText(this,getString(R.string.blocked_content), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            // finishAffinity closes this task's activities so Back cannot return to the blocked
            // video, and the return skips the rest of setup.
            finishAffinity();
            return;
        }

        //updating the text value in the toolbar
        toolbar.setTitle(argStorytitle);

        YouTubePlayerView playerview = findViewById(R.id.playerview);
        // Registering the view as an observer lets the player follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(playerview);
        playerview.addYouTubePlayerListener(new PlayerStateListener(this,2));
        backbtn.setOnClickListener(new VideoPreviewActionListener(this, 0));

        // Only visibility changes here; Glide is still asked to load the empty address into the
        // hidden view.
        if (this.argAutherimg.equals("")) {
            channelimg.setVisibility(View.GONE);
        }

        ((RequestBuilder) Glide.with(getApplicationContext())
                .load(this.argAutherimg)
                .centerCrop())
                .into(channelimg);

        // capitalize upper-cases only the first character, so "chef ann" becomes "Chef ann".
        channelname.setText(kotlin.text.StringsKt.capitalize(this.argAuther));
        storytitleTextView.setText(kotlin.text.StringsKt.capitalize(this.argStorytitle));


        report.setOnClickListener(new VideoPreviewActionListener(this, 1));

        ///Firebase analytics
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "VideoPreviewActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Video_Preview_Activity", params);
        } catch (Exception e) {
        }

        //URL of the recipe grid for this video on the content server
        String recipegridurl;
        try {
            // Only the title is URL-encoded ("Egg Salad" becomes "Egg+Salad"); lang and region are
            // inserted as stored.
            recipegridurl = this.baseUrl + getString(R.string.hbrecipes2) + "/commoncodes/videopagerecipegrid.php?lang=" +
                    languageSelected + "&catname=" + getString(R.string.catname) +
                    "&region=" + regionSelected + "&videotitle=" + URLEncoder.encode(argStorytitle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run. The throw form keeps recipegridurl definitely assigned for the compiler.
            throw sneakyThrow(e);
        }


        // RecyclerView setting for displaying recipe items
        int noOfGridCols = getResources().getInteger(R.integer.grid_screen_size_finder);// use sw desired dp settings based on different screen sizes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, noOfGridCols); //number of cols
        recipesRecycler.setLayoutManager(layoutManager);

        // The spinner is shown before the fetch starts.
        progressBar.setVisibility(View.VISIBLE); // show progress bar while the recipes load.

        URL url = null;
        // If the address is malformed, url stays null and is passed to the fetcher as it is.
        try {
            url = new URL(recipegridurl);
        } catch (MalformedURLException e) {
        }
        // fetch the recipe items in the background, then show them on the main thread
        Deferred fetch = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextFetcher(url, null));
        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed. The fetch starts at once on IO, and loadVideoList receives the Deferred
        // together with this activity on the main dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> VideoListLoaderKt.loadVideoList(fetch, this, continuation));


    }

    @Override
    public final void onResume() {
        super.onResume();

        // The count is kept in a mutable IntRef box so that the same instance can be handed to the
        // bookmark click listener below.
        final IntRef count = new IntRef();
        Cursor cursor = db.getWritableDatabase().rawQuery("SELECT COUNT (*) FROM " +
                "kitchenstories WHERE storyurl = ?", new String[]{storyUrl});
        // A COUNT query always returns exactly one row, so moveToFirst succeeds even when nothing
        // matches.
        cursor.moveToFirst();
        count.element = cursor.getInt(0);
        cursor.close();
        // A count above zero means the video id is already saved, so the filled icon is shown.
        if (count.element > 0) {
            getStorybookmark().setImageResource(R.drawable.faverg);
        } else {
            getStorybookmark().setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
        getStorybookmark().setOnClickListener(new ClickActionListener(15,count,this));
        storyshare.setOnClickListener(new VideoPreviewActionListener(this, 2));
    }

    public final void setParentLayout(View view) {
        this.parentLayout = view;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast at runtime, so the original checked exception
        // propagates unchanged. The RuntimeException return type exists only so callers can write
        // "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
