/*
 * Binds a list of RecipeItem search results into a RecyclerView and picks one of three row kinds
 * from each item's id. Ids starting with "top" become a horizontal video strip, ids starting with
 * "-" become a native ad loaded on bind, and all others become recipe cards. Preferences read once
 * in the constructor supply the language, a comma-delimited blocked list and a content server
 * address. getItemViewType drives both the layout choice in onCreateViewHolder and the cast in
 * onBindViewHolder, so the three must agree on each code. Recipe cards send taps through
 * ItemClickListener with type 4.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welsabex.lunchrecipes.R;
import app.dispatch2.CallbackDispatcher;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import androidx.core.text.HtmlCompat;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * A RecyclerView adapter for displaying search results.
 * Supports recipe grid items, video recommendations, and native ads.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are returned by getItemViewType and tested in both create and bind, so changing
     * one means keeping the others in step.
     */
    private static final int VIEW_TYPE_RECIPE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_AD = 2;

    public final Activity activity;
    public final Context context;
    public final String searchQuery;
    public final String language;
    /**
     * Bind searches this raw string for ",id,". An id matches only when commas surround it, so
     * ",12,34," blocks 12 and 34, while "12,34" blocks neither.
     */
    public final String blockedListRecipe;

    public final ArrayList<RecipeItem> recipesList;
    /**
     * This list is handed unchanged to VideoFeedAdapter, and only its size is read here.
     */
    public final ArrayList videosList;

    public final String contentServer;

    /**
     * Initializes the adapter with necessary context, activity, and content data.
     * @param activity The activity hosting the adapter.
     * @param context The context used for resources and theming.
     * @param search The search query string.
     * @param videosList The list of recommended video items.
     * @param recipesList The list of search result recipe items.
     */
    public SearchResultsAdapter(
            Activity activity,
            Context context,
            String search,
            ArrayList videosList,
            ArrayList<RecipeItem> recipesList
    ) {
        super();
        this.activity = activity;
        this.context = context;
        this.searchQuery = search;
        this.videosList = videosList;
        this.recipesList = recipesList;

        // All values come from the private "pref" file. Missing keys give an empty string for the
        // language and the blocked list.
        SharedPreferences pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.language = pref.getString("lang", "");
        this.blockedListRecipe = pref.getString("blockedListRecipe", "");

        // When the key is absent the default address is used, and the null check keeps the field
        // non-null.
        String contentServerUrl = pref.getString("contentServer", "https://content.example/");
        if (contentServerUrl == null) {
            contentServerUrl = "https://content.example/";
        }
        this.contentServer = contentServerUrl;
    }

    /** Returns the total number of search result items. */
    @Override
    public int getItemCount() {
        // Video and ad markers are entries of recipesList, so they count as rows; videosList adds
        // no rows of its own.
        return this.recipesList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The prefix tests are case-sensitive: "top5" gives a video row, "-3" an ad row, and
        // "Top5" a recipe row.
        boolean isVideo = StringsKt.startsWith(recipesList.get(position).id, "top", false);
        boolean isAd = StringsKt.startsWith(recipesList.get(position).id, "-", false);

        if (isVideo) {
            return VIEW_TYPE_VIDEO;
        } else if (isAd) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_RECIPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, so the cast below matches the holder that
        // onCreateViewHolder built for the same code.
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_AD) {
            AdViewHolder itemholder1 = (AdViewHolder) holder;
            String gAdUnit = activity.getString(R.string.native_ad_unit_content);

            // A new AdLoader and AdRequest are made on every bind, so each rebind of an ad row
            // starts a fresh load. The loaded ad goes to CallbackDispatcher with code 5, this
            // adapter and the holder.
            AdLoader adloder = new AdLoader.Builder(
                    activity, gAdUnit)
                    .forNativeAd(new CallbackDispatcher(5, this, itemholder1))
                    .build();
            adloder.loadAd(new AdRequest.Builder().build());

        } else if (viewType == VIEW_TYPE_VIDEO) {
            VideoRecommendViewHolder itemholder1 = (VideoRecommendViewHolder) holder;

            // Only the video card is hidden when there are no videos; the heading, bottom title
            // and link are still bound below.
            if (videosList.size() == 0) {
                itemholder1.videoCard.setVisibility(View.GONE);
            } else {
                itemholder1.videoCard.setVisibility(View.VISIBLE);
            }

            // Size 1 means this video entry is the only item and no recipe cards follow, so the
            // "recipes" title is hidden. Size 2 shows it.
            if (recipesList.size() == 1) {
                itemholder1.bottomTitle.setVisibility(View.GONE);
            } else {
                itemholder1.bottomTitle.setVisibility(View.VISIBLE);
            }

            TypedValue typedValue = new TypedValue();
            // The theme's secondarytext attribute resolves to a packed color int, which the next
            // statement writes into the font tag as a decimal number.
            context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
            int color = typedValue.data;
            // The result is the title, a line break, and then the subtitle in smaller text in the
            // secondary color.
            Spanned htmlRecommend = HtmlCompat
                    .fromHtml(
                            context.getString(R.string.recommended_title2)
                                    + "<br><font color='"
                                    + color + "'>" + "<small>"
                                    + context.getString(R.string.popular_recipe_videos) + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY
                    );
            itemholder1.heading.setText(htmlRecommend);

            Spanned heading2 = HtmlCompat
                    .fromHtml(
                            "<u>"
                                    + context.getString(R.string.recipes) + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY
                    );
            itemholder1.bottomTitle.setText(heading2);

            LinearLayoutManager layoutManager1 =
                    new LinearLayoutManager(context, 1, false);
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemholder1.videoList.setLayoutManager(layoutManager1);
            itemholder1.videoList.setAdapter(
                    new VideoFeedAdapter(1
                            , activity, context, videosList));

            // The "more" link goes through AdapterClickListener with code 6.
            AdapterClickListener moreListener = new AdapterClickListener(this, 6);
            itemholder1.moreLink.setOnClickListener(moreListener);
        } else {
            GridRecipeViewHolder itemholder1 = (GridRecipeViewHolder) holder;
            boolean isBlocked = StringsKt.contains(
                    (CharSequence) this.blockedListRecipe
                    , (CharSequence) ("," + recipesList.get(position).id + ",")
                    , false
            );

            // A blocked card is hidden with GONE but keeps its position in the item count.
            if (isBlocked) {
                itemholder1.card.setVisibility(View.GONE);
            } else {
                itemholder1.card.setVisibility(View.VISIBLE);
            }

            // capitalize upper-cases only the first character, and String.valueOf turns a null
            // name into the text "null".
            String recipe = StringsKt.capitalize(
                    String.valueOf(recipesList.get(position).name));
            itemholder1.recipeName.setText(recipe);

            // For example, calories "250" shows as "250 " followed by the localized calories
            // label.
            String calories = recipesList.get(position).calories
                    + " "
                    + context.getString(R.string.calories);
            itemholder1.calorie.setText(calories);
            String itemDuration = recipesList.get(position).duration;
            // Whitespace is trimmed only when a duration exists; a null duration is passed to
            // setText as is.
            if (itemDuration != null) {
                itemDuration = StringsKt.trim(itemDuration).toString();
            }
            itemholder1.duration.setText(itemDuration);
            itemholder1.favorites.setText(recipesList.get(position).favorites);
            Glide
                    .with(activity)
                    .load(
                            recipesList.get(position).imageUrl
                    )
                    .centerCrop()
                    .into(itemholder1.image);
            // The bind-time position is captured here, and the card's clicks are disabled by the
            // listener when tapped.
            ItemClickListener listener = new ItemClickListener(
                    position,
                    4,
                    this,
                    itemholder1
            );
            itemholder1.card.setOnClickListener((View.OnClickListener) listener);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Code 0 inflates the grid layout and code 2 the ad layout; every other code, in practice
        // 1, gets the video layout.
        if (viewType == VIEW_TYPE_RECIPE) {

            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.item_grid
                            , parent
                            , false
                    );
            return new GridRecipeViewHolder(inflatedView);

        } else if (viewType == VIEW_TYPE_AD) {

            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.item_grid_ad
                            , parent
                            , false
                    );
            return new AdViewHolder(inflatedView);

        } else {

            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.item_video_recommend
                            , parent
                            , false
                    );
            return new VideoRecommendViewHolder(inflatedView);
        }
    }

}
