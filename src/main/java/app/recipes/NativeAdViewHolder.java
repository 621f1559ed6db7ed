/*
 * Holds the NativeAdView with id nativeadview in a list row, ready for an adapter to fill with a
 * native ad; a missing id throws when the holder is created.
 */
package app.recipes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "ItemView.findViewById(R.id.nativeadview)");
        this.adView = (NativeAdView) viewFindViewById;
    }
}
