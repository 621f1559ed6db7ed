/*
 * Binds recipes to a RecyclerView grid in which some entries are native ad slots. getItemViewType
 * picks the row type for each position. onCreateViewHolder uses that type to inflate a recipe card
 * or an ad layout. onBindViewHolder either fills the card from its RecipeItem or starts an ad load
 * whose result goes to CallbackDispatcher. Preferences read once at construction supply the
 * blocked-id list used to hide cards.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.welsabex.lunchrecipes.R;
import app.dispatch2.CallbackDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class RecipeListAdapter2 extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    public final ArrayList<RecipeItem> items;
    public final String language;
    /**
     * Read once in the constructor, so later changes to the stored preference are not seen by this
     * adapter. The lookup in onBindViewHolder expects the ids to be separated and wrapped by
     * commas.
     */
    public final String blockedRecipeIds;
    public final String contentServer;

    public RecipeListAdapter2(Activity activity, Context context, ArrayList<RecipeItem> list) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("lang", "");
        blockedRecipeIds = sharedPreferences.getString("blockedListRecipe", "");
        String string = sharedPreferences.getString("contentServer", "https://content.example/");
        contentServer = string != null ? string : "https://content.example/";
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Ids starting with "-" mark native ad slots
        if (StringsKt.startsWith(((RecipeItem) items.get(position)).id, "-", false))
            return 1;
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Activity activity = this.activity;
        // Type 1 is an ad row. A type other than 0 or 1 would bind nothing.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
                String adUnitId = activity.getString(R.string.native_ad_unit_content);
                AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
                // A new AdLoader and request are made on every bind, so an ad slot scrolled back
                // into view loads a fresh ad into the same holder.
                CallbackDispatcher adLoadedCallback = new CallbackDispatcher(3, this, adHolder);
                builder.forNativeAd(adLoadedCallback);
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            RecipeGridViewHolder2 recipeGridViewHolder2 = (RecipeGridViewHolder2) holder;
            String str = this.blockedRecipeIds;
            Intrinsics.checkNotNull(str);
            // Hide recipes on the comma-separated blocked list
            if (StringsKt.contains(str, "," + ((RecipeItem) this.items.get(position)).id + ",", false)) {
                // Visibility is set in both branches because holders are recycled. Without this, a
                // card hidden for a blocked recipe would stay hidden when the holder is reused for
                // another recipe.
                recipeGridViewHolder2.cardView.setVisibility(View.GONE);
            } else {
                recipeGridViewHolder2.cardView.setVisibility(View.VISIBLE);
            }
            recipeGridViewHolder2.recipeNameView.setText(StringsKt.capitalize(String.valueOf(((RecipeItem) this.items.get(position)).name)));
            recipeGridViewHolder2.calorieView.setText(((RecipeItem) this.items.get(position)).calories + " " + this.context.getString(R.string.calories));
            // A null duration leaves the text null instead of failing in trim.
            recipeGridViewHolder2.durationView.setText(((RecipeItem) this.items.get(position)).duration != null ? StringsKt.trim((CharSequence) ((RecipeItem) this.items.get(position)).duration).toString() : null);
            recipeGridViewHolder2.favoritesView.setText(((RecipeItem) this.items.get(position)).favorites);
            Glide.with(activity).load(((RecipeItem) this.items.get(position)).imageUrl).centerCrop().into(recipeGridViewHolder2.imageView);
            // The listener captures the position at bind time, so the click refers to the item
            // that was there when the card was bound.
            recipeGridViewHolder2.cardView.setOnClickListener(new ItemClickListener(position, 1, this, recipeGridViewHolder2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            return new RecipeGridViewHolder2(inflatedView);
        } else {
            // Every viewType other than 0 gets the ad layout, which covers the two values
            // getItemViewType returns.
            View inflatedView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
            return new NativeAdViewHolder(inflatedView2);
        }
    }
}
