package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.j4_2;
import androidx.recyclerview.widget.RecyclerView;

import adclient.AdClientRegistry;
import adclient.AdLoaderBuilderBinder;
import adclient.AdLoaderBuilderCall;
import adclient.StubAdLoader;
import adclient.StubAdLoaderBuilder;
import adloader.AdLoaderHandle;
import adloader.AdRequestBuilder;
import adloader.AdRequestData;
import callbacks.TypedCallback;
import com.bumptech.glide.b_2;
import com.bumptech.glide.o_2;
import com.welsabex.lunchrecipes.R;
import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.firebase.storage.h_2;
import format.TextFormatter;
import logging.AdLogger;
import text.StringUtils;

import java.util.ArrayList;

public final class HomeFeedAdapter extends RecyclerView.Adapter
{
    public final Activity activity;
    public final Context context;
    public final ArrayList items;
    public final String contentServer;
    public final String lang;
    public final String region;
    public HomeFeedAdapter(Activity activity, Context context, ArrayList list)
    {
        super();
        h_2.z(activity, "activity");
        h_2.z(context, "context");
        h_2.z(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        h_2.y(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.lang = sharedPreferences.getString("lang", "");
        this.region =sharedPreferences.getString("region", "");
        String string = sharedPreferences.getString("contentServer", "https://content.example/");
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
        return StringUtils.startsWith(((HomeItem) this.items.get(position)).type, "-", false) ? 1 : 0;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        h_2.z(viewHolder, "holder");
        int itemViewType = getItemViewType(position);
        Activity activity = this.activity;
        zzboi mediationAdapter;
        j4_2 clientFactory;
        if (itemViewType != 0) {
            if (itemViewType == 1)
            {
                NativeAdViewHolder2 nativeAdViewHolder2FeedAdapter = (NativeAdViewHolder2) viewHolder;
                String string2 = activity.getString(R.string.native_ad_unit_content);
                clientFactory = AdClientRegistry.instance.clientFactory;
                mediationAdapter = new zzboi();
                clientFactory.getClass();
                AdLoaderBuilderBinder builder = (AdLoaderBuilderBinder) new AdLoaderBuilderCall(clientFactory, activity, string2, mediationAdapter).call(activity, false);
                TypedCallback adCallback = new TypedCallback(4, this, nativeAdViewHolder2FeedAdapter);
                try {
                    builder.setNativeAdListener(new zzbsc(adCallback));
                }
                catch (RemoteException e) {
                    AdLogger.warn("Failed to add google native ad listener", e);
                }
                AdLoaderHandle adLoader;
                try {
                    adLoader = new AdLoaderHandle(activity, builder.build());
                } catch (RemoteException e2) {
                    AdLogger.error("Failed to build AdLoader.", e2);
                    StubAdLoaderBuilder stubBuilder = new StubAdLoaderBuilder();
                    adLoader = new AdLoaderHandle(activity, new StubAdLoader(stubBuilder));
                }
                AdRequestBuilder requestBuilder = new AdRequestBuilder();
                adLoader.load(new AdRequestData(requestBuilder));
            }
        } else {
            HomeItemViewHolder nativesFeedAdapter2 = (HomeItemViewHolder) viewHolder;
            ArrayList itemsa = this.items;
            String n = TextFormatter.format(String.valueOf(((HomeItem) itemsa.get(position)).count));
            nativesFeedAdapter2.title.setText(n);
            o_2 oC = (o_2) b_2.f(activity).n(((HomeItem) itemsa.get(position)).imageUrl).b();
            oC.z(nativesFeedAdapter2.image);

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
        h_2.z(viewGroup, "parent");
        View view;
        LayoutInflater layoutInflater;
        if (viewType == 0) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_home, viewGroup, false);
            h_2.y(view, "inflatedView");
            return new HomeItemViewHolder(view);
        }
        layoutInflater = LayoutInflater.from(viewGroup.getContext());
        view = layoutInflater.inflate(R.layout.item_home_ad, viewGroup, false);
        h_2.y(view, "inflatedView");
        return new NativeAdViewHolder2(view);
    }
}
