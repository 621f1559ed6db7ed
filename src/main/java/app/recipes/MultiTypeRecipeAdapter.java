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
    public final int mode;
    public final Activity activity;
    public final Context context;

    public final ArrayList items;

    public final Object host;

    public MultiTypeRecipeAdapter(int i, Activity activity, Context context, ArrayList list) {
        this.mode = i;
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
        int i = this.mode;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0 :
                return ((ArrayList) arrayList).size();
            case 1 :
                return ((ArrayList) arrayList).size();
            default :
                return ((ArrayList) arrayList).size();
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int mode = this.mode;
        ArrayList items = this.items;
        switch (mode) {
            case 0 :
                Intrinsics.checkNotNullParameter(holder, "holder");
                RecipeCardViewHolder recipeCardViewHolder = (RecipeCardViewHolder) holder;
                String title = kotlin.text.StringsKt.capitalize(String.valueOf(((RecipeItem3) items.get(i)).name));
                recipeCardViewHolder.title.setText(title);
                Glide.with(this.activity).load(((RecipeItem3) items.get(i)).image).fitCenter().into(recipeCardViewHolder.image);
                RecipeActionListener recipeActionListener = new RecipeActionListener(this, i, 2);
                recipeCardViewHolder.card.setOnClickListener(recipeActionListener);
                return;
            case 1 :
                Intrinsics.checkNotNullParameter(holder, "holder");
                SearchSuggestionViewHolder searchSuggestionViewHolder = (SearchSuggestionViewHolder) holder;
                String suggestion = kotlin.text.StringsKt.capitalize(String.valueOf(((StringHolder) items.get(i)).value));
                searchSuggestionViewHolder.suggestionText.setText(suggestion);
                ClickActionListener clickActionListener = new ClickActionListener(12, this, suggestion);
                searchSuggestionViewHolder.suggestionText.setOnClickListener(clickActionListener);
                return;
            default :
                Intrinsics.checkNotNullParameter(holder, "holder");
                ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;
                String str = ((ChatMessage) items.get(i)).text;
                chatHolder.messageText.setText(str);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                if (((ChatMessage) items.get(i)).sender == 0) {
                    layoutParams.setMargins(100, 0, 0, 0);
                    layoutParams.addRule(11);
                } else {
                    layoutParams.setMargins(0, 0, 100, 0);
                    layoutParams.addRule(9);
                }
                chatHolder.bubble.setLayoutParams(layoutParams);
                RecipeActionListener recipeActionListener2 = new RecipeActionListener(this, i, 10);
                chatHolder.container.setOnClickListener(recipeActionListener2);
                return;
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0 :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kitchenstore_choosen, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
                return new RecipeCardViewHolder(inflate);
            case 1 :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_suggestions, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflatedView");
                return new SearchSuggestionViewHolder(inflate2);
            default :
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ai_chat, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "inflatedView");
                return new ChatMessageViewHolder(inflate3);
        }
    }
}
