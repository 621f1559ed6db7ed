/*
 * Shows a list of ItemObjectFav entries as tappable cards. Tapping a card opens a
 * SitemapGridFragment for that item's name, sometimes after a full-screen interstitial ad. The
 * constructor builds and preloads the ad. A click reads the shared "pref" store to decide whether
 * to navigate at once or show the ad first. When an ad is shown, its close callback does the
 * navigation and loads the next ad. The adbuff field carries the clicked name from onClick to
 * onAdClosed, so it must be set before show() is called.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterSitegrid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so all instances share one font, and each constructor call reloads it.
     */
    private static Typeface typeFace;
    /**
     * Scratch holder for the current item. onBindViewHolder and onClick both overwrite it, so
     * outside those calls it points at no particular row.
     */
    ItemObjectFav iitemList;
    private FragmentActivity context;
    private List<Object> itemList;
    InterstitialAd mInterstitialAd;
    /**
     * Category name of the most recent click, read later by onAdClosed to open the matching grid.
     */
    String adbuff;

    public RecyclerViewAdapterSitegrid(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto_medium);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.full_ad_unit_id));
        // After an ad is shown, closing it is the only route to the next screen, so this callback
        // repeats the click's fragment switch using adbuff.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts loading the next ad first, so one can be ready for a later click.
                requestNewInterstitial();
                Fragment fr = new SitemapGridFragment();
                Bundle b1 = new Bundle();
                b1.putString("category", adbuff);
                fr.setArguments(b1);
                FragmentTransaction ft = context.getSupportFragmentManager()
                        .beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss avoids the exception commit() throws once the activity
                // state is saved. The "gridpage" back-stack entry lets Back return to this list.
                ft.replace(R.id.frame_container, fr,"gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
            }
        });
        // Preloads so an ad may already be ready by the first click.
        requestNewInterstitial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView does not supply the row's layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
        RecyclerViewHoldersHome rcv = new RecyclerViewHoldersHome(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((RecyclerViewHoldersHome) holder).textallrecipe.setVisibility(View.GONE);

        // Every list element must be an ItemObjectFav, or this cast throws. The card label is
        // getId() in upper case, while the click uses getName() as the category.
        iitemList = (ItemObjectFav) this.itemList.get(position);
        // Glide shows the loading drawable until the photo arrives, cross-fades it in, and caches
        // it on disk.
        Glide.with(context).load(iitemList.getPhoto()).transition(DrawableTransitionOptions.withCrossFade()).centerCrop()
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RecyclerViewHoldersHome) holder).gphoto);
        ((RecyclerViewHoldersHome) holder).gname.setText(iitemList.getId().toUpperCase());
        ((RecyclerViewHoldersHome) holder).gname.setTypeface(typeFace);
        ((RecyclerViewHoldersHome) holder).gname.setTextColor(Color.parseColor("#FFFFFF"));
        ((RecyclerViewHoldersHome) holder).listcard.setOnClickListener(new RecyclerViewAdapterSitegrid.OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Loads an ad only when premiumuser is 0, which is also the default. Premium users never get
     * one loaded, so isLoaded() stays false and every click navigates directly.
     */
    private void requestNewInterstitial() {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer ispremuser = Integer.valueOf(pref.getInt("premiumuser", 0));
        if (ispremuser == 0) {
            SharedPreferences prefterms ;
            prefterms= context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer acceptterms = Integer.valueOf(prefterms.getInt("termsaccept", 0));
            AdRequest adRequest;
            // termsaccept == 2 requests non-personalized ads
            if (acceptterms == 2) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else {
                adRequest = new AdRequest.Builder()
                        .build();

            }


        // Loading is asynchronous, so onClick falls back to plain navigation until an ad is ready.
        mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Holds the position given at bind time, and each rebind attaches a fresh listener with the
     * current position.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {

            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The hosting activity must be a MainActivity, or this cast throws.
            MainActivity activity = (MainActivity) context;
            MainActivity.search.setVisibility(View.GONE);
            iitemList = (ItemObjectFav) itemList.get(mPosition);
            // Saved before any ad is shown so that onAdClosed can open this item.
            adbuff = iitemList.getName();
            SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // An integer string must already be stored under advar, because Integer.parseInt
            // rejects the empty default.
            String advartemp = pref.getString("advar", "");
            // advar holds the minute the last interstitial was shown; -1 skips the ad
            Integer advar = Integer.parseInt(advartemp);
            if (advar == -1) {
                Fragment fr = new SitemapGridFragment();
                Bundle b1 = new Bundle();
                b1.putString("category", iitemList.getName());
                fr.setArguments(b1);
                FragmentTransaction ft = context.getSupportFragmentManager()
                        .beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                ft.replace(R.id.frame_container, fr,"gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
            } else {
                Calendar calendar = Calendar.getInstance();
                int cmin = calendar.get(Calendar.MINUTE);
                // Measures distance on the clock face. Last ad at minute 58 and now minute 1 gives
                // mindiff 57 and min(57, 3) = 3, so the ad may show. Last at 10 and now 11 gives
                // 1, which is not greater than 1, so the user just navigates. Hours are ignored,
                // so a click exactly an hour later counts as 0.
                int mindiff = Math.abs(advar - cmin);
                if (Math.min(mindiff, 60 - mindiff) > 1) {
                    if (mInterstitialAd.isLoaded()) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        // Records the current minute before showing the ad, so the next click
                        // measures from it. commit() writes synchronously.
                        editor.putString("advar", Integer.toString(cmin));
                        editor.commit();
                        // Navigation for this click happens in onAdClosed, not here.
                        mInterstitialAd.show();
                    } else {
                        // No ad is ready, so it navigates immediately with the same transaction
                        // onAdClosed uses.
                        Fragment fr = new SitemapGridFragment();
                        Bundle b1 = new Bundle();
                        b1.putString("category", iitemList.getName());
                        fr.setArguments(b1);
                        FragmentTransaction ft = context.getSupportFragmentManager()
                                .beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fr,"gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                    }
                } else {
                    // Too soon since the last ad, so it opens the grid without one.
                    Fragment fr = new SitemapGridFragment();
                    Bundle b1 = new Bundle();
                    b1.putString("category", iitemList.getName());
                    fr.setArguments(b1);
                    FragmentTransaction ft = context.getSupportFragmentManager()
                            .beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                    ft.replace(R.id.frame_container, fr,"gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                }
            }
        }
    }
}
