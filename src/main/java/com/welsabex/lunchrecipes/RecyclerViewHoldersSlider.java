/*
 * Holds references to one slider row of a RecyclerView: its cards, images, captions, two nested
 * lists and two linear rows. Each is looked up once when the holder is created, so binding code
 * can reuse it instead of searching the view tree on every bind.
 */
package com.welsabex.lunchrecipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHoldersSlider extends RecyclerView.ViewHolder {

        /**
         * Suffixes skip 2 and match the layout ids one to one; a field is null if the inflated
         * layout lacks that id.
         */
        public CardView card0,card1,card3,card4;
        public ImageView image0,image1,image3,image4;
        public TextView textview0,textview1,textview3,textview4,textrecom,textmore,textrecom2,textmore2;
        public RecyclerView personal_view,personal_view2;
        public LinearLayout linrow3,linrow4;


    public RecyclerViewHoldersSlider(View itemView) {


        super(itemView);

        card0 = (CardView) itemView.findViewById(R.id.card0);
        card1 = (CardView) itemView.findViewById(R.id.card1);
        card3 = (CardView) itemView.findViewById(R.id.card3);
        card4 = (CardView) itemView.findViewById(R.id.card4);

        image0 = (ImageView) itemView.findViewById(R.id.image0);
        image1= (ImageView) itemView.findViewById(R.id.image1);
        image3 = (ImageView) itemView.findViewById(R.id.image3);
        image4= (ImageView) itemView.findViewById(R.id.image4);

        textrecom = (TextView) itemView.findViewById(R.id.textrecom);
        textmore = (TextView) itemView.findViewById(R.id.textmore);
        textrecom2 = (TextView) itemView.findViewById(R.id.textrecom2);
        textmore2= (TextView) itemView.findViewById(R.id.textmore2);

        textview0 = (TextView) itemView.findViewById(R.id.textview0);
        textview1 = (TextView) itemView.findViewById(R.id.textview1);
        textview3 = (TextView) itemView.findViewById(R.id.textview3);
        textview4 = (TextView) itemView.findViewById(R.id.textview4);
        linrow3 = (LinearLayout) itemView.findViewById(R.id.linrow3);
        linrow4 = (LinearLayout) itemView.findViewById(R.id.linrow4);
        // These nested RecyclerViews are only found here, so whoever binds this holder has to give
        // them an adapter and a layout manager before they show anything.
        personal_view = (RecyclerView) itemView.findViewById(R.id.personal_view);
        personal_view2 = (RecyclerView) itemView.findViewById(R.id.personal_view2);

    }
}
