/*
 * Caches a nested RecyclerView and two heading texts for one row of an outer list; the nested list
 * still needs its own adapter when the row is bound.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersVideoRecycler extends RecyclerView.ViewHolder {

    public RecyclerView videolist;
    public TextView videos,recipes;

    public RecyclerViewHoldersVideoRecycler(View itemView) {

        super(itemView);
        videolist = (RecyclerView) itemView.findViewById(R.id.videolist);
        videos = (TextView) itemView.findViewById(R.id.videos);
        recipes = (TextView) itemView.findViewById(R.id.recipes);
    }
}
