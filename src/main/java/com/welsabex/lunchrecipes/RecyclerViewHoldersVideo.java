/*
 * Caches the views of one video list item (its card, thumbnail, channel icon, channel name and
 * title), looked up once when the holder is created so each bind can set them directly.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersVideo extends RecyclerView.ViewHolder {

    public ImageView image,channelimg;
    public TextView channelname,storytitle;
    public CardView listcard;


    public RecyclerViewHoldersVideo(View itemView) {

        super(itemView);
        // Any id missing from the inflated layout leaves its field null.
        listcard = (CardView) itemView.findViewById(R.id.listcard);
        image = (ImageView) itemView.findViewById(R.id.image);
        channelimg = (ImageView) itemView.findViewById(R.id.channelimg);
        channelname = (TextView) itemView.findViewById(R.id.channelname);
        storytitle = (TextView) itemView.findViewById(R.id.storytitle);

    }
}
