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
import com.google.firebase.storage.h_2;

import navigation.NavigationItemListener;

public final class HomeNavigationListener implements NavigationItemListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        HomeActivity homeActivity = this.activity;
        h_2.z(homeActivity, "this$0");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(homeActivity, new ConsentDismissedListener(homeActivity, 1));
    }

    @Override
    public final void onNavigationItemSelected(MenuItem menuItem) {
        Context context = this.activity;
        h_2.z(context, "this$0");
        h_2.z(menuItem, "item");
        int itemId = menuItem.getItemId();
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
    }
}
