package app.recipes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;
import com.welsabex.lunchrecipes.ShoppinglistActivity;
import com.welsabex.lunchrecipes.VideoGridActivity;
import com.welsabex.lunchrecipes.VideosBookmarkedActivity;

/**
 * Click listener of the video and kitchen-store screens, picked by the int given with its target:
 * 4 "find recipe" button of RecipeStoreActivity: the recipes using every chosen ingredient (GridActivity);
 * 5 "itemview" of the ingredient snackbar (IngredientAdapter): the shopping list (ShoppinglistActivity);
 * 7 "more" of the recommended row (VideoListAdapter): the recommended videos grid (VideoGridActivity);
 * 10 videos tab of VideosBookmarkedActivity: back to the videos screen.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ViewActionListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 4: {
                RecipeStoreActivity activity = (RecipeStoreActivity) target;
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getContentServer());
                sb.append(activity.getString(R.string.hbrecipes2)).append("/commoncodes/fridgeprocess2.php?obj=");
                for (Object item : activity.getBottomItems()) {
                    sb.append(((RecipeItem3) item).id).append("|");
                }
                sb.append("&lang=").append(activity.lang).append("&region=").append(activity.region);
                Intent intent = new Intent(activity, GridActivity.class);
                intent.putExtra("url", sb.toString());
                intent.putExtra("pageTitle", activity.getString(R.string.kitchen_store));
                intent.putExtra("sortable", "no");
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Activity activity = ((IngredientAdapter) target).activity;
                activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                return;
            }
            case 7: {
                Activity activity = ((VideoListAdapter) target).activity;
                activity.startActivity(new Intent(activity, VideoGridActivity.class));
                return;
            }
            default: {
                VideosBookmarkedActivity activity = (VideosBookmarkedActivity) target;
                activity.finish();
                return;
            }
        }
    }
}
