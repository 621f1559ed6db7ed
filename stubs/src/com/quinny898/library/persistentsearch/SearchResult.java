// Stand-in for the persistentsearch library (com.quinny898.library.persistentsearch), which is not served here.
// One entry of the SearchBox result list: its text and its icon.
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {
    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return title;
    }
}
