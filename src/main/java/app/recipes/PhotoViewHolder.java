/*
 * Caches the card, photo, photographer name and report button of one article photo item, which
 * DetailGridAdapter fills in mode 0. Each view is found by id and null-checked at construction, so
 * a layout lacking one of these ids fails immediately.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView photo;
    public final TextView name;
    public final ImageView reportButton;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        // One local is reused for all four lookups, and each value is checked and cast before the
        // next lookup overwrites it.
        View findViewById = itemView.findViewById(R.id.photocard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.photocard)");
        this.card = (CardView)findViewById;
        findViewById = itemView.findViewById(R.id.photoImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.photoImageview)");
        this.photo = (ImageView)findViewById;
        findViewById = itemView.findViewById(R.id.nameTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.nameTextview)");
        this.name = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.reportImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.reportImageview)");
        this.reportButton = (ImageView)findViewById;
    }
}
