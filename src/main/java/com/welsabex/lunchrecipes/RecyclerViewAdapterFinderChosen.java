/*
 * Lists ItemObjectFinder entries as rows, each with an image, a cleaned-up name and a close
 * control. onBindViewHolder loads the image with Glide, runs the name through Htmlencodingcleaner
 * and attaches a listener to the close control. Tapping close passes the row's bound position back
 * to the owning SmartRecipeFinder through itemsremoveonclick.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterFinderChosen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy. Every element must be an ItemObjectFinder, or
     * the cast in onBindViewHolder throws ClassCastException.
     */
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    /**
     * Receives every close click, so it must be non-null before any close control is tapped.
     */
    SmartRecipeFinder activ;
    ItemObjectFinder iitemList;

    public RecyclerViewAdapterFinderChosen(FragmentActivity context1, List<Object> itemList1, SmartRecipeFinder activ1) {
        this.itemList = itemList1;
        this.context = context1;
        this.activ = activ1;
        // The field is static, so each new adapter reloads it, and the result is shared by all
        // instances.
        this.typeFace = ResourcesCompat.getFont(context1, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder_chosen, null);
        RecyclerViewHoldersFinderChosen rcv = new RecyclerViewHoldersFinderChosen(layoutView);
        return rcv;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final RecyclerViewHoldersFinderChosen mainHolder = (RecyclerViewHoldersFinderChosen) holder;
        // Overwritten on every bind, so this field only ever holds the most recently bound row.
        iitemList= (ItemObjectFinder) itemList.get(position);
        // The ALL strategy caches both the source and the transformed image on disk, and the image
        // cross-fades in once loaded.
        Glide.with(context)
                .load(iitemList.getImgurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mainHolder.gphoto);
        String getingredientname=iitemList.getLanging();

        Htmlencodingcleaner cleaner_var= new Htmlencodingcleaner();
        getingredientname=cleaner_var.htmlcontentclearer(getingredientname);

        mainHolder.gname.setText(getingredientname);
        mainHolder.gname.setTypeface(typeFace);


        // The listener keeps the position as it was at bind time, and a close click reports that
        // index.
        mainHolder.gclose.setOnClickListener(new OnItemClickListener(position));

    }




    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mposition;

        OnItemClickListener(int position){
            mposition = position;
        }




        @Override
        public void onClick(View view) {
            // The adapter removes nothing itself; any change to the list is left to
            // SmartRecipeFinder.
            activ.itemsremoveonclick(mposition);

        }
    }
}
