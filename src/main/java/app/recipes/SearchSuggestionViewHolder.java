package app.recipes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

/**
 * A RecyclerView ViewHolder that represents a single search suggestion item in a list.
 * This class holds a reference to the TextView where the suggestion text is displayed.
 */
public final class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {

    public final TextView suggestionText;

    /**
     * Constructor for the SearchSuggestionViewHolder.
     * @param view The root view for this item.
     */
    public SearchSuggestionViewHolder(View view) {
        super(view);

        View suggestionTextview = view.findViewById(R.id.searchSuggestionTextview);

        this.suggestionText = (TextView) suggestionTextview;
    }
}
