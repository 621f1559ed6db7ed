/*
 * Keeps references to the views of one recommendation section: a nested list of recommended
 * videos, a heading and a "more" text. They are looked up by id once, when the holder is created,
 * so binding does not repeat the lookups.
 */
package app.recipes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is a nested list, so it shows nothing until it is given its own adapter and layout
     * manager.
     */
    public final RecyclerView videoRecommendList;
    public final TextView recommendHeading;
    public final TextView recommendMore;

    public RecommendViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.headingsLinearlayout);
        LinearLayout headingsLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.videorecommendRecyclerview);
        this.videoRecommendList = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recommendheadingTextview);
        this.recommendHeading = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recommendmoreTextview);
        this.recommendMore = (TextView) findViewById4;
    }
}
