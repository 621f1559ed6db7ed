/*
 * Binds each suggestion string to one row's text view and sends taps back through a
 * ClickActionListener tagged 16, which is given this adapter and the tapped text. The adapter
 * keeps the list reference it was given and reads it live by position and size.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.List;

import app.recipes.ClickActionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The row of suggested questions of the assistant (item_ai_suggestion); a tap hands the text to onSuggestionClick. */
public final class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    public final List<String> suggestions;
    public final Function1<String, Unit> onSuggestionClick;

    public SuggestionAdapter(List<String> suggestions, Function1<String, Unit> onSuggestionClick) {
        this.suggestions = suggestions;
        this.onSuggestionClick = onSuggestionClick;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView suggestionText;

        public Holder(View view) {
            super(view);
            this.suggestionText = view.findViewById(R.id.suggestionTextview);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row gets its layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String suggestion = suggestions.get(position);
        holder.suggestionText.setText(suggestion);
        // A new listener is made on every bind, so a recycled row sends the suggestion it now
        // shows rather than the one it first showed.
        holder.suggestionText.setOnClickListener(new ClickActionListener(16, this, suggestion));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
