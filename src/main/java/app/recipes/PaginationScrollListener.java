package app.recipes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.VideoGridActivity;
import com.welsabex.lunchrecipes.VideosActivity;

import java.io.Serializable;

public final class PaginationScrollListener extends androidx.recyclerview.widget.v0_2 {
    public final int action;
    public final base.BaseActivity activity;
    public final Serializable source;

    public PaginationScrollListener(base.BaseActivity baseActivity, Serializable serializable, int i) {
        this.action = i;
        this.activity = baseActivity;
        this.source = serializable;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        int action = this.action;
        Serializable serializable = this.source;
        base.BaseActivity baseActivity = this.activity;
        switch (action) {
            case 0:
                com.google.firebase.storage.h_2.z(recyclerView, "recyclerView");
                VideoGridActivity videoGridActivity = (VideoGridActivity) baseActivity;
                androidx.recyclerview.widget.r0_2 layoutManager = videoGridActivity.gridLayoutManager;
                if (layoutManager != null) {
                    videoGridActivity.totalItemCount = layoutManager.z();
                    LinearLayoutManager linearLayoutManager = videoGridActivity.gridLayoutManager;
                    if (linearLayoutManager != null) {
                        int firstVisible = linearLayoutManager.I0();
                        if (!videoGridActivity.initialized && videoGridActivity.totalItemCount <= firstVisible + videoGridActivity.columns) {
                            videoGridActivity.pageSize++;
                            String pageUrl = (String) serializable + "&page=" + videoGridActivity.pageSize;
                            videoGridActivity.initialized = true;
                            if (videoGridActivity.getDb().countOfflineUrl(pageUrl) > 0) {
                                videoGridActivity.getProgressBar().setVisibility(8);
                                videoGridActivity.parseVideos(videoGridActivity.getDb().getOfflineResponse(pageUrl));
                                androidx.recyclerview.widget.g0_2 adapter = videoGridActivity.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    videoGridActivity.initialized = false;
                                } else {
                                    com.google.firebase.storage.h_2.h0("adapter");
                                    throw null;
                                }
                            } else {
                                videoGridActivity.getProgressBar().setVisibility(0);
                            }
                            videoGridActivity.loadVideos(1, pageUrl);
                            return;
                        }
                        return;
                    }
                    com.google.firebase.storage.h_2.h0("gridLayoutManager");
                    throw null;
                }
                com.google.firebase.storage.h_2.h0("gridLayoutManager");
                throw null;
            default:
                com.google.firebase.storage.h_2.z(recyclerView, "recyclerView");
                VideosActivity videosActivity = (VideosActivity) baseActivity;
                androidx.recyclerview.widget.r0_2 videosLayoutManager = videosActivity.gridLayoutManager;
                if (videosLayoutManager != null) {
                    videosActivity.pageNumber = videosLayoutManager.z();
                    LinearLayoutManager videosLinearLayoutManager = videosActivity.gridLayoutManager;
                    if (videosLinearLayoutManager == null) {
                        com.google.firebase.storage.h_2.h0("gridLayoutManager");
                        throw null;
                    } else if (!videosActivity.initialized && videosActivity.pageNumber <= videosLinearLayoutManager.I0() + videosActivity.columns) {
                        videosActivity.pageSize++;
                        String pageUrl = (String) ((holders.StringHolder) serializable).value + "&page=" + videosActivity.pageSize;
                        videosActivity.initialized = true;
                        if (videosActivity.getDb().countOfflineUrl(pageUrl) > 0) {
                            videosActivity.getProgressBar().setVisibility(8);
                            videosActivity.parseVideos(0, videosActivity.getDb().getOfflineResponse(pageUrl));
                            androidx.recyclerview.widget.g0_2 adapter = videosActivity.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                videosActivity.initialized = false;
                            } else {
                                com.google.firebase.storage.h_2.h0("adapter");
                                throw null;
                            }
                        } else {
                            videosActivity.getProgressBar().setVisibility(0);
                        }
                        videosActivity.loadVideos(1, pageUrl);
                        return;
                    } else {
                        return;
                    }
                } else {
                    com.google.firebase.storage.h_2.h0("gridLayoutManager");
                    throw null;
                }
        }
    }
}
