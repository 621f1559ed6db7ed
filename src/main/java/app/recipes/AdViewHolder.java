/*
 * Recycler row holder for native ads: it finds the view with the nativeadview id once and keeps it
 * as a NativeAdView for binding.
 */
package app.recipes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdView adView;

    public AdViewHolder(View ItemView) {
        super(ItemView);
        View adViewFound = ItemView.findViewById(R.id.nativeadview);
        this.adView = (NativeAdView) adViewFound;
    }
}
