/*
 * Holds the single title TextView of a list row, found once by the titleTextview id. The layout
 * must provide that id as a TextView, or construction throws.
 */
package app.recipes;

import android.view.View;
import android.widget.TextView;

import com.welsabex.lunchrecipes.R;

public final class TitleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        View titleText = view.findViewById(R.id.titleTextview);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleText, "ItemView.findViewById(R.id.titleTextview)");
        this.titleView = (TextView) titleText;
    }
}
