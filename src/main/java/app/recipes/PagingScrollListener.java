package app.recipes;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.SearchActivity;

/**
 * Loads the next result page when the list is scrolled near its end: kind 1 is the recipe grid of
 * GridActivity, kind 2 the search results of SearchActivity. A page already in the offline store is
 * shown at once; the page is then fetched and the loader refreshes or inserts the stored copy.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final Object activity;
    public final int kind;

    public PagingScrollListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 1: {
                GridActivity grid = (GridActivity) this.activity;
                GridLayoutManager layoutManager = grid.layoutManager;
                int totalItemCount = layoutManager.getItemCount();
                grid.setLastPosition(layoutManager.findLastVisibleItemPosition());
                if (!grid.getRequested() && totalItemCount > 0 && totalItemCount <= grid.getLastPosition() + grid.getSpanCount()) {
                    grid.setPage(grid.getPage() + 1);
                    // Without a page number the server answers page 1, so the next page is one more than those shown.
                    String pageUrl = grid.urlString + "&page=" + (grid.getPage() + 1);
                    grid.setRequested(true);
                    if (grid.database.countOfflineUrl(pageUrl) > 0) {
                        grid.progressBar.setVisibility(View.GONE);
                        grid.populateItems(grid.database.getOfflineResponse(pageUrl));
                        grid.adapter.notifyDataSetChanged();
                        grid.setRequested(false);
                    } else {
                        grid.progressBar.setVisibility(View.VISIBLE);
                    }
                    grid.fetchPage(1, pageUrl);
                }
                return;
            }
            default: {
                SearchActivity search = (SearchActivity) this.activity;
                GridLayoutManager layoutManager = search.gridLayoutManager;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Row 0 is the video header: more pages are asked for only once the first page has brought recipes.
                if (!search.getActive() && totalItemCount > 1 && totalItemCount <= lastVisible + search.getPageSize()) {
                    search.setPendingCount(search.getPendingCount() + 1);
                    String pageUrl = search.urlString0 + "&page=" + (search.getPendingCount() + 1);
                    search.setActive(true);
                    if (search.db.countOfflineUrl(pageUrl) > 0) {
                        search.progressBar.setVisibility(View.GONE);
                        search.parseRecipes(search.db.getOfflineResponse(pageUrl));
                        search.adapter.notifyDataSetChanged();
                        search.setActive(false);
                    } else {
                        search.progressBar.setVisibility(View.VISIBLE);
                    }
                    search.fetchRecipesPage(search.getMode(), pageUrl);
                }
                return;
            }
        }
    }
}
