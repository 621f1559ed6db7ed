/*
 * Click action for two home-screen cards: invoke runs launchGrid and returns Unit. Index 0 opens
 * the grid screen on the notification feed, and any other index opens it on the new-arrivals feed
 * for this app's category. Both pass the list URL, a page title and a flag that turns sorting off.
 * After the grid is started, the tapped card is made clickable again.
 */
package app.recipes;

import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeCardClickAction extends Lambda implements Function0 {
    public final int index;
    public final HomeActivity activity;

    public HomeCardClickAction(HomeActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    public final void launchGrid() {
        int index = this.index;
        HomeActivity activity = this.activity;
        StringBuilder builder;
        Intent intent;
        switch (index) {
            case 0: {
                builder = new StringBuilder();
                String server = activity.hbcontentserver;
                // Builds <server><hbrecipes2
                // string>/commoncodes/notification.php?lang=<lang>&region=<region>; lang and
                // region are appended without encoding.
                String url = builder.append(server).append(activity.getString(R.string.hbrecipes2)).append("/commoncodes/notification.php?lang=").append(activity.getLang()).append("&region=").append(activity.getRegion()).toString();
                intent = new Intent(activity, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", activity.topstitle);
                intent.putExtra("sortable", "no");
                activity.startActivity(intent);
                // Only card0 is re-enabled here; card1 belongs to the other branch.
                View firstCard = activity.card0;
                firstCard.setClickable(true);
                return;
            }
            default: {
                builder = new StringBuilder();

                String server = activity.hbcontentserver;
                // Same shape as index 0 but calls newarrivals2.php and adds catname from resources
                // between lang and region.
                String url1 = builder.append(server).append(activity.getString(R.string.hbrecipes2))
                        .append("/commoncodes/newarrivals2.php?lang=")
                        .append(activity.getLang()).append("&catname=")
                        .append(activity.getString(R.string.catname))
                        .append("&region=").append(activity.getRegion())
                        .toString();

                intent = new Intent(activity, GridActivity.class);
                intent.putExtra("url", url1);
                intent.putExtra("pageTitle", activity.getString(R.string.banner2));
                intent.putExtra("sortable", "no");
                // Unlike index 0, this feed also passes paging=no.
                intent.putExtra("paging", "no");
                activity.startActivity(intent);
                View secondCard = activity.card1;
                secondCard.setClickable(true);
                return;
            }
        }

    }

    @Override
    public final Object invoke() {
        // The Unit return satisfies Function0; callers get no other result.
        this.launchGrid();
        return Unit.INSTANCE;
    }
}
