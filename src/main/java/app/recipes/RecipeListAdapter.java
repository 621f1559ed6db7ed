/*
 * Backs three kinds of recycler list, chosen by the viewTypeId given at construction rather than
 * by position: 0 shows recommended recipes, 1 shows recipe grid cards, and any other value shows
 * user comments. The constructor reads per-user settings from the private "pref" preferences, and
 * the binder hides any row whose key appears in the stored block list. Every row gets a click
 * listener that receives this adapter, the row position and a fixed action code, so the listeners
 * reach the items through this adapter's fields.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welsabex.lunchrecipes.CommentsActivity;
import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

import androidx.core.text.HtmlCompat;
import kotlin.text.StringsKt;

public final class RecipeListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's life; onCreateViewHolder and onBindViewHolder both switch on it, so
     * each holder type matches the items' class.
     */
    public final int viewTypeId;
    public final Activity activity;
    public final Context context;
    /**
     * Holds RecommendedRecipe objects for type 0, RecipeItem for type 1 and Comment for others; a
     * mismatch throws ClassCastException when binding.
     */
    public final ArrayList items;
    /**
     * The stored language for recipe lists and the user's email for comment lists; only the
     * comment binder compares it.
     */
    public final String userKey;
    /**
     * Comma-separated keys; an entry matches only when a comma sits on each side of it in the
     * string tested below.
     */
    public final String blockedList;
    /**
     * A server string for recipe lists, but the activity itself for comment lists, hence the
     * Object type.
     */
    public final Object contentServer;

    @Override
    public final int getItemCount() {
        switch (this.viewTypeId) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewTypeId) {
            case 0: {
                RecipeViewHolder viewHolder = (RecipeViewHolder) holder;
                // For example, with blockedList ",12,45," and id 45 the search text ",45," is
                // found and the row is hidden; without a trailing comma in the stored list, its
                // last id is never matched.
                if (StringsKt.contains(this.blockedList, "," + ((RecommendedRecipe) this.items.get(position)).id + ",", false)) {
                    viewHolder.recommendLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.recommendLayout.setVisibility(View.VISIBLE);
                }
                // capitalize upper-cases only the first character; a null name becomes the text
                // "null" and shows as "Null".
                String name = StringsKt.capitalize(String.valueOf(((RecommendedRecipe) this.items.get(position)).name));
                String time = StringsKt.capitalize(StringsKt.trim(String.valueOf(((RecommendedRecipe) this.items.get(position)).duration)).toString());
                viewHolder.titleView.setText(name);
                viewHolder.durationView.setText(time);
                ((RequestBuilder) Glide.with(this.activity).load(((RecommendedRecipe) this.items.get(position)).imageUrl).centerCrop()).into(viewHolder.thumbnailView);
                viewHolder.recommendLayout.setOnClickListener(new RecipeActionListener(this, position, 3));
                return;
            }

            case 1: {
                GridItemViewHolder2 viewHolder = (GridItemViewHolder2) holder;
                if (StringsKt.contains(this.blockedList, "," + ((RecipeItem) this.items.get(position)).id + ",", false)) {
                    viewHolder.cardView.setVisibility(View.GONE);
                } else {
                    viewHolder.cardView.setVisibility(View.VISIBLE);
                }
                String name = StringsKt.capitalize(String.valueOf(((RecipeItem) this.items.get(position)).name));
                viewHolder.nameView.setText(name);
                // For example, 250 calories gives "250 " followed by the localized calories label.
                String currency = ((RecipeItem) this.items.get(position)).calories + " " + this.context.getString(R.string.calories);
                viewHolder.calorieView.setText(currency);
                String duration = ((RecipeItem) this.items.get(position)).duration;
                // A null duration passes through as null, which a TextView shows as empty text.
                String trimmedDuration = duration != null ? StringsKt.trim(duration).toString() : null;
                viewHolder.durationView.setText(trimmedDuration);
                String priceString = ((RecipeItem) this.items.get(position)).favorites;
                viewHolder.favoritesView.setText(priceString);
                ((RequestBuilder) Glide.with(this.activity).load(((RecipeItem) this.items.get(position)).imageUrl).centerCrop()).into(viewHolder.imageView);
                viewHolder.cardView.setOnClickListener(new RecipeActionListener(this, position, 8));
                return;
            }

            default: {
                RecipeItemViewHolder viewHolder = (RecipeItemViewHolder) holder;
                View itemLayout = viewHolder.itemLayout;
                // Unlike the recipe types, a comma is appended to the stored list so its last
                // entry still matches. A comment is hidden when its author's email or its
                // "recipeId|id" pair is listed; e.g. ",7|31" plus "," contains ",7|31,", so
                // comment 31 on recipe 7 is hidden.
                if (!StringsKt.contains(this.blockedList + ",", "," + ((Comment) this.items.get(position)).email + ",", false) && !StringsKt.contains(this.blockedList + ",", "," + ((Comment) this.items.get(position)).recipeId + "|" + ((Comment) this.items.get(position)).id + ",", false)) {
                    itemLayout.setVisibility(View.VISIBLE);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, restoring a full
                    // row after a recycled hidden one.
                    itemLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                } else {
                    itemLayout.setVisibility(View.GONE);
                    // Zero size as well as GONE so a hidden comment leaves no gap in the list.
                    itemLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                viewHolder.nameText.setText(((Comment) this.items.get(position)).userName);
                ((RequestBuilder) Glide.with(this.activity).load(((Comment) this.items.get(position)).imageUrl).circleCrop()).into(viewHolder.profileImage);
                Spanned message = HtmlCompat.fromHtml(String.valueOf(((Comment) this.items.get(position)).text), HtmlCompat.FROM_HTML_MODE_LEGACY);
                viewHolder.messageText.setText(message);
                ImageView statusImage = viewHolder.approveStatusImage;
                // Status "0" shows the icon without setting a tint, "2" shows it tinted with the
                // reddark0 color, and any other value hides it.
                if (kotlin.jvm.internal.Intrinsics.areEqual(((Comment) this.items.get(position)).status, "0")) {
                    statusImage.setVisibility(View.VISIBLE);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(((Comment) this.items.get(position)).status, "2")) {
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setColorFilter(ContextCompat.getColor(this.activity, R.color.reddark0), PorterDuff.Mode.SRC_IN);
                } else {
                    statusImage.setVisibility(View.GONE);
                }

                // The listener is set even when the icon is hidden; action code 0 is for the
                // status icon, 1 for delete, 2 for flag.
                statusImage.setOnClickListener(new CommentActionListener(this, position, 0));
                ImageView flagImage = viewHolder.flagImage;
                ImageView deleteImage = viewHolder.deleteImage;
                // Authors see a delete icon on their own comments and everyone else a flag icon;
                // the two are never visible together.
                if (kotlin.jvm.internal.Intrinsics.areEqual(((Comment) this.items.get(position)).email, this.userKey)) {
                    deleteImage.setVisibility(View.VISIBLE);
                    flagImage.setVisibility(View.GONE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                    flagImage.setVisibility(View.VISIBLE);
                }

                deleteImage.setOnClickListener(new CommentActionListener(this, position, 1));
                flagImage.setOnClickListener(new CommentActionListener(this, position, 2));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        switch (this.viewTypeId) {
            case 0:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_recommend, parent, false);
                return new RecipeViewHolder(inflatedView);
            case 1:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
                return new GridItemViewHolder2(inflatedView);
            default:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                return new RecipeItemViewHolder(inflatedView);
        }
    }

    public RecipeListAdapter(int viewTypeId, Activity _activity, Context context, ArrayList list) {
        super();
        this.viewTypeId = viewTypeId;
        // Fallback used when the stored server string comes back null.
        String defaultServer = "https://recipes.example/";
        SharedPreferences sharedPref;
        // type 2 lists comments; every other type lists recipes
        switch (viewTypeId) {
            case 1: {
                this.activity = _activity;
                this.context = context;
                this.items = list;
                sharedPref = _activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                this.userKey = sharedPref.getString("lang", "");
                this.blockedList = sharedPref.getString("blockedListRecipe", "");
                String server = sharedPref.getString("contentServer", "https://recipes.example/");
                this.contentServer = server != null ? server : defaultServer;
                break;
            }

            case 2: {
                this.activity = _activity;
                this.context = context;
                this.items = list;
                // The cast throws ClassCastException unless a comment list is built from a
                // CommentsActivity.
                this.contentServer = (CommentsActivity) _activity;
                sharedPref = _activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                this.userKey = sharedPref.getString("email", "");
                // The comment list uses its own "blockedList" key, separate from the
                // "blockedListRecipe" key used by recipe lists.
                this.blockedList = sharedPref.getString("blockedList", "");
                break;
            }

            // Same settings as type 1, so type 0 lists share the recipe block list and content
            // server.
            default: {
                this.activity = _activity;
                this.context = context;
                this.items = list;
                sharedPref = _activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                this.userKey = sharedPref.getString("lang", "");
                this.blockedList = sharedPref.getString("blockedListRecipe", "");
                String server = sharedPref.getString("contentServer", "https://recipes.example/");
                this.contentServer = server != null ? server : defaultServer;
                break;
            }
        }
    }
}
