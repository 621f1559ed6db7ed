/*
 * Caches one slider item's caption, photo and card so an adapter can fill them on each bind
 * without repeated lookups.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersSliderItem extends RecyclerView.ViewHolder{

        public TextView gname;
        public ImageView gphoto;
        public CardView listcard;


    public RecyclerViewHoldersSliderItem(View itemView) {

            super(itemView);
        // gname reads the textview1 id and gphoto the image id of the item layout.
        gname = (TextView) itemView.findViewById(R.id.textview1);
        gphoto = (ImageView) itemView.findViewById(R.id.image);

        listcard = (CardView) itemView.findViewById(R.id.listcard);
        }
}
