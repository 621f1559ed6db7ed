package com.welsabex.lunchrecipes;

import android.os.Bundle;

/**
 * Recipe grid of one sitemap category (opened from SitemapCategoriesFragment with the argument "category"):
 * the category grid of GridFragment, titled with the category name.
 */
public class SitemapGridFragment extends GridFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString("title") == null) {
            args.putString("title", args.getString("category", ""));
        }
    }
}
