/*
 * Feeds a RecyclerView one flat list of grouped cards, with a title row ahead of each group. The
 * four group sizes given to the constructor fix where the five title rows fall, and
 * getItemViewType derives each row's kind from them. onCreateViewHolder inflates a card or a title
 * layout for that kind, and onBindViewHolder fills cards from the RecipeItem3 at the same position
 * and titles from string resources. The items list needs an entry at every position, title rows
 * included, because its size is the item count.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;

import java.util.ArrayList;

public final class RecipeStoreAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    /**
     * Indexed by adapter position, so entries at title positions are counted but never read.
     */
    public final ArrayList items;
    /**
     * This and the next three counts are section sizes used only to place title rows; they are not
     * checked against items.
     */
    public final int vegCount;
    public final int fruitCount;
    public final int nonVegCount;
    public final int otherCount;
    public final RecipeStoreActivity storeActivity;
    public final String lang;
    public final String region;
    public final String contentServer;

    public RecipeStoreAdapter(Activity activity, Context context, ArrayList list, int vegCount, int fruitCount, int nonVegCount, int otherCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        this.vegCount = vegCount;
        this.fruitCount = fruitCount;
        this.nonVegCount = nonVegCount;
        this.otherCount = otherCount;
        // Settings are read once, at construction; later preference changes do not reach this
        // adapter.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.lang = sharedPreferences.getString("lang", "");
        this.region = sharedPreferences.getString("region", "");
        sharedPreferences.getInt("premiumuser", 0);
        String string = sharedPreferences.getString("contentServer", "https://content-server.example/");
        // Falls back to the default server when the stored value is null.
        this.contentServer = (string == null) ? "https://content-server.example/" : string;
        // The cast fails with ClassCastException unless the given activity is a
        // RecipeStoreActivity.
        this.storeActivity = (RecipeStoreActivity) activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Section titles sit before each group: veg, fruit, non-veg, other, preference
    @Override
    public final int getItemViewType(int position) {
        // Each title adds one row before its group: with veg 3, fruit 2, non-veg 1 and other 0,
        // titles sit at 0, 4, 7, 9 and 10, and every other position is a card.
        if (position == 0 || position == this.vegCount + 1 || position == this.vegCount + this.fruitCount + 2
                || position == this.vegCount + this.fruitCount + this.nonVegCount + 3
                || position == this.vegCount + this.fruitCount + this.nonVegCount + this.otherCount + 4) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The type is recomputed from position, so it matches the layout onCreateViewHolder
        // inflated for that position's type.
        int itemViewType = getItemViewType(position);
        String sTitleText = "";
        if (itemViewType == 0) {
            CardItemViewHolder kitchenStoreItemViewHolder = (CardItemViewHolder) viewHolder;
            // String.valueOf turns a null name into "null", which capitalize shows as "Null"; only
            // the first character is upper-cased.
            String label = kotlin.text.StringsKt.capitalize(String.valueOf(((RecipeItem3) this.items.get(position)).name));
            kitchenStoreItemViewHolder.textView.setText(label);
            // Glide loads the item's image into the card, scaled with fitCenter.
            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this.activity).load(((RecipeItem3) this.items.get(position)).image).fitCenter();
            request.into(kitchenStoreItemViewHolder.imageView);
            // Both listeners capture this adapter and the position as it was at bind time.
            kitchenStoreItemViewHolder.cardView.setOnLongClickListener(new FridgeLongClickListener(this, position));
            kitchenStoreItemViewHolder.cardView.setOnClickListener(new RecipeActionListener(this, position, 1));
            return;
        }
        if (itemViewType == 1) {
            TitleViewHolder titleItemViewHolder = (TitleViewHolder) viewHolder;
            // Positions are compared in section order; with these counts every title row matches
            // one of them, so the text is never left empty.
            if (position == 0) {
                sTitleText = this.context.getString(R.string.veg);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.veg)");
            } else if (position == this.vegCount + 1) {
                sTitleText = this.context.getString(R.string.fruit);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.fruit)");
            } else if (position == this.vegCount + this.fruitCount + 2) {
                sTitleText = this.context.getString(R.string.nonveg);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.nonveg)");
            } else if (position == this.vegCount + this.fruitCount + this.nonVegCount + 3) {
                sTitleText = this.context.getString(R.string.other);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.other)");
            } else if (position == this.vegCount + this.fruitCount + this.nonVegCount + this.otherCount + 4) {
                sTitleText = this.context.getString(R.string.preference);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.preference)");
            }
            titleItemViewHolder.titleView.setText(sTitleText);
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 gets the card layout and every other type gets the title layout; inflating with
        // attachToRoot false leaves attaching the view to RecyclerView.
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View o = inflater.inflate(R.layout.item_kitchenstore, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "inflatedView");
            return new CardItemViewHolder(o);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View o = inflater.inflate(R.layout.item_kitchenstore_title, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "inflatedView");
        return new TitleViewHolder(o);
    }
}
