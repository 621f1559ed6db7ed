/*
 * Caches the views of one list row, namely its layout, its name and message texts and four images,
 * found once per holder.
 */
package app.recipes;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class RecipeItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView approveStatusImage;
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final ImageView flagImage;
    public final ImageView profileImage;
    public final ImageView deleteImage;
    public final TextView messageText;


    /**
     * In expressions the parameter named View obscures the View type, so each View.findViewById
     * call searches this row's view.
     */
    public RecipeItemViewHolder(View View) {
        super(View);
        // Only the row layout is null-checked; the other six fields are left null if the inflated
        // layout lacks their ids, so binding code must not assume they exist.
        View findViewById = View.findViewById(R.id.itemrelativelayout);
        checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.itemrelativelayout)");

        itemLayout =  (RelativeLayout)findViewById;
        nameText =  (TextView) View.findViewById(R.id.nameTextview);
        profileImage = (ImageView)View.findViewById(R.id.profileImageview);
        approveStatusImage = (ImageView)View.findViewById(R.id.approvestatusImageview);
        deleteImage = (ImageView)View.findViewById(R.id.deleteImageview);
        flagImage = (ImageView)View.findViewById(R.id.flagImageview);
        messageText = (TextView)View.findViewById(R.id.msgTextview);
    }

}
