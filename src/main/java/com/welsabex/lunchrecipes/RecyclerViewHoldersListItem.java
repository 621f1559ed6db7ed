/*
 * Holds an inner list item's name, image and LinearLayout container, each looked up once by id.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersListItem  extends RecyclerView.ViewHolder {
    public TextView gname;
    public ImageView gphoto;
    public LinearLayout listcard;

    public RecyclerViewHoldersListItem(View itemView) {
        super(itemView);
        gname = (TextView)itemView.findViewById(R.id.textView2);
        gphoto = (ImageView)itemView.findViewById(R.id.imageView5);
        // Here listcard is the inneritem LinearLayout, not a card view.
        listcard = (LinearLayout)itemView.findViewById(R.id.inneritem);
    }
}
