/*
 * Shows ItemObjectImg photos as cards, each labelled with a photo-credit string and the item's
 * name, and opens an enlarged preview dialog when a card is tapped. Binding loads a centre-cropped
 * image with Glide. A tap inflates image_preview, loads the same URL fit-centred into it, and
 * shows it in an AlertDialog with a transparent background and partial dimming.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    ItemObjectImg iitemList;

    public RecyclerViewAdapterImage(FragmentActivity context1, List<Object> itemList1) {
        this.itemList = itemList1;
        this.context = context1;
        this.typeFace = ResourcesCompat.getFont(context1, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_img, null);
        // onBindViewHolder uses gphoto, gname and listcard from this holder, so list_img must
        // supply all three.
        RecyclerViewHoldersFav rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final RecyclerViewHoldersFav mainHolder = (RecyclerViewHoldersFav) holder;
        // Overwritten on every bind; the click listener does not rely on it and re-reads its own
        // item.
        iitemList= (ItemObjectImg) itemList.get(position);
        Glide.with(context)
                .load(iitemList.getImageurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mainHolder.gphoto);
        String name=iitemList.getName();

        // Puts the photo_by string on the first line and the item's name on the second.
        mainHolder.gname.setText((context.getString(R.string.photo_by))+"\n"+name);
        mainHolder.gname.setTypeface(typeFace, Typeface.BOLD);
        // The text is forced to white, whatever the theme, so it reads against the photo.
        mainHolder.gname.setTextColor(Color.parseColor("#ffffff"));
        mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));

    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // Fetches the item by the position captured at bind time, not from the shared field.
            iitemList = (ItemObjectImg) itemList.get(mPosition);
            LayoutInflater li = context.getLayoutInflater();
            View v = li.inflate(R.layout.image_preview, null);
            ImageView img = v.findViewById(R.id.dialog_imageview);



            // fitCenter shows the whole image in the dialog, unlike the cropped card view.
            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
            AlertDialog dialog = new AlertDialog.Builder(context).setView(v).show();
            // A dim amount of 0.4 darkens the screen behind the dialog partway; 0 is no dimming
            // and 1 is fully dark.
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            // ColorDrawable(0) is fully transparent, so only the inflated preview shows, without
            // the default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        }
    }
}
