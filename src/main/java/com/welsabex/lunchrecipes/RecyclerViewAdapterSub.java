/*
 * Binds ItemObjectFav entries into image-and-title rows, and on tap opens a SeasonalGridFragment
 * for the tapped item's name, sometimes after an interstitial ad. The constructor sets up and
 * preloads one interstitial. onClick chooses between navigating at once and showing the ad, using
 * a minute value stored under "advar" in the "pref" preferences. When the ad closes, the listener
 * navigates with adbuff, which onClick sets before show(), and then loads the next ad. iitemList
 * and adbuff are shared fields that each bind or click overwrites.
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
import androidx.fragment.app.FragmentManager;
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

public class RecyclerViewAdapterSub extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One interstitial is reused for every tap; its listener is set once here and the ad is
     * reloaded after each close.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Category name of the last tapped row, written in onClick before show() so onAdClosed can
     * open the matching grid once the ad is dismissed.
     */
    String adbuff;
    private List<Object> itemList;
    private FragmentActivity context;

    /**
     * Static, so every adapter instance shares one font, and each constructor replaces it.
     */
    private static Typeface typeFace;
    /**
     * Scratch reference overwritten on every bind and click; onClick reloads it from its own
     * stored position rather than relying on the last bound row.
     */
    ItemObjectFav iitemList;

    public RecyclerViewAdapterSub(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto_medium);


        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getString(R.string.full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads first so a later qualifying tap can show an ad; commitAllowingStateLoss
                // lets the navigation go through even if the activity state was saved while the ad
                // was on screen.
                requestNewInterstitial();
                Fragment fragment = new SeasonalGridFragment();
                Bundle args = new Bundle();
                args.putString("category", adbuff);
                fragment.setArguments(args);
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                // The "gridpage" back-stack entry lets the back button return to this list.
                transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
            }
        });
        requestNewInterstitial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersHome(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        RecyclerViewHoldersHome holder = (RecyclerViewHoldersHome) holder2;
        // Every element must be an ItemObjectFav, or this cast throws.
        iitemList = (ItemObjectFav) itemList.get(position);
        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.gphoto);
        // The label shows the item's id in upper case, while a tap passes its name as the
        // category.
        String text = iitemList.getId();
        holder.gname.setText(text.toUpperCase());
        holder.gname.setTypeface(typeFace);
        holder.gname.setTextColor(Color.parseColor("#FFFFFF"));
        // A new listener on each bind captures the current position, so a recycled holder points
        // at the row it now shows.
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
            // The adapter must be built with a MainActivity; its search view is hidden before any
            // navigation.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.search.setVisibility(View.GONE);

            iitemList = (ItemObjectFav) itemList.get(mPosition);
            adbuff = iitemList.getName();



            // advar holds -1, which skips the ad path, or the minute of the hour (0 to 59) when
            // the last interstitial was shown; the string is parsed as an integer.
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            String advarb = settings.getString("advar", "");
            Integer advar = Integer.parseInt(advarb);
            if (advar == -1) {
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle args = new Bundle();
                        args.putString("category", iitemList.getName());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = context.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
            } else {
                Calendar calendar = Calendar.getInstance();
                int current = calendar.get(Calendar.MINUTE);
                // Show the interstitial only if the stored minute differs from the current one by more than one
                int mindiff = Math.abs(advar - current);
                // Distance is measured around the hour: stored 58 and current 1 give mindiff 57
                // and min(57, 3) = 3, so an ad may show; stored 59 and current 0 give min(59, 1) =
                // 1, so it navigates at once. Only minutes are compared, so a gap of exactly an
                // hour counts as zero.
                if (Math.min(mindiff, 60 - mindiff) > 1) {
                    // For premium users loadAd is never called, so isLoaded stays false and they
                    // take the direct branch, as does any tap while the ad is still loading or has
                    // failed.
                    if (mInterstitialAd.isLoaded()) {
                        // The minute is saved before show() so the next tap within a minute skips
                        // the ad; navigation for this tap waits for onAdClosed.
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(current));
                        editor.commit();
                        mInterstitialAd.show();
                    } else {
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle args = new Bundle();
                        args.putString("category", iitemList.getName());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = context.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                    }
                }
                else {
                    // Same navigation as onAdClosed, but using the item name just read instead of
                    // adbuff.
                    Fragment fragment = new SeasonalGridFragment();
                    Bundle args = new Bundle();
                    args.putString("category", iitemList.getName());
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = context.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Loads nothing for premium users; otherwise termsaccept picks between a plain request and one
     * carrying the npa extra.
     */
    private void requestNewInterstitial() {
        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int premiumuser = Integer.valueOf(sharedPref.getInt("premiumuser", 0));
        if (premiumuser == 0) {
            int termsaccept = Integer.valueOf(sharedPref.getInt("termsaccept", 0));
            // Any value other than 2, including the default 0, sends a standard request.
            if (termsaccept != 2) {
                AdRequest adRequest = new AdRequest.Builder().build();

                mInterstitialAd.loadAd(adRequest);
            } else {
                Bundle extras = new Bundle();
                // The npa extra set to "1" asks AdMob for non-personalized ads.
                extras.putString("npa", "1");
                AdRequest mAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                // Load the interstitial ad.
                mInterstitialAd.loadAd(mAdRequest);
            }
        }
    }
}
