/*
 * Routes bottom-navigation selections on the home screen to the other screens, and as a
 * consent-info callback asks the user-messaging library to show a consent form when one is needed.
 * Both callbacks use the one HomeActivity given to the constructor as their context.
 */
package app.recipes;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.welsabex.lunchrecipes.FavoritesActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;
import com.welsabex.lunchrecipes.ShoppinglistActivity;
import com.welsabex.lunchrecipes.VideosActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.navigation.NavigationBarView;

public final class HomeNavigationListener implements NavigationBarView.OnItemSelectedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * The home activity is the Context that starts every other screen and the host that shows the
     * consent form.
     */
    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        HomeActivity homeActivity = this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        // The library itself decides whether a form is shown; the dismiss listener is given the
        // activity and the code 1.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(homeActivity, new ConsentFormDismissListener(homeActivity, 1));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Selecting home starts nothing because the user is already there, and an id that matches
        // none of the branches is ignored too.
        if (itemId != R.id.home) {
            if (itemId == R.id.videos) {
                context.startActivity(new Intent(context, VideosActivity.class));
            } else if (itemId == R.id.favorites) {
                context.startActivity(new Intent(context, FavoritesActivity.class));
            } else if (itemId == R.id.shopping_list) {
                context.startActivity(new Intent(context, ShoppinglistActivity.class));
            } else if (itemId == R.id.recipe_finder) {
                context.startActivity(new Intent(context, RecipeStoreActivity.class));
            }
        }
        // Returning true marks the tapped item as selected in the bar, even for home or an unknown
        // id.
        return true;
    }
}
