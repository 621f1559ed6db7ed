/*
 * Closes the search screen when its SearchView is closed, by finishing the SearchActivity the
 * listener was built with. Returning false lets the SearchView still carry out its own default
 * close handling.
 */
package app.recipes;

import android.app.Activity;
import android.widget.SearchView;

import com.welsabex.lunchrecipes.SearchActivity;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final SearchActivity activity;

    public SearchCloseListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onClose() {
        int defaultTheme = SearchActivity.defaultTheme;
        Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
        return false;
    }
}
