/*
 * Shows the bookmarked videos stored in the local DatabaseHandler in a grid RecyclerView and, for
 * users whose premiumuser preference is 0, mixes native ad views into the same item list.
 * onActivityCreated sets up the views and the grid, then loadingPopup fills allItems from the
 * database. When the list is not empty, addNativeExpressAds inserts ad placeholders every
 * ITEMS_PER_AD positions before the adapter is created. A posted runnable then loads the ads one
 * at a time, each finished request starting the next, and binds them into those placeholders.
 * allItems and the adi/adj counters are shared by these steps and are reset when the fragment is
 * set up again.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class VideosBookmarkGridFragment extends Fragment {
    View rootView;
    String storyurl;
    String storyimgurl;
    String storytitle;
    String storydesc;
    String auther;
    String autherimg;
    String storytype;
    private GridLayoutManager lLayout;
    RecyclerView list;
    /**
     * Holds both ItemObjectVideo entries and UnifiedNativeAdView placeholders. The ad views sit at
     * indices that are multiples of ITEMS_PER_AD, which loadNativeExpressAd relies on.
     */
    List<Object> allItems = new ArrayList<>();
    RecyclerViewAdapterVideo adapter;

    DatabaseHandler db;

    ProgressBar loadprogress;
    ProgressBar loadprogress1;
    LinearLayout progressbacklin;

    TextView tv1;
    TextView tv2;
    private static Typeface typeFace;

    // Spacing between native ads in the list.
    public static int ITEMS_PER_AD = 7;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_videobookmarkrecycler, container, false);
        return rootView;
    }


    /**
     * Next slot index for the runnable's walk (adi) and for inserting placeholders (adj). As
     * fields they keep their values between calls until onActivityCreated resets them.
     */
    int adi =0;
    int adj =0;

    private void setUpAndLoadNativeExpressAds(){
        try{
            // Posting runs the runnable later on the UI thread, after loadingPopup has finished
            // and set the adapter on the list.
            list.post(myRunnable);
        }catch (Exception e){}
    }

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                // Visits the placeholder slots 0, 7, 14 and so on, casting each one, then starts
                // the chained loading at slot 0.
                while(adi<=allItems.size()) {
                    UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) allItems.get(adi);
                    adi = adi + ITEMS_PER_AD;
                }

                loadNativeExpressAd(0);
            }catch (Exception e){}
        }
    };
    private void loadNativeExpressAd(final int index) {
        // Ends the chain once the index passes the list. For example, with 9 items the loads go to
        // 0 and 7, and 14 stops.
        if (index >= allItems.size()) {
            return;
        }
        Object item = allItems.get(index);
        // Every visited index must hold an ad view. This holds because addNativeExpressAds inserts
        // placeholders at 0, ITEMS_PER_AD, 2*ITEMS_PER_AD and so on.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
        }
        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT).build();
        builder.withNativeAdOptions(adOptions);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        populateContentAdView(ad, adView);
                        // The next slot is requested only after this ad arrives, so requests run
                        // one after another and never in parallel.
                        loadNativeExpressAd(index+ ITEMS_PER_AD);
                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load still moves on to the next slot, so one failure leaves its
                // placeholder unfilled but does not stop the later ads.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();

        SharedPreferences ref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer idu = Integer.valueOf(ref.getInt("termsaccept", 0));
        // A stored termsaccept value of 2 sends the npa=1 extra, which asks AdMob for
        // non-personalized ads. Any other value, including the default 0, makes a plain request.
        if (idu == 2) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        else{
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Wires the headline, media and call-to-action child views into the ad view and fills the text
     * from the ad; setNativeAd comes last to register the ad with the fully wired view.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd, UnifiedNativeAdView adView) {
        adView.findViewById(R.id.contentad_call_to_action).setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        nativeContentAd.getImages();
        adView.setNativeAd(nativeContentAd);
    }


    private void addNativeExpressAds() {
        // The bound is checked against the growing size, so each insert can allow one more. With 3
        // stories, an ad goes in at 0 (size 4) and the next slot, 7, is past 4, so it stops. With
        // 7 stories, ads go in at 0 and 7 for a size of 9.
        while(adj<=allItems.size()) {
            UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.listview_row_video_ad, null);
            allItems.add(adj, nativeAdView);
            adj = adj + ITEMS_PER_AD;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts from an empty list so items from an earlier setup are not added twice.
        allItems.clear();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        Bundle params = new Bundle();
        params.putString("videospage", "videospage");

        mFirebaseAnalytics.logEvent("videospage", params);
        db = new DatabaseHandler(getActivity());

        progressbacklin = (LinearLayout)rootView.findViewById(R.id.progressbacklin);
        loadprogress= (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1= (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        loadprogress1.setVisibility(View.GONE);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        typeFace= ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        tv1 = (TextView)rootView.findViewById(R.id.tv1);
        tv2 = (TextView)rootView.findViewById(R.id.tv2);
        tv1.setTypeface(typeFace, Typeface.BOLD);
        tv2.setTypeface(typeFace);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.bookmarks));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.search.setVisibility(View.GONE);

        // Sets the column count: a screen_size_finder value above 2 gives one column fewer, so 4
        // gives 3 columns, and a value of 2 or less gives a single column.
        int spancount = (getResources().getInteger(R.integer.screen_size_finder)>2)?(getResources().getInteger(R.integer.screen_size_finder)-1):(1);

        lLayout = new GridLayoutManager(getActivity(), spancount);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);


        if(adapter==null){
            loadingPopup();
        }
        else{
            // Resetting both counters together with the cleared list makes the ad slots start
            // again from index 0. Otherwise they would continue from positions past the new list's
            // size.
            adapter = null;
            adi=0;
            adj=0;
            loadingPopup();
        }
    }
    private void loadingPopup() {
        List<Contact> contacts = db.getstories();
        // storyurl is reset so that it stays empty when the database returns no stories, which
        // selects the empty-state texts below. After the loop it holds the last story's url.
        storyurl="";
        for (Contact cn : contacts) {
            storyurl = cn.getStoryurl();
            storyimgurl = cn.getStoryimgurl();
            storytitle = cn.getStorytitle();
            storydesc = cn.getStorydesc();
            auther = cn.getAuther();
            autherimg = cn.getAutherimg();
            storytype ="0";
            allItems.add(new ItemObjectVideo(storyurl, storyimgurl, storytitle, storydesc, auther,autherimg, storytype));
        }

        if(storyurl.equals(""))
        {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }
        else{
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            SharedPreferences ref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer idu = Integer.valueOf(ref.getInt("premiumuser", 0));
            // Only users whose premiumuser value is 0, the default, get ad placeholders. They are
            // inserted before the adapter is created, so the adapter sees them in allItems.
            if (idu == 0)
            {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }
            adapter = new RecyclerViewAdapterVideo(getActivity(), allItems);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        // Empties the shared list and detaches the adapter from the RecyclerView, then restores
        // the toolbar title.
        allItems.clear();
        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }

        if(adapter!=null){
            list.setAdapter(null);
        }


        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }

}
