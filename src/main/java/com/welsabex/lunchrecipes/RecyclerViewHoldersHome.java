/*
 * Holds the name, photo, clickable container and an extra text view of a row;
 * RecyclerViewAdapterSub binds the first three.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersHome extends RecyclerView.ViewHolder {
    public TextView gname;
    public ImageView gphoto;
    /**
     * Declared as RelativeLayout, so the view with the listcard id must be a RelativeLayout or the
     * constructor's cast fails.
     */
    public RelativeLayout listcard;
    public TextView textallrecipe;

    public RecyclerViewHoldersHome(View itemView) {
        super(itemView);
        gname = (TextView)itemView.findViewById(R.id.textview1);
        gphoto = (ImageView)itemView.findViewById(R.id.image);
        listcard = (RelativeLayout) itemView.findViewById(R.id.listcard);
        textallrecipe = (TextView) itemView.findViewById(R.id.textallrecipe);
    }
}
