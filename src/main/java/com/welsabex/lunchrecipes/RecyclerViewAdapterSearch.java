/*
 * Shows search results as rows with a photo and a name in black text, and on tap opens the search
 * detail screen, at times after a full-screen interstitial ad. The click handler stores the chosen
 * id in a field, compares the current minute with a stamp saved under "advar" in the "pref"
 * preferences, and either shows a loaded ad, whose close callback then opens the details with that
 * id, or opens the details immediately. A fresh ad is requested at construction and after every
 * close, but only when the premium flag is 0.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;
    /**
     * Static, so all instances share one font and each new adapter overwrites it.
     */
    private static Typeface typeFace;
    InterstitialAd mInterstitialAd;
    /**
     * Holds the tapped result's id for onAdClosed, which cannot know the position; it must be set
     * before show is called.
     */
    String adbuff;
    /**
     * Shared between binding and clicks, so each click reloads it from its own stored position
     * before use.
     */
    ItemObjectFav iitemList;
    private FragmentActivity context;

    public RecyclerViewAdapterSearch(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context   = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getString(R.string.full_ad_unit_id));
        // Navigation after an ad happens only in this callback; the click path just shows the ad
        // and returns.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next ad first, so one can be ready for a later tap.
                requestNewInterstitial();
                Fragment fragment = new DetailsSearchFragment();
                Bundle args = new Bundle();
                args.putString("ids", adbuff);
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss avoids the exception commit would raise if the activity
                // state was already saved when the ad closed.
                fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
            }
        });
        // Loads an ad immediately, since a tap only shows one if it has finished loading.
        requestNewInterstitial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_rowold, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHoldersFav holders = (RecyclerViewHoldersFav) holder;
        iitemList = (ItemObjectFav) itemList.get(position);
        Glide.with(context).load(iitemList.getPhoto()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holders.gphoto);

        Htmlencodingcleaner htmlcleaner = new Htmlencodingcleaner();
        String publishdate =htmlcleaner.htmlcontentclearer(iitemList.getName());
        holders.gname.setText(publishdate);
        holders.gname.setTypeface(typeFace);
        // Forces black name text on every bind, so recycled rows keep the same colour.
        holders.gname.setTextColor(Color.parseColor("#000000"));
        holders.listcard.setOnClickListener(new RecyclerViewAdapterSearch.OnItemClickListener(position));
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
            adbuff = iitemList.getId();
            SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE); // 0 - for private mode
            // Needs "advar" to hold an integer string; -1 is treated as no earlier ad, so any
            // loaded ad is shown without a gap check.
            Integer fbaval = Integer.parseInt(pref.getString("advar", ""));
            if (fbaval==-1){
                if (mInterstitialAd.isLoaded()) {
                    // Records the minute of the hour at which this ad is shown, starting the gap
                    // the next tap is measured from.
                    int Minutes = Calendar.getInstance().get(Calendar.MINUTE);
                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("advar", Integer.toString(Minutes));
                    editor.commit();
                    mInterstitialAd.show();
                }else{
                    Fragment fragment = new DetailsSearchFragment();
                    Bundle args = new Bundle();
                    args.putString("ids", iitemList.getId());
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            }else{
                int Minutes = Calendar.getInstance().get(Calendar.MINUTE);
                // The circular gap treats minute 59 and minute 0 as one apart. Example: stored 5,
                // now 50 gives mindiff 45 and min(45, 15) = 15, above 1, so an ad may show; stored
                // 20, now 21 gives 1, so the details open at once.
                int mindiff = Math.abs(fbaval - Minutes);
                if (Math.min(mindiff, 60 - mindiff) > 1) {
                    if (mInterstitialAd.isLoaded()) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(Minutes));
                        // commit saves the stamp synchronously before the ad takes the screen.
                        editor.commit();
                        mInterstitialAd.show();
                    }else{
                        Fragment fragment = new DetailsSearchFragment();
                        Bundle args = new Bundle();
                        args.putString("ids", iitemList.getId());
                        fragment.setArguments(args);
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                    }
                } else{
                    Fragment fragment = new DetailsSearchFragment();
                    Bundle args = new Bundle();
                    args.putString("ids", iitemList.getId());
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            }
        }
    }

    private void requestNewInterstitial() {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer premuser = pref.getInt("premiumuser", 0);
        // Any premium flag other than 0 skips loading, leaving taps to open the details unless an
        // ad was loaded before.
        if (premuser == 0) {
            Integer terms = pref.getInt("termsaccept", 0);
            // A termsaccept value of 2 adds the AdMob "npa" extra set to "1", which asks for
            // non-personalized ads; other values send a plain request.
            if (terms != 2) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(request);
            }
        }
    }

}
