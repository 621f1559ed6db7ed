/*
 * Feeds a RecyclerView with a mix of recipe cards and native ad slots drawn from one list.
 * getItemViewType labels each row 0 or 1 from its item's category, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder back, so all three must agree on those
 * codes. Language, region and content server are read once from the private preference file, at
 * construction, and are not refreshed later.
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

public final class HomeFeedAdapter extends RecyclerView.Adapter
{
    public final Activity activity;
    public final Context context;
    /**
     * Held by reference, not copied; changes to it need an adapter notify call before they show.
     */
    public final ArrayList<HomeItem> items;
    public final String contentServer;
    public final String lang;
    public final String region;
    public HomeFeedAdapter(Activity activity, Context context, ArrayList<HomeItem> list)
    {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.lang = sharedPreferences.getString("lang", "");
        this.region =sharedPreferences.getString("region", "");
        String string = sharedPreferences.getString("contentServer", "https://content.example/");
        // A stored null also falls back to the default, so contentServer is never null; lang and
        // region get no such fallback.
        this.contentServer = string != null ? string : "https://content.example/";
    }
    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }
    // Items whose type is marked with "-" are native ad slots.
    @Override
    public final int getItemViewType(int position)
    {
        // Case-sensitive prefix match: a category of -ad gives 1, while ad- or Soup gives 0.
        return StringsKt.startsWith(((HomeItem) this.items.get(position)).category, "-", false) ? 1 : 0;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        int itemViewType = getItemViewType(position);
        Activity activity = this.activity;
        if (itemViewType != 0) {
            if (itemViewType == 1)
            {
                NativeAdViewHolder2 nativeAdViewHolder2FeedAdapter = (NativeAdViewHolder2) viewHolder;
                String string2 = activity.getString(R.string.native_ad_unit_content);
                // A new loader and request are made on every bind, so an ad row scrolled back into
                // view asks for a fresh ad.
                AdLoader.Builder builder = new AdLoader.Builder(activity, string2);
                CallbackDispatcher adCallback = new CallbackDispatcher(4, this, nativeAdViewHolder2FeedAdapter);
                builder.forNativeAd(adCallback);
                AdLoader adLoader = builder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adLoader.loadAd(requestBuilder.build());
            }
        } else {
            HomeItemViewHolder nativesFeedAdapter2 = (HomeItemViewHolder) viewHolder;
            ArrayList<HomeItem> itemsa = this.items;
            // String.valueOf turns a null title into the text null, shown as Null after
            // capitalize; other titles only get their first letter raised, e.g. pasta salad
            // becomes Pasta salad.
            String n = StringsKt.capitalize(String.valueOf(((HomeItem) itemsa.get(position)).title));
            nativesFeedAdapter2.title.setText(n);
            // centerCrop scales the picture to fill the view and crops the overflow.
            Glide.with(activity).load(((HomeItem) itemsa.get(position)).imageUrl).centerCrop()
                    .into(nativesFeedAdapter2.image);

            // Captures the bind-time position with mode 2; each rebind replaces the recycled
            // card's previous listener.
            ItemClickListener itemClickListener = new ItemClickListener(
                    position,
                    2,
                    this,
                    nativesFeedAdapter2
            );
            nativesFeedAdapter2.card.setOnClickListener(itemClickListener);
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view;
        LayoutInflater layoutInflater;
        // Only code 0 gets a recipe card; every other view type, not just 1, gets the ad layout.
        if (viewType == 0) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView attaches item views itself.
            view = layoutInflater.inflate(R.layout.item_home, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflatedView");
            return new HomeItemViewHolder(view);
        }
        layoutInflater = LayoutInflater.from(viewGroup.getContext());
        view = layoutInflater.inflate(R.layout.item_home_ad, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflatedView");
        return new NativeAdViewHolder2(view);
    }
}
