package app.recipes;

import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.VideoSearchActivity;

/** Click listener of adapter rows; kind 6 is the "more" link of the search results' video row, which opens the video search for the same query. */
public final class AdapterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public AdapterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                SearchResultsAdapter adapter = (SearchResultsAdapter) this.target;
                Intent intent = new Intent(adapter.activity, VideoSearchActivity.class);
                intent.putExtra("search", adapter.searchQuery);
                adapter.activity.startActivity(intent);
                return;
            }
        }
    }
}
