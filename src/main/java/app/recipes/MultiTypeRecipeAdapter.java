/*
 * One RecyclerView adapter serves three kinds of list, and the mode fixed at construction decides
 * the row layout, holder type and binding. Mode 0 shows recipe cards with an image loaded by
 * Glide, mode 1 shows tappable search suggestions, and other modes show chat messages aligned by
 * sender. onBindViewHolder casts the holder to the type that onCreateViewHolder built for the same
 * mode; the viewType argument is never consulted.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;
import com.welsabex.lunchrecipes.SearchActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import assistant.chat.ChatMessage;
import assistant.chat.ChatMessageViewHolder;

public final class MultiTypeRecipeAdapter extends RecyclerView.Adapter {
    /**
     * 0 gives recipe cards, 1 search suggestions, and other values chat messages. The constructor
     * also uses it to choose host.
     */
    public final int mode;
    public final Activity activity;
    public final Context context;

    /**
     * Untyped list whose elements must be RecipeItem3, StringHolder or ChatMessage to match the
     * mode; a mismatched element throws ClassCastException when it is bound.
     */
    public final ArrayList items;

    /**
     * A RecipeStoreActivity for mode 0 and any value other than 1 and 2, a SearchActivity for mode
     * 1, and the "pref" SharedPreferences for mode 2.
     */
    public final Object host;

    public MultiTypeRecipeAdapter(int i, Activity activity, Context context, ArrayList list) {
        this.mode = i;
        // Every branch stores the same three arguments; only host differs. The activity casts
        // throw ClassCastException if the activity is not of the expected class.
        if (i != 1) {
            if (i != 2) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(list, "list");
                this.activity = activity;
                this.context = context;
                this.items = list;
                this.host = (RecipeStoreActivity) activity;
                return;
            }
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(list, "list");
            this.activity = activity;
            this.context = context;
            this.items = list;
            this.host = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        this.host = (SearchActivity) activity;
    }

    public final int getItemCount() {
        int mode = this.mode;
        ArrayList items = this.items;
        // All branches return the list size, so the count is the same in every mode.
        switch (mode) {
            case 0 :
                return ((ArrayList) items).size();
            case 1 :
                return ((ArrayList) items).size();
            default :
                return ((ArrayList) items).size();
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        ArrayList items = this.items;
        switch (mode) {
            case 0 :
                Intrinsics.checkNotNullParameter(holder, "holder");
                RecipeCardViewHolder recipeCardViewHolder = (RecipeCardViewHolder) holder;
                // String.valueOf turns a null name into "null", and capitalize then upper-cases
                // the first character, so "pasta" shows as "Pasta".
                String title = kotlin.text.StringsKt.capitalize(String.valueOf(((RecipeItem3) items.get(position)).name));
                recipeCardViewHolder.title.setText(title);
                Glide.with(this.activity).load(((RecipeItem3) items.get(position)).image).fitCenter().into(recipeCardViewHolder.image);
                // A new listener is built on each bind with the current position, so inserts or
                // removals shift the rows it refers to until they are bound again.
                RecipeActionListener recipeActionListener = new RecipeActionListener(this, position, 2);
                recipeCardViewHolder.card.setOnClickListener(recipeActionListener);
                return;
            case 1 :
                Intrinsics.checkNotNullParameter(holder, "holder");
                SearchSuggestionViewHolder searchSuggestionViewHolder = (SearchSuggestionViewHolder) holder;
                String suggestion = kotlin.text.StringsKt.capitalize(String.valueOf(((StringHolder) items.get(position)).value));
                searchSuggestionViewHolder.suggestionText.setText(suggestion);
                // The click listener receives the capitalized text, not the raw list value.
                ClickActionListener clickActionListener = new ClickActionListener(12, this, suggestion);
                searchSuggestionViewHolder.suggestionText.setOnClickListener(clickActionListener);
                return;
            default :
                Intrinsics.checkNotNullParameter(holder, "holder");
                ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;
                String message = ((ChatMessage) items.get(position)).text;
                chatHolder.messageText.setText(message);
                // -2 is WRAP_CONTENT for width and height; setMargins takes pixels.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // Sender 0 is aligned to the parent's right edge (rule 11, ALIGN_PARENT_RIGHT)
                // with a 100 px left margin. Any other sender goes to the left edge (rule 9,
                // ALIGN_PARENT_LEFT) with a 100 px right margin.
                if (((ChatMessage) items.get(position)).sender == 0) {
                    layoutParams.setMargins(100, 0, 0, 0);
                    layoutParams.addRule(11);
                } else {
                    layoutParams.setMargins(0, 0, 100, 0);
                    layoutParams.addRule(9);
                }
                // Fresh params are set on every bind, so a recycled bubble never keeps the other
                // sender's alignment.
                chatHolder.bubble.setLayoutParams(layoutParams);
                RecipeActionListener recipeActionListener2 = new RecipeActionListener(this, position, 10);
                chatHolder.container.setOnClickListener(recipeActionListener2);
                return;
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0 :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kitchenstore_choosen, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(cardView, "inflatedView");
                return new RecipeCardViewHolder(cardView);
            case 1 :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View suggestionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_suggestions, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(suggestionView, "inflatedView");
                return new SearchSuggestionViewHolder(suggestionView);
            default :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View chatView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ai_chat, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(chatView, "inflatedView");
                return new ChatMessageViewHolder(chatView);
        }
    }
}
