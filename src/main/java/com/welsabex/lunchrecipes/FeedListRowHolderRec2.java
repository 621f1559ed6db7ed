package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The ViewHolder class holds references to each widget inside a story row.
 */
public class FeedListRowHolderRec2 extends RecyclerView.ViewHolder {

    /**
     * Each row will display an image
     */
    public ImageView thumbnail;
     ImageView autherimage;

    /**
     * Each row will display a title
     */
    protected TextView title;
    protected TextView authername;

    public LinearLayout linpersonal;



    public FeedListRowHolderRec2(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.autherimage= (ImageView) view.findViewById(R.id.autherimage);
        this.title = (TextView) view.findViewById(R.id.title);
        this.authername = (TextView) view.findViewById(R.id.authername);
        this.linpersonal = (LinearLayout) view.findViewById(R.id.linpersonal);

    }
}
