/*
 * Opens a detail screen for an item tapped on the home screen. The mode picks both the source list
 * and the target screen. Modes 0 and 1 open VideoPreviewActivity with a story from topItems or
 * featuredItems. Mode 2 opens MyRecipeDetailActivity for a user recipe in videoItems, and any
 * other mode opens DetailActivity for a recipe in storyItems. The entry is read from the chosen
 * list at click time, not when the listener is built.
 */
package app.recipes;

import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.VideoPreviewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HomeItemClickListener implements View.OnClickListener {
    /**
     * 0 means topItems, 1 featuredItems, 2 videoItems, and any other value storyItems.
     */
    public final int mode;
    public final HomeActivity activity;

    /**
     * Index into the list selected by mode, fixed when the listener is built. If that list has
     * shrunk below it by click time, get throws IndexOutOfBoundsException.
     */
    public final int position;

    public HomeItemClickListener(HomeActivity activity, int i, int i2) {
        this.mode = i2;
        this.activity = activity;

        this.position = i;
    }

    // mode selects which home list the clicked item belongs to
    public final void onClick(View view) {
        int mode = this.mode;
        int i = this.position;
        HomeActivity home = this.activity;
        switch (mode) {
            case 0:
                int i2 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Intent intent = new Intent(home, VideoPreviewActivity.class);
                // Five fields of the same StoryItem are copied as extras: page url, image url,
                // author name, author image and title.
                intent.putExtra("storyurl", ((StoryItem) home.topItems.get(i)).url);
                intent.putExtra("storyimgurl", ((StoryItem) home.topItems.get(i)).imageUrl);
                intent.putExtra("auther", ((StoryItem) home.topItems.get(i)).authorName);
                intent.putExtra("autherimg", ((StoryItem) home.topItems.get(i)).authorImage);
                intent.putExtra("storytitle", ((StoryItem) home.topItems.get(i)).title);
                home.startActivity(intent);
                return;
            case 1:
                int i3 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Intent intent2 = new Intent(home, VideoPreviewActivity.class);
                intent2.putExtra("storyurl", ((StoryItem) home.featuredItems.get(i)).url);
                intent2.putExtra("storyimgurl", ((StoryItem) home.featuredItems.get(i)).imageUrl);
                intent2.putExtra("auther", ((StoryItem) home.featuredItems.get(i)).authorName);
                intent2.putExtra("autherimg", ((StoryItem) home.featuredItems.get(i)).authorImage);
                intent2.putExtra("storytitle", ((StoryItem) home.featuredItems.get(i)).title);
                home.startActivity(intent2);
                return;
            case 2:
                int i4 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The page address joins the content server base, a string resource and a PHP path
                // ending in the recipe id, so id 42 gives a URL ending in
                // /commoncodes/myrecipedetail2.php?id=42.
                String url = home.hbcontentserver + home.getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail2.php?id=" + ((UserItem) home.videoItems.get(i)).id;
                Intent intent3 = new Intent(home, MyRecipeDetailActivity.class);
                intent3.putExtra("url", url);
                intent3.putExtra("id", ((UserItem) home.videoItems.get(i)).id);
                intent3.putExtra("pageTitle", ((UserItem) home.videoItems.get(i)).title);
                intent3.putExtra("frompage", "home");
                home.startActivity(intent3);
                return;
            default:
                int i5 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // This detail address also carries the language as a query parameter. The language
                // is sent again as its own extra, together with an empty pageTitle.
                String detailUrl = home.hbcontentserver + home.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem2) home.storyItems.get(i)).id + "&lang=" + home.getLang();
                Intent intent4 = new Intent(home, DetailActivity.class);
                intent4.putExtra("url", detailUrl);
                intent4.putExtra("id", ((RecipeItem2) home.storyItems.get(i)).id);
                intent4.putExtra("lang", home.getLang());
                intent4.putExtra("pageTitle", "");
                home.startActivity(intent4);
                return;
        }
    }
}
