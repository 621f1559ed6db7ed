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
    public final ArrayList items;
    public final int vegCount;
    public final int fruitCount;
    public final int nonVegCount;
    public final int otherCount;
    public final RecipeStoreActivity storeActivity;
    public final String lang;
    public final String region;
    public final String contentServer;

    public RecipeStoreAdapter(Activity activity, Context context, ArrayList list, int i, int i2, int i3, int i4) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        this.vegCount = i;
        this.fruitCount = i2;
        this.nonVegCount = i3;
        this.otherCount = i4;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.lang = sharedPreferences.getString("lang", "");
        this.region = sharedPreferences.getString("region", "");
        sharedPreferences.getInt("premiumuser", 0);
        String string = sharedPreferences.getString("contentServer", "https://content-server.example/");
        this.contentServer = (string == null) ? "https://content-server.example/" : string;
        this.storeActivity = (RecipeStoreActivity) activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Section titles sit before each group: veg, fruit, non-veg, other, preference
    @Override
    public final int getItemViewType(int i) {
        if (i == 0 || i == this.vegCount + 1 || i == this.vegCount + this.fruitCount + 2
                || i == this.vegCount + this.fruitCount + this.nonVegCount + 3
                || i == this.vegCount + this.fruitCount + this.nonVegCount + this.otherCount + 4) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        int itemViewType = getItemViewType(i);
        String sTitleText = "";
        if (itemViewType == 0) {
            CardItemViewHolder kitchenStoreItemViewHolder = (CardItemViewHolder) viewHolder;
            String label = kotlin.text.StringsKt.capitalize(String.valueOf(((RecipeItem3) this.items.get(i)).name));
            kitchenStoreItemViewHolder.textView.setText(label);
            com.bumptech.glide.RequestBuilder obj2 = com.bumptech.glide.Glide.with(this.activity).load(((RecipeItem3) this.items.get(i)).image).fitCenter();
            obj2.into(kitchenStoreItemViewHolder.imageView);
            kitchenStoreItemViewHolder.cardView.setOnLongClickListener(new FridgeLongClickListener(this, i));
            kitchenStoreItemViewHolder.cardView.setOnClickListener(new RecipeActionListener(this, i, 1));
            return;
        }
        if (itemViewType == 1) {
            TitleViewHolder titleItemViewHolder = (TitleViewHolder) viewHolder;
            if (i == 0) {
                sTitleText = this.context.getString(R.string.veg);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.veg)");
            } else if (i == this.vegCount + 1) {
                sTitleText = this.context.getString(R.string.fruit);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.fruit)");
            } else if (i == this.vegCount + this.fruitCount + 2) {
                sTitleText = this.context.getString(R.string.nonveg);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.nonveg)");
            } else if (i == this.vegCount + this.fruitCount + this.nonVegCount + 3) {
                sTitleText = this.context.getString(R.string.other);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.other)");
            } else if (i == this.vegCount + this.fruitCount + this.nonVegCount + this.otherCount + 4) {
                sTitleText = this.context.getString(R.string.preference);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sTitleText, "context.getString(R.string.preference)");
            }
            titleItemViewHolder.titleView.setText(sTitleText);
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        if (i == 0) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            View o = from.inflate(R.layout.item_kitchenstore, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "inflatedView");
            return new CardItemViewHolder(o);
        }
        LayoutInflater from2 = LayoutInflater.from(parent.getContext());
        View o = from2.inflate(R.layout.item_kitchenstore_title, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "inflatedView");
        return new TitleViewHolder(o);
    }
}
