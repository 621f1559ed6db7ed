/*
 * Holds an ingredient row's name text, button image and surrounding LinearLayout, each found once
 * by id.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersIngredient extends RecyclerView.ViewHolder {
    public TextView ingname;
    public ImageView ingbtn;
    public LinearLayout inglin;

    public RecyclerViewHoldersIngredient(View itemView) {
        super(itemView);
        ingname = (TextView)itemView.findViewById(R.id.textView2);
        ingbtn = (ImageView)itemView.findViewById(R.id.imageViewlist1);
        // Each cast must match the view type in the inflated layout, or construction throws
        // ClassCastException.
        inglin = (LinearLayout)itemView.findViewById(R.id.inglin);
    }
}
