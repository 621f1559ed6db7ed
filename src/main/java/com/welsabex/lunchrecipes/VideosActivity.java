package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.dispatch.DispatchListener;
import app.recipes.PaginationScrollListener;
import app.recipes.RecipeDatabase;
import app.recipes.StoryItem2;
import app.recipes.UrlTextLoader7;
import app.recipes.VideoListAdapter;
import app.recipes.VideoLoadCoroutine;
import app.recipes.VideoSpanSizeLookup;
import app.recipes.VideosContentLoaderKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

/**
 * The videos tab of the bottom navigation: the video feed ({@code videofeed.php}) as a grid whose first row is the
 * recommended row (the first page of the feed, "more" opens VideoGridActivity), more pages loaded on scroll, every
 * page kept in the {@code offlinestore} cache (a cached page shows at once, a changed reply only refreshes the cache),
 * a retry dialog when nothing could be loaded. Blocked videos and channels are hidden by VideoListAdapter.
 */
public final class VideosActivity extends AppCompatActivity {

    public static int classInit;

    // the grid item whose url starts with "-" is drawn as the recommended row (VideoListAdapter)
    private static final String RECOMMEND_ROW = "-recommended";

    public RecipeDatabase database;
    public LinearProgressIndicator progressBar;
    public RecyclerView recyclerVideos;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;
    public GridLayoutManager gridLayoutManager;
    public VideoListAdapter adapter;

    public final ArrayList<StoryItem2> videos = new ArrayList<>();
    public final ArrayList<StoryItem2> recommendVideos = new ArrayList<>();

    // total item count of the grid, read on scroll
    public int pageNumber;
    // number of the last page asked for
    public int pageSize;
    // a page is being loaded
    public boolean initialized;
    // a new page is asked for when fewer than this many items follow the first visible one
    public final int columns = 4;

    public int themeViewer;
    public String serverUrl = "https://recipes.example/";
    public String lang;

    public final RecipeDatabase getDb() {
        return database;
    }

    public final RecipeDatabase getOfflineDb() {
        return database;
    }

    public final LinearProgressIndicator getProgressBar() {
        return progressBar;
    }

    /** Adds the videos of one feed reply (a "data" array whose last element is a trailer) to the grid. */
    public final void parseVideos(int target, String json) {
        ArrayList<StoryItem2> list = target == 0 ? videos : recommendVideos;
        try {
            JSONArray jsonArray = (JSONArray) new JSONObject(json).get("data");
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                JSONObject storyObj = (JSONObject) jsonArray.get(i);
                list.add(new StoryItem2((String) storyObj.get("storyurl"), (String) storyObj.get("storyimgurl"),
                        (String) storyObj.get("storytitle"), (String) storyObj.get("storydesc"),
                        (String) storyObj.get("auther"), (String) storyObj.get("autherimg")));
            }
        } catch (Exception e) {
            Log.w("VideosActivity", "Could not read video feed reply", e);
        }
    }

    /** First page shown: the recommended row (the first page's videos) goes first, then the grid. */
    public final void populateVideos() {
        recommendVideos.clear();
        for (StoryItem2 item : videos) {
            if (!item.storyUrl.startsWith("-")) {
                recommendVideos.add(item);
            }
        }
        if (videos.isEmpty() || !videos.get(0).storyUrl.startsWith("-")) {
            videos.add(0, new StoryItem2(RECOMMEND_ROW, "", "", "", "", ""));
        }
        adapter = new VideoListAdapter(this, this, videos, recommendVideos);
        recyclerVideos.setAdapter(adapter);
        initialized = false;
    }

    /** Shows one reply: the first page (action 0) sets up the grid, a further page is appended. */
    public final void showVideos(int action, String json) {
        parseVideos(0, json);
        if (action == 0 || adapter == null) {
            populateVideos();
        } else {
            adapter.notifyDataSetChanged();
            initialized = false;
        }
    }

    /** Fetches a page on the IO dispatcher and hands the reply to the loader on the main thread. */
    public final void loadVideos(int action, String url) {
        URL pageUrl = null;
        try {
            pageUrl = new URL(url);
        } catch (MalformedURLException e) {
        }
        Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new UrlTextLoader7(pageUrl, null));
        if (action == 0) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> VideosContentLoaderKt.loadVideosContent(deferred, this, url, action, continuation));
        } else {
            VideoLoadCoroutine pageLoader = new VideoLoadCoroutine(deferred, this, url);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> pageLoader.invoke(scope, continuation));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = prefs.getInt("theme_selection", 0);
        String server = prefs.getString("contentServer", "https://recipes.example/");
        serverUrl = server != null ? server : "https://recipes.example/";
        lang = String.valueOf(prefs.getString("lang", ""));
        SharedPreferences.Editor edit = prefs.edit();
        switch (theme) {
            case 1:
                themeViewer = 0;
                break;
            case 2:
                themeViewer = 1;
                break;
            default:
                themeViewer = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
                break;
        }
        edit.putInt("theme", themeViewer == 1 ? R.style.DarkTheme : R.style.AppTheme);
        edit.commit();
        setTheme(themeViewer == 1 ? R.style.DarkTheme : R.style.AppTheme);

        setContentView(R.layout.activity_videos);

        database = new RecipeDatabase(this);

        toolbar = findViewById(R.id.toolbar);
        recyclerVideos = findViewById(R.id.recyclervideos);
        progressBar = findViewById(R.id.progressBar);
        CardView bookmarktabCarview = findViewById(R.id.bookmarktabCarview);

        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.videos));

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setSelectedItemId(R.id.videos);
        bottomNavigationView.setOnItemSelectedListener(new DispatchListener(this, 9));

        bookmarktabCarview.setOnClickListener(v -> startActivity(new Intent(this, VideosBookmarkedActivity.class)));

        gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_screen_size_finder));
        gridLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        recyclerVideos.setLayoutManager(gridLayoutManager);

        String url = serverUrl + getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang
                + "&appvideos=" + getString(R.string.appvideos);
        Ref.ObjectRef<String> feedUrl = new Ref.ObjectRef<>();
        feedUrl.element = url;

        if (database.countOfflineUrl(url) > 0) {
            progressBar.setVisibility(View.GONE);
            parseVideos(0, database.getOfflineResponse(url));
            populateVideos();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        loadVideos(0, url);

        recyclerVideos.addOnScrollListener(new PaginationScrollListener(this, feedUrl, 1));

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "VideosActivity");
            firebaseAnalytics.logEvent(getString(R.string.appname) + "_Videos_Activity", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        bottomNavigationView.getMenu().findItem(R.id.videos).setChecked(true);
    }
}
