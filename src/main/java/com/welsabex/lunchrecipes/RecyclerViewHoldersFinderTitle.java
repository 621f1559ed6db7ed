/*
 * Holds the single title text of a finder header row, found once by id.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersFinderTitle extends RecyclerView.ViewHolder {
    public TextView ftext;

    public RecyclerViewHoldersFinderTitle(View itemView) {
        super(itemView);
        ftext = (TextView)itemView.findViewById(R.id.text_finder_title);
    }
}
