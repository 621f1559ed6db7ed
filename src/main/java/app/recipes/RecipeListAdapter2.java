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

import com.bumptech.glide.b_2;
import com.bumptech.glide.o_2;
import com.welsabex.lunchrecipes.R;
import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.firebase.storage.h_2;

import adclient.AdClientRegistry;
import adclient.AdLoaderBuilderBinder;
import adclient.AdLoaderBuilderCall;
import adclient.NoOpLoaderStub;
import adclient.NoOpLoaderWrapper;
import adlogging.AdLog;
import adloading.AdLoaderHandle;
import adloading.AdRequestBuilder;
import adloading.AdRequestSpec;
import callbacks.DispatchingCallback;
import formatting.NumberFormatter;
import strings.StringUtils;

import java.util.ArrayList;

public final class RecipeListAdapter2 extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    public final ArrayList items;
    public final String language;
    public final String blockedRecipeIds;
    public final String contentServer;

    public RecipeListAdapter2(Activity activity, Context context, ArrayList list) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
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
        if (StringUtils.startsWith(((RecipeItem) items.get(position)).id, "-", false))
            return 1;
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Activity activity = this.activity;
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
                String adUnitId = activity.getString(R.string.native_ad_unit_content);
                j4_2 factory = AdClientRegistry.INSTANCE.factory;
                zzboi options = new zzboi();
                AdLoaderBuilderBinder builder = (AdLoaderBuilderBinder) new AdLoaderBuilderCall(factory, activity, adUnitId, options).execute(activity, false);
                DispatchingCallback adLoadedCallback = new DispatchingCallback(3, this, adHolder);
                try {
                    builder.setNativeAdListener(new zzbsc(adLoadedCallback));
                } catch (RemoteException e) {
                    AdLog.logWarning("Failed to add google native ad listener", e);
                }
                AdLoaderHandle adLoader;
                try {
                    adLoader = new AdLoaderHandle(activity, builder.buildLoader());
                } catch (RemoteException e) {
                    AdLog.logError("Failed to build AdLoader.", e);
                    NoOpLoaderStub stub = new NoOpLoaderStub();
                    adLoader = new AdLoaderHandle(activity, new NoOpLoaderWrapper(stub));
                }
                adLoader.load(new AdRequestSpec(new AdRequestBuilder()));
            }
        } else {
            RecipeGridViewHolder2 recipeGridViewHolder2 = (RecipeGridViewHolder2) holder;
            String str = this.blockedRecipeIds;
            h_2.w(str);
            // Hide recipes on the comma-separated blocked list
            if (StringUtils.contains(str, "," + ((RecipeItem) this.items.get(position)).id + ",", false)) {
                recipeGridViewHolder2.cardView.setVisibility(8);
            } else {
                recipeGridViewHolder2.cardView.setVisibility(0);
            }
            recipeGridViewHolder2.recipeNameView.setText(NumberFormatter.format(String.valueOf(((RecipeItem) this.items.get(position)).name)));
            recipeGridViewHolder2.calorieView.setText(((RecipeItem) this.items.get(position)).calories + " " + this.context.getString(R.string.calories));
            recipeGridViewHolder2.durationView.setText(((RecipeItem) this.items.get(position)).duration != null ? StringUtils.trim(((RecipeItem) this.items.get(position)).duration).toString() : null);
            recipeGridViewHolder2.favoritesView.setText(((RecipeItem) this.items.get(position)).favorites);
            ((o_2) b_2.f(activity).n(((RecipeItem) this.items.get(position)).imageUrl).b()).z(recipeGridViewHolder2.imageView);
            recipeGridViewHolder2.cardView.setOnClickListener(new ItemClickListener(position, 1, this, recipeGridViewHolder2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            return new RecipeGridViewHolder2(inflatedView);
        } else {
            View inflatedView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
            return new NativeAdViewHolder(inflatedView2);
        }
    }
}
