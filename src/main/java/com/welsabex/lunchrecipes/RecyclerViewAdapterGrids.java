/*
 * Shows ItemObject recipes as grid cards and opens a DetailsSearchFragment for a tapped card,
 * sometimes showing an interstitial ad first. The constructor builds one InterstitialAd and
 * preloads it at once. The ad's close listener loads the next ad, then opens the details for the
 * id stored in adbuff. A card click stores the item's id in adbuff, then checks the "advar"
 * preference to decide whether to show a loaded ad or navigate straight away. The click and the
 * close listener share adbuff and the stored minute. Ads are only requested when the user is not
 * marked premium.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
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

public class RecyclerViewAdapterGrids extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    ItemObject iitemList;
    /**
     * A single ad instance serves every click and is reloaded after each close.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Holds the id of the last tapped item. onAdClosed reads it, so it must be set before show()
     * is called.
     */
    String adbuff;

    public RecyclerViewAdapterGrids(FragmentActivity context1, List<Object> itemList1) {
        this.itemList = itemList1;
        this.context = context1;
        this.typeFace = ResourcesCompat.getFont(context1, R.font.roboto);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts loading the next ad before navigating, so a later click can find one
                // ready.
                requestNewInterstitial();

                Fragment fragment1 = new DetailsSearchFragment() ;
                Bundle bundle = new Bundle();
                // Uses adbuff rather than a bound item, because the ad comes between the click and
                // the navigation.
                bundle.putString("ids",adbuff);
                fragment1.setArguments(bundle);
                FragmentTransaction fragmentManager =  context.getSupportFragmentManager().beginTransaction();
                fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // replace plus addToBackStack lets Back return to the grid.
                // commitAllowingStateLoss still commits if the activity state was already saved.
                fragmentManager
                        .replace(R.id.frame_container, fragment1, "detailpage")
                        .addToBackStack("detailpage")
                        .commitAllowingStateLoss();

            }
        });
        // Preloading here lets isLoaded be true as early as the first click.
        requestNewInterstitial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final RecyclerViewHolders mainHolder = (RecyclerViewHolders) holder;
        // Overwritten on every bind, so this shared field ends up holding the last bound row.
        iitemList= (ItemObject) itemList.get(position);
        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mainHolder.gphoto);
        String getrestaurantname=iitemList.getName();

        Htmlencodingcleaner cleaner_var= new Htmlencodingcleaner();
        getrestaurantname=cleaner_var.htmlcontentclearer(getrestaurantname);

        mainHolder.gname.setText(getrestaurantname);
        mainHolder.gname.setTypeface(typeFace);
        String getrestaurantduration=iitemList.getDuration();
        // trim removes leading and trailing whitespace from the duration before it is shown.
        mainHolder.gduration.setText(getrestaurantduration.trim() );

        // Calories equal to "-" or "" hide the line. Any other value is shown as the value, a
        // space, then the calories string, for example "250" followed by that label.
        if(!iitemList.getCalories().equals("-") && !iitemList.getCalories().equals("")){
            String getrestaurantfavcount=iitemList.getCalories()+" "+context.getString(R.string.calories);
            mainHolder.gcalorie.setText(getrestaurantfavcount);
            mainHolder.gcalorie.setVisibility(View.VISIBLE);
        }
        else{
            // GONE also removes the view's space, so the card does not keep an empty gap.
            mainHolder.gcalorie.setVisibility(View.GONE);
        }


        // A count of "0" blanks the label instead of showing zero; any other string is shown as it
        // is.
        if(iitemList.getFavcount().equals("0")){
            mainHolder.gfavcount.setText("");
        }

        else{
            String getrestaurantfavcount=iitemList.getFavcount();
        mainHolder.gfavcount.setText(getrestaurantfavcount);
        }


        mainHolder.gduration.setTypeface(typeFace);
        mainHolder.gcalorie.setTypeface(typeFace);
        mainHolder.gfavcount.setTypeface(typeFace);


        mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));

    }




    @Override
    public int getItemCount() {
        return this.itemList.size();
    }



    /**
     * An ad is loaded only when "premiumuser" is 0, which is also the default. Otherwise nothing
     * loads, isLoaded stays false, and every click navigates directly.
     */
    private void requestNewInterstitial() {
        SharedPreferences prefs = context
                .getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer premiumval = Integer.valueOf(prefs.getInt("premiumuser", 0));
        if(premiumval==0) {
            Integer termsaccept = Integer.valueOf(prefs.getInt("termsaccept", 0));
            // When termsaccept is 2, the request carries the AdMob "npa" extra set to "1", which
            // asks for non-personalized ads. Any other value, including the default 0, sends a
            // plain request.
            if(termsaccept!=2) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
            else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }



    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }




        @Override
        public void onClick(View view) {
            // Re-reads the item by the captured position, because the shared field holds whichever
            // row was bound last.
            iitemList = (ItemObject) itemList.get(mPosition);
             adbuff=iitemList.getId();

            // "advar" holds the minute of the last shown interstitial, or -1 if none was shown yet
            SharedPreferences prefs = context
                    .getSharedPreferences("pref", Context.MODE_PRIVATE);
            String adtime = prefs.getString("advar", "");
            Integer adcompare = Integer.parseInt(adtime);

            // A value of -1 means no ad has been shown yet. If an ad is loaded, the current minute
            // is recorded and the ad is shown; otherwise the app navigates at once.
            if(adcompare==-1) {
                
            if (mInterstitialAd.isLoaded()) {
                Calendar calendar = Calendar.getInstance();
               Integer  timeInt=calendar.get(Calendar.MINUTE);
                SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putString("advar", Integer.toString(timeInt));
                // commit writes synchronously, so the new minute is stored before the ad appears.
                editor.commit();
                mInterstitialAd.show();
            } else {
                // No ad is ready, so the details open immediately with the clicked item's id, and
                // nothing is recorded in "advar".
                Fragment fragment1 = new DetailsSearchFragment() ;
                Bundle bundle = new Bundle();
                bundle.putString("ids",iitemList.getId());
                fragment1.setArguments(bundle);
                FragmentTransaction fragmentManager =  context.getSupportFragmentManager().beginTransaction();
                fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentManager
                        .replace(R.id.frame_container, fragment1, "detailpage")
                        .addToBackStack("detailpage")
                        .commitAllowingStateLoss();            }
        }

        else {

                Calendar calendar = Calendar.getInstance();
                Integer timeInt = calendar.get(Calendar.MINUTE);

                // Only minute-of-hour values are compared. For example, stored 10 and current 13
                // give 3, which is more than 1, so a loaded ad is shown. Stored 10 and current 11
                // give 1, so the app navigates without an ad.
                Integer difference = Math.abs((adcompare) - (timeInt));
                if (difference > 1) {

                    if (mInterstitialAd.isLoaded()) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(timeInt));
                        editor.commit();
                        mInterstitialAd.show();

                    } else {
                        Fragment fragment1 = new DetailsSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", iitemList.getId());
                        fragment1.setArguments(bundle);
                        FragmentTransaction fragmentManager = context.getSupportFragmentManager().beginTransaction();
                        fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentManager
                                .replace(R.id.frame_container, fragment1, "detailpage")
                                .addToBackStack("detailpage")
                                .commitAllowingStateLoss();
                    }

                } else {

                    // The last ad was within a minute, so the ad is skipped and the details open
                    // directly.
                    Fragment fragment1 = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", iitemList.getId());
                    fragment1.setArguments(bundle);
                    FragmentTransaction fragmentManager = context.getSupportFragmentManager().beginTransaction();
                    fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentManager
                            .replace(R.id.frame_container, fragment1, "detailpage")
                            .addToBackStack("detailpage")
                            .commitAllowingStateLoss();
                }
            }


        }
    }
}
