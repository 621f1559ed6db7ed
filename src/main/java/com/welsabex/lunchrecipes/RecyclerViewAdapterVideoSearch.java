/*
 * Shows ItemObjectFav search results as video rows, each with a thumbnail from getPhoto and the
 * name as its title, and opens VideoFragment for the tapped row. The extras use the same keys as
 * RecyclerViewAdapterVideo, filled from the result's id and name, with empty strings for the
 * author and description it lacks.
 */
package com.welsabex.lunchrecipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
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

public class RecyclerViewAdapterVideoSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * Static font shared by all instances and replaced by each constructor.
     */
    private static Typeface typeFace;
    ItemObjectFav iitemList;

    public RecyclerViewAdapterVideoSearch(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace =  ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_search, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersVideo(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        RecyclerViewHoldersVideo holder = (RecyclerViewHoldersVideo) holder2;
        iitemList = (ItemObjectFav) itemList.get(position);
        // fitCenter scales the whole image into the view rather than cropping it as the other
        // adapters do.
        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.image);
        // The name goes through fromHtml, so entities in it show as plain characters.
        holder.storytitle.setText(Html.fromHtml(iitemList.getName()));
        holder.storytitle.setTypeface(typeFace);
        holder.listcard.setOnClickListener(new OnItemClickListener(position));



    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            iitemList = (ItemObjectFav) itemList.get(mPosition);
            Intent intent = new Intent(context, VideoFragment.class);
            // The id serves as the story url, and the thumbnail url is built by inserting the id
            // into a YouTube image path.
            intent.putExtra("storyurl",iitemList.getId());
            intent.putExtra("storyimgurl","https://i.ytimg.com/vi/"+iitemList.getId()+"/hqdefault.jpg");
            // Empty strings fill the keys that a search result cannot supply.
            intent.putExtra("auther","");
            intent.putExtra("autherimg","");
            intent.putExtra("storytitle",iitemList.getName());
            intent.putExtra("storydesc","");
            context.startActivity(intent);
        }
    }

}
