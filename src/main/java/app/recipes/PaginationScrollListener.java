/*
 * Loads the next page of a video list when the user scrolls near its end, for a VideoGridActivity
 * (action 0) or a VideosActivity (any other action). On each scroll it compares the layout
 * manager's item count with the first visible position plus the column count. When the end is
 * within that margin and no load is in flight, it increments the page counter, builds the page url
 * from the base url held in source and marks the activity as loading. A cached response for that
 * url is parsed and shown at once, and loadVideos is then called for the same url in both cases.
 * The activity's layout manager, and the adapter when a cached page is used, must be set before
 * scrolling, or an uninitialized-property exception is thrown.
 */
package app.recipes;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.VideoGridActivity;
import com.welsabex.lunchrecipes.VideosActivity;

import java.io.Serializable;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final int action;
    public final AppCompatActivity activity;
    /**
     * For action 0 this must be the base url as a String. For other actions it must be a
     * Ref.ObjectRef whose element is that String; the element is read at scroll time, so a changed
     * url is picked up.
     */
    public final Serializable source;

    public PaginationScrollListener(AppCompatActivity baseActivity, Serializable serializable, int i) {
        this.action = i;
        this.activity = baseActivity;
        this.source = serializable;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int action = this.action;
        Serializable serializable = this.source;
        AppCompatActivity baseActivity = this.activity;
        switch (action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                VideoGridActivity videoGridActivity = (VideoGridActivity) baseActivity;
                LinearLayoutManager layoutManager = videoGridActivity.gridLayoutManager;
                if (layoutManager != null) {
                    videoGridActivity.totalItemCount = layoutManager.getItemCount();
                    LinearLayoutManager linearLayoutManager = videoGridActivity.gridLayoutManager;
                    if (linearLayoutManager != null) {
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        // With 40 items, first visible position 36 and 4 columns, 40 <= 40
                        // triggers a load, while first visible position 35 gives 40 <= 39 and does
                        // not. The initialized flag acts as the in-flight marker: while it is
                        // true, no further page is requested.
                        if (!videoGridActivity.initialized && videoGridActivity.totalItemCount <= firstVisible + videoGridActivity.columns) {
                            videoGridActivity.pageSize++;
                            // pageSize works as the page counter and is incremented before the url
                            // is built, so a current value of 1 produces "&page=2" on the base
                            // url.
                            String pageUrl = (String) serializable + "&page=" + videoGridActivity.pageSize;
                            videoGridActivity.initialized = true;
                            // A count above 0 means a stored response exists for this exact url.
                            // It is shown without waiting, and the progress bar stays hidden.
                            if (videoGridActivity.getDb().countOfflineUrl(pageUrl) > 0) {
                                videoGridActivity.getProgressBar().setVisibility(View.GONE);
                                videoGridActivity.parseVideos(videoGridActivity.getDb().getOfflineResponse(pageUrl));
                                RecyclerView.Adapter adapter = videoGridActivity.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    // Clearing the flag here lets the next qualifying scroll
                                    // request another page straight away, because the cached data
                                    // is already in the adapter.
                                    videoGridActivity.initialized = false;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            } else {
                                videoGridActivity.getProgressBar().setVisibility(View.VISIBLE);
                            }
                            // Called whether or not a cached copy existed, with 1 as the first
                            // argument on both branches.
                            videoGridActivity.loadVideos(1, pageUrl);
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                throw null;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                VideosActivity videosActivity = (VideosActivity) baseActivity;
                LinearLayoutManager videosLayoutManager = videosActivity.gridLayoutManager;
                if (videosLayoutManager != null) {
                    // In this branch the item count is kept in pageNumber rather than
                    // totalItemCount, then compared against the same threshold.
                    videosActivity.pageNumber = videosLayoutManager.getItemCount();
                    LinearLayoutManager videosLinearLayoutManager = videosActivity.gridLayoutManager;
                    if (videosLinearLayoutManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                        throw null;
                    } else if (!videosActivity.initialized && videosActivity.pageNumber <= videosLinearLayoutManager.findFirstVisibleItemPosition() + videosActivity.columns) {
                        videosActivity.pageSize++;
                        String pageUrl = (String) ((kotlin.jvm.internal.Ref.ObjectRef) serializable).element + "&page=" + videosActivity.pageSize;
                        videosActivity.initialized = true;
                        if (videosActivity.getDb().countOfflineUrl(pageUrl) > 0) {
                            videosActivity.getProgressBar().setVisibility(View.GONE);
                            // This activity's parseVideos takes a leading 0 argument before the
                            // response, unlike the grid activity's version.
                            videosActivity.parseVideos(0, videosActivity.getDb().getOfflineResponse(pageUrl));
                            RecyclerView.Adapter adapter = videosActivity.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                videosActivity.initialized = false;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        } else {
                            videosActivity.getProgressBar().setVisibility(View.VISIBLE);
                        }
                        videosActivity.loadVideos(1, pageUrl);
                        return;
                    } else {
                        return;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                    throw null;
                }
        }
    }
}
