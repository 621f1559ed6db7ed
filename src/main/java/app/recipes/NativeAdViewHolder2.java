/*
 * Holds one list row that shows a native ad and keeps its NativeAdView, found once by id, so the
 * ad content can be filled in after it loads.
 */
package app.recipes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewHolder2 extends RecyclerView.ViewHolder {
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.nativeadview);
        this.nativeAdView = (NativeAdView) findViewById;
    }
}
