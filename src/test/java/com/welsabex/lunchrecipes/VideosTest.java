package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// The videos of the bottom-nav app: the videos tab, a video's screen, the video search and the bookmarks,
// opened as the app opens them from Home, against the content stand-in (7 videos, "Morning Kitchen" has two).
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends AppTestBase {
    static final String OATS = "https://www.youtube.com/watch?v=Qo7tVb3kP2a"; // Morning Kitchen
    static final String PANCAKES = "https://www.youtube.com/watch?v=Bp6kD1zMq8e"; // Morning Kitchen
    static final String SOUP = "https://www.youtube.com/watch?v=Tm4sB9xLw1c"; // Soup Studio

    @Before
    public void afterFirstRun() {
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
    }

    // Job 1 + rule "recommend row span": Home's videos tab shows the feed with the recommend row first (full width);
    // its "more" opens VideoGridActivity with the same videos.
    @Test
    public void videosTabShowsTheFeedWithTheRecommendRowFirst() {
        VideosActivity videos = openVideosTab();
        RecyclerView grid = videos.findViewById(R.id.recyclervideos);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(layout.getSpanCount(), layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(1));
        List<String> titles = texts(grid, R.id.storytitleTextview);
        assertEquals(7, titles.size());
        assertTrue(titles.toString(), titles.contains("Creamy Tomato Basil Soup"));
        RecyclerView recommend = grid.findViewById(R.id.videorecommendRecyclerview);
        layout(videos);
        assertEquals(7, recommend.getAdapter().getItemCount());

        grid.findViewById(R.id.recommendmoreTextview).performClick();
        VideoGridActivity more = launch(started(videos), VideoGridActivity.class);
        RecyclerView moreGrid = more.findViewById(R.id.recyclervideos);
        waitFor(() -> moreGrid.getAdapter() != null && moreGrid.getAdapter().getItemCount() == 7);
        layout(more);
        assertTrue(texts(moreGrid, R.id.storytitleTextview).contains("Overnight Oats Three Ways"));
    }

    // Rule "paging asks &page=N": scrolling to the end of the grid asks the next page, which is cached like the first.
    @Test
    public void scrollingToTheEndAsksTheNextPage() {
        VideosActivity videos = openVideosTab();
        RecyclerView grid = videos.findViewById(R.id.recyclervideos);
        String feed = videos.serverUrl + videos.getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=en&appvideos="
                + videos.getString(R.string.appvideos);
        layout(videos, 400);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        layout(videos, 400);
        grid.scrollBy(0, 10);
        waitFor(() -> videos.getDb().countOfflineUrl(feed + "&page=1") > 0);
    }

    // Rule "the cache shown when the server is down": a visited feed shows from offlinestore without the server;
    // with nothing cached the retry dialog comes, and retry opens the tab again.
    @Test
    public void theCachedFeedShowsWhenTheServerIsDown() {
        openVideosTab();
        ContentServer.setDown(true);
        VideosActivity again = openVideosTab();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        again.getDb().getWritableDatabase().delete("offlinestore", null, null);
        VideosActivity uncached = start(VideosActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(uncached.getString(R.string.connection_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launch(started(uncached), VideosActivity.class);
    }

    // Job 2: a card opens the video's screen: the player cues the video, its recipes are listed and open the detail,
    // it bookmarks and unbookmarks, shares its link, and reporting it with its channel blocks both and returns Home,
    // after which the videos tab hides the video and the channel's other video.
    @Test
    public void aCardPlaysListsItsRecipesSharesAndReportsTheVideo() {
        VideosActivity videos = openVideosTab();
        VideoPreviewActivity preview = openCard(videos, OATS);
        assertEquals("Qo7tVb3kP2a", preview.storyUrl);
        // the network is there (the player waits for it), and the player page reports it is ready (as its script
        // does): the player cues the video
        ConnectivityManager network = preview.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(network).getNetworkCallbacks())) {
            callback.onAvailable(network.getActiveNetwork());
        }
        idle();
        WebView player = find(preview.findViewById(R.id.playerview), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle();
        String cue = shadowOf(player).getLastLoadedUrl();
        assertTrue(cue, cue.startsWith("javascript:cueVideo(") && cue.contains("'Qo7tVb3kP2a'"));
        assertEquals("Overnight Oats Three Ways", ((TextView) preview.findViewById(R.id.storytitle)).getText().toString());

        RecyclerView recipes = preview.findViewById(R.id.recipesrecycler);
        waitFor(() -> recipes.getAdapter() != null);
        assertEquals(3, recipes.getAdapter().getItemCount());
        layout(preview);
        recipes.getChildAt(0).performClick();
        Intent detail = started(preview);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("/commoncodes/searchdetails4.php?id=101&lang=en"));

        preview.findViewById(R.id.storybookmark).performClick();
        assertEquals(1, count(preview, OATS));
        preview.findViewById(R.id.storybookmark).performClick();
        assertEquals(0, count(preview, OATS));

        preview.findViewById(R.id.storyshare).performClick();
        Intent chooser = started(preview);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(OATS));

        preview.findViewById(R.id.report).performClick();
        androidx.appcompat.app.AlertDialog report = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.radio1)).setChecked(true);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launch(started(preview), HomeActivity.class);
        assertTrue(preview.isFinishing());

        VideosActivity after = openVideosTab();
        List<String> shown = texts(after.findViewById(R.id.recyclervideos), R.id.storytitleTextview);
        assertEquals(5, shown.size());
        assertFalse(shown.contains("Overnight Oats Three Ways"));
        assertFalse(shown.contains("Fluffy Banana Pancakes"));
    }

    // Job 3: the "more" link of the search results' video row opens VideoSearchActivity, whose YouTube Data API search
    // (HTTPS through the proxy, tunnelled by the stand-in to itself; the test trusts the stand-in's certificate) lists
    // the matching videos.
    @Test
    public void aSearchListsTheMatchingVideos() throws Exception {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ContentServer.clientTls().getSocketFactory());
        try {
            SearchActivity results = DetailTest.search();
            results.searchView.setQuery("soup", true);
            waitFor(() -> results.adapter.getItemCount() > 1 && !results.adapter.videosList.isEmpty());
            HomeBrowseTest.item(results.recyclersearch, 0).findViewById(R.id.recommendmoreTextview).performClick();
            VideoSearchActivity search = launch(started(results), VideoSearchActivity.class);
            assertEquals("soup", search.getIntent().getStringExtra("search"));
            RecyclerView list = search.findViewById(R.id.recyclervideos);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            layout(search);
            assertEquals(List.of("Creamy Tomato Basil Soup", "Lentil Soup for Cold Days"), texts(list, R.id.storytitleTextview));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
        }
    }

    // Job 4: the bookmarks tab shows its empty texts, then the bookmarked videos newest first; its bottom nav goes Home.
    @Test
    public void bookmarkedVideosListNewestFirst() {
        VideosActivity videos = openVideosTab();
        videos.findViewById(R.id.bookmarktabCarview).performClick();
        VideosBookmarkedActivity empty = launch(started(videos), VideosBookmarkedActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv2).getVisibility());

        openCard(videos, SOUP).findViewById(R.id.storybookmark).performClick();
        VideoPreviewActivity oats = openCard(videos, OATS);
        oats.findViewById(R.id.storybookmark).performClick();
        idle();
        // the snackbar's "view all" opens the bookmarks
        View action = oats.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        action.performClick();
        VideosBookmarkedActivity marks = launch(started(oats), VideosBookmarkedActivity.class);
        assertEquals(View.GONE, marks.findViewById(R.id.tv1).getVisibility());
        layout(marks);
        assertEquals(List.of("Overnight Oats Three Ways", "Creamy Tomato Basil Soup"),
                texts(marks.findViewById(R.id.recyclervideos), R.id.storytitleTextview));

        marks.findViewById(R.id.home).performClick();
        launch(started(marks), HomeActivity.class);
    }

    // ----- helpers

    // The app's start (as after the first run) to Home, then its bottom-nav videos item; waits for the grid.
    static VideosActivity openVideosTab() {
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        home.findViewById(R.id.videos).performClick();
        VideosActivity videos = launch(started(home), VideosActivity.class);
        RecyclerView grid = videos.findViewById(R.id.recyclervideos);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        layout(videos);
        return videos;
    }

    // Taps the grid card of that video and opens the screen it starts.
    static VideoPreviewActivity openCard(VideosActivity videos, String url) {
        RecyclerView grid = videos.findViewById(R.id.recyclervideos);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (videos.videos.get(i).storyUrl.equals(url)) {
                grid.scrollToPosition(i);
                layout(videos);
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.videocard).performClick();
                Intent intent = started(videos);
                assertEquals(url, intent.getStringExtra("storyurl"));
                return launch(intent, VideoPreviewActivity.class);
            }
        }
        throw new AssertionError("no card for " + url);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static int count(VideoPreviewActivity preview, String url) {
        try (android.database.Cursor c = preview.db.getWritableDatabase().rawQuery("SELECT * FROM kitchenstories WHERE storyurl = ?",
                new String[]{url.substring(url.lastIndexOf('=') + 1)})) {
            return c.getCount();
        }
    }

    // Visible texts of that view id in the recycler's laid-out rows, in order.
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildViewHolder(row).getItemViewType() != 0) continue; // the recommend row
            TextView t = row.findViewById(id);
            if (t != null && row.getVisibility() == View.VISIBLE && t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    static void layout(Activity activity) {
        layout(activity, 20000);
    }

    static void layout(Activity activity, int height) {
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
