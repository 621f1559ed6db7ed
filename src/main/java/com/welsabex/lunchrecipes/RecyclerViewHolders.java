/*
 * Caches the views of a recipe card row (name, calorie, duration and favourite-count texts, the
 * photo and the card), each found once by id so an adapter can bind without repeated lookups.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView gname;
    public TextView gcalorie;
    public TextView gduration;
    public TextView gfavcount;
    public ImageView gphoto;
    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public CardView listcard;

    public RecyclerViewHolders(View itemView) {
        super(itemView);
        gname = (TextView)itemView.findViewById(R.id.textview1);
        gcalorie = (TextView)itemView.findViewById(R.id.gridcalorie);
        gduration = (TextView)itemView.findViewById(R.id.gridclock);
        gfavcount = (TextView)itemView.findViewById(R.id.gridheart);
        gphoto = (ImageView)itemView.findViewById(R.id.image);
        listcard = (CardView)itemView.findViewById(R.id.listcard);
    }
}
