/*
 * Drives back and forward taps in two story viewers shown in a dialog on the home screen, using
 * position counters kept on the activity. Actions 0 and 1 step through topItems, using lastIndex
 * and bindTopItem. Action 2 and any other value step through featuredItems, using retryCount and
 * bindFeaturedItem. Stepping back before the first item closes the dialog. Stepping past the last
 * item resets the counter, closes the dialog, saves the first item's url in shared preferences and
 * gives the matching story ring the seen border.
 */
package app.recipes;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Ref;

public final class HomeNavClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity homeActivity;
    public final Ref.ObjectRef dialog;

    public HomeNavClickListener(HomeActivity homeActivity, Ref.ObjectRef dialog, int i) {
        this.action = i;
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Ref.ObjectRef dialogHolder = this.dialog;
        HomeActivity activity = this.homeActivity;
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                // Going back from index 0 gives -1, which is clamped to 0; the viewer then closes
                // instead of binding an item.
                activity.lastIndex--;
                if (activity.lastIndex < 0) {
                    activity.lastIndex = 0;
                    ((Dialog) dialogHolder.element).dismiss();
                    return;
                }
                activity.bindTopItem(activity.lastIndex);
                return;
            }
            case 1: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                activity.lastIndex++;
                // With 3 items, moving forward from index 2 gives 3 > 2, so the counter wraps to 0
                // and the viewer closes rather than binding.
                if (activity.lastIndex > activity.topItems.size() - 1) {
                    activity.lastIndex = 0;
                    ((Dialog) dialogHolder.element).dismiss();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    // The stored value is the url of the first item, not the last one viewed. It
                    // is written with commit, which saves synchronously before the ring's
                    // background is changed.
                    edit.putString("videofeedseen", ((StoryItem) activity.topItems.get(0)).url);
                    edit.commit();
                    activity.getStory3().setBackgroundResource(R.drawable.circle_border_seen);
                    return;
                }
                activity.bindTopItem(activity.lastIndex);
                return;
            }
            case 2: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                // retryCount serves as the position within featuredItems, in the same way
                // lastIndex serves for topItems.
                activity.retryCount--;
                if (activity.retryCount < 0) {
                    activity.retryCount = 0;
                    ((Dialog) dialogHolder.element).dismiss();
                    return;
                }
                activity.bindFeaturedItem(activity.retryCount);
                return;
            }
            default: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
                activity.retryCount++;
                if (activity.retryCount > activity.featuredItems.size() - 1) {
                    activity.retryCount = 0;
                    ((Dialog) dialogHolder.element).dismiss();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    // This viewer uses a different preference key and a different ring view from
                    // the top-item viewer, so each ring's seen state is kept separately.
                    edit.putString("kitchenstoryseen", ((StoryItem) activity.featuredItems.get(0)).url);
                    edit.commit();
                    activity.getStory2().setBackgroundResource(R.drawable.circle_border_seen);
                    return;
                }
                activity.bindFeaturedItem(activity.retryCount);
                return;
            }
        }
    }
}
