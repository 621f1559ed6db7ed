package callbacks;

import android.content.Intent;
import android.net.Uri;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Tag listener of the recipe detail screen: a tap on a tag such as "#soup" opens GridActivity
 * with the tag grid of that category (taggrid.php), titled with the tag, without sorting.
 */
public final class DetailTagCallback implements TagGroup.OnTagClickListener {
    public final DetailActivity activity;

    public DetailTagCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String text) {
        // The tag text's first character (the '#') is skipped for the category.
        String category = text.substring(1);
        String url = activity.getContentUrl() + activity.getString(R.string.hbrecipes2)
                + "/commoncodes/taggrid.php?category=" + Uri.encode(category) + "&lang=" + activity.lang;
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageTitle", text);
        intent.putExtra("sortable", "no");
        activity.startActivity(intent);
    }
}
