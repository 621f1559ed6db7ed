package app.recipes;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;

public final class HomeNavClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity homeActivity;
    public final holders.StringHolder dialog;

    public HomeNavClickListener(HomeActivity homeActivity, holders.StringHolder dialog, int i) {
        this.action = i;
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        holders.StringHolder dialogHolder = this.dialog;
        HomeActivity activity = this.homeActivity;
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                activity.lastIndex--;
                if (activity.lastIndex < 0) {
                    activity.lastIndex = 0;
                    ((Dialog) dialogHolder.value).dismiss();
                    return;
                }
                activity.bindTopItem(activity.lastIndex);
                return;
            }
            case 1: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                activity.lastIndex++;
                if (activity.lastIndex > activity.topItems.size() - 1) {
                    activity.lastIndex = 0;
                    ((Dialog) dialogHolder.value).dismiss();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("pref", 0).edit();
                    com.google.firebase.storage.h_2.y(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    edit.putString("videofeedseen", ((StoryItem) activity.topItems.get(0)).storyUrl);
                    edit.commit();
                    activity.getStory3().setBackgroundResource(R.drawable.circle_border_seen);
                    return;
                }
                activity.bindTopItem(activity.lastIndex);
                return;
            }
            case 2: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                activity.retryCount--;
                if (activity.retryCount < 0) {
                    activity.retryCount = 0;
                    ((Dialog) dialogHolder.value).dismiss();
                    return;
                }
                activity.bindFeaturedItem(activity.retryCount);
                return;
            }
            default: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(dialogHolder, "$dialog");
                activity.retryCount++;
                if (activity.retryCount > activity.featuredItems.size() - 1) {
                    activity.retryCount = 0;
                    ((Dialog) dialogHolder.value).dismiss();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("pref", 0).edit();
                    com.google.firebase.storage.h_2.y(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    edit.putString("kitchenstoryseen", ((StoryItem) activity.featuredItems.get(0)).storyUrl);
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
