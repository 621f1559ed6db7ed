/*
 * Holds a titled row's name text, a nested RecyclerView and a popup image, each found once by id
 * when the holder is built.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersListTitle extends RecyclerView.ViewHolder {
    public TextView gname;
    public RecyclerView innerlist;
    public ImageView popup;

    public RecyclerViewHoldersListTitle(View itemView) {
        super(itemView);
        gname = (TextView)itemView.findViewById(R.id.textView1);
        innerlist = (RecyclerView)itemView.findViewById(R.id.innerlist);
        popup = (ImageView)itemView.findViewById(R.id.popup);
    }
}
