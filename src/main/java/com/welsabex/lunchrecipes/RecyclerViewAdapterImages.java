/*
 * Lists ItemObjectImage uploads, each with a status badge, and opens a themed preview dialog with
 * two actions on tap. Binding maps the status string to a label and a badge colour. A tap picks a
 * light or dark dialog style from the saved theme and loads the image fit-centred. The delete
 * action passes the image id to the owning RecipeImagesFragment through itemsonclick. The
 * view-recipe action opens DetailsSearchFragment for the image's recipe id.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    /**
     * Receives delete requests, so it must be non-null before a delete button is pressed.
     */
    RecipeImagesFragment activ;
    ItemObjectImage iitemList;

    public RecyclerViewAdapterImages(FragmentActivity context1, List<Object> itemList1, RecipeImagesFragment activ1) {
        this.itemList = itemList1;
        this.context = context1;
        this.activ = activ1;
        this.typeFace = ResourcesCompat.getFont(context1, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image, null);
        RecyclerViewHoldersFav rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final RecyclerViewHoldersFav mainHolder = (RecyclerViewHoldersFav) holder;
        iitemList= (ItemObjectImage) itemList.get(position);
        Glide.with(context)
                .load(iitemList.getImageurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mainHolder.gphoto);
        String name=iitemList.getImagestatus();

        // "0" means pending, "1" approved and "2" rejected, each with its own badge colour. Any
        // other value sets neither text nor colour here.
        if(name.equals("0")){
            mainHolder.gname.setText((context.getString(R.string.pending_approve)));
            mainHolder.gname.setBackgroundColor(Color.parseColor("#158996"));
        }

        else if(name.equals("1")){

            mainHolder.gname.setText((context.getString(R.string.approve)));
            mainHolder.gname.setBackgroundColor(Color.parseColor("#1baa68"));
        }

        else if(name.equals("2")){
            mainHolder.gname.setText((context.getString(R.string.rejected)));
            mainHolder.gname.setBackgroundColor(Color.parseColor("#f44636"));
        }




        mainHolder.gname.setTypeface(typeFace);
        // White text applies to every status and is set after the badge colour.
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
            iitemList = (ItemObjectImage) itemList.get(mPosition);
            // Falls back to AppTheme when no theme is saved. Only DarkTheme selects the black
            // dialog style.
            int theme = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme);

            String themebg="";
            if(theme== R.style.DarkTheme){
                themebg="black";
            }
            else{
                themebg="white";

            }
            // Starts from the white style, so any theme other than DarkTheme ends up white.
            int style = R.style.MyAlertDialogThemewhite;
            if(themebg.equals("white"))
            {
                style = R.style.MyAlertDialogThemewhite;
            }
            else if(themebg.equals("black"))
            {
                style = R.style.MyAlertDialogThemeblack;
            }



            // Wrapping the activity in a ContextThemeWrapper applies the chosen style to the
            // dialog without changing the activity's own theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, style));
            LayoutInflater li = LayoutInflater.from(context);
            View v = li.inflate(R.layout.image_preview, null);
            ImageView img = v.findViewById(R.id.dialog_imageview);




            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
            builder.setView(v);
            // Reads iitemList when the button is pressed; this click has just set it to the tapped
            // item.
            builder.setNeutralButton(context.getString(R.string.delete_image), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The adapter only passes the image id; the deletion itself is left to the
                    // fragment.
                    activ.itemsonclick(iitemList.getId());
                }
            });
            builder.setPositiveButton(context.getString(R.string.view_recipe), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Fragment fragment1 = new DetailsSearchFragment() ;
                    Bundle bundle = new Bundle();
                    // Opens the recipe the image belongs to, using getRecipeid, not the image's
                    // own id.
                    bundle.putString("ids",iitemList.getRecipeid());
                    fragment1.setArguments(bundle);
                    FragmentTransaction fragmentManager =  context.getSupportFragmentManager().beginTransaction();
                    fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // Replaces the screen in frame_container and adds it to the back stack, so
                    // Back returns to the previous screen. Plain commit throws
                    // IllegalStateException if the activity state was already saved.
                    fragmentManager
                            .replace(R.id.frame_container, fragment1, "detailpage")
                            .addToBackStack("detailpage")
                            .commit();
                }
            });
            builder.show();

        }
    }
}
