/*
 * Shows a list of recipe images in a RecyclerView, each with a coloured approval label. The
 * constructor reads display settings once from the private "pref" preferences, and
 * onCreateViewHolder inflates one card layout per holder. onBindViewHolder fills the label, loads
 * the picture with Glide and attaches a click listener carrying the item position.
 */
package app.recipes;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welsabex.lunchrecipes.MyRecipeImagesActivity;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class RecipeImagesAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final Activity activity;
    public final ArrayList<RecipeImageItem> items;
    public final MyRecipeImagesActivity imagesActivity;
    public final int theme;
    public final String contentServer;
    public final String lang;

    /**
     * activity and imagesActivity both hold the first argument; the second argument is kept only
     * as the context used for string lookups.
     */
    public RecipeImagesAdapter(MyRecipeImagesActivity activity, MyRecipeImagesActivity context, ArrayList<RecipeImageItem> list) {
        checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.items = list;
        this.imagesActivity = activity;
        SharedPreferences sharedPreferences = this.imagesActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        // theme falls back to the app's base style resource when no value has been saved.
        theme = sharedPreferences.getInt("theme", com.welsabex.lunchrecipes.R.style.AppTheme);
        lang = sharedPreferences.getString("lang","");
        sharedPreferences.getInt("premiumuser",0);
        String server = sharedPreferences.getString("contentServer", "https://content.example/");
        // A stored null is replaced by the same default used when the key is absent, so
        // contentServer is never null.
        contentServer = server != null ? server : "https://content.example/";
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        checkNotNullParameter(holder,"holder");
        // The cast holds because onCreateViewHolder creates only RecipeCardViewHolder2 instances.
        RecipeCardViewHolder2 viewHolder = (RecipeCardViewHolder2)holder;
        Ref.IntRef index = new Ref.IntRef();
        index.element = i;

        String status = this.items.get(i).approveStatus;
        // Status "0", "1" and "2" map to pending, approved and rejected text, each with its own
        // colour. Any other value, or null, leaves the label untouched, so a recycled holder keeps
        // what its previous binding set.
        if(status!=null) {
            switch (status) {
                case "0": {
                    viewHolder.imageStatus.setText(context.getString(R.string.pending_approve));
                    viewHolder.imageStatus.setBackgroundColor(Color.parseColor("#158996"));
                    break;
                }
                case "1": {
                    viewHolder.imageStatus.setText(context.getString(R.string.approve));
                    viewHolder.imageStatus.setBackgroundColor(Color.parseColor("#1baa68"));
                    break;
                }
                case "2": {
                    viewHolder.imageStatus.setText(context.getString(R.string.rejected));
                    viewHolder.imageStatus.setBackgroundColor(Color.parseColor("#f44636"));
                    break;
                }
            }
        }

        ((RequestBuilder) Glide.with(this.activity).load(this.items.get(i).imageUrl).centerCrop()).into(viewHolder.image);

        // The position is boxed at bind time and handed over together with this adapter; 11 is the
        // action code ClickActionListener receives.
        ClickActionListener listener = new ClickActionListener(11, this, index);

        viewHolder.card.setOnClickListener(listener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checkNotNullParameter(parent,"parent");
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params are resolved.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(com.welsabex.lunchrecipes.R.layout.item_myrecipe_image, parent, false);
        checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new RecipeCardViewHolder2(inflatedView);
    }
}
