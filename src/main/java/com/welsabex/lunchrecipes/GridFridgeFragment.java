/*
 * Shows a grid of recipe items for one category, fetched page by page from a remote service, with
 * a local response cache and native ad placeholders mixed into the same list. The first page goes
 * through loadingPopup and GetData: a cached reply, if present, is parsed and shown at once; the
 * network reply is then compared with it, stored, and either shown or offered as a refresh. Later
 * pages are requested by a scroll listener through GetData2 and appended by asyncprocess and
 * resultcode2. All parsing writes into allItems, the list the adapter shares, and ad views are
 * inserted into it every ITEMS_PER_AD positions before loadNativeExpressAd fills them one after
 * another. The pageno counter and the loading flag are shared by the scroll listener, both tasks
 * and the retry dialogs.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreateView only inflates and keeps rootView, onActivityCreated
 * then finds every view, reads the category argument and starts loading, and onDestroy cancels the
 * tasks and empties the item list.
 */
public class GridFridgeFragment extends Fragment {
    RecyclerView list;
    RecyclerViewAdapter adapter = null;
    /**
     * Static, so a value chosen in onActivityCreated is shared by every instance and stays 11 only
     * if no instance has changed it and the screen size value is not 2 to 5. addNativeExpressAds
     * inserts ads with this step and loadNativeExpressAd walks with the same step, so it must not
     * change between inserting and loading, or the walk reaches a recipe item and throws.
     */
    public static int ITEMS_PER_AD = 11;
    private GridLayoutManager lLayout;
    /**
     * Holds both ItemObject entries and UnifiedNativeAdView entries; the adapter receives this
     * same list, so items appended later appear once notifyDataSetChanged is called.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * adi is the position the runnable steps through; adj is the next position where an ad view
     * will be inserted. Both persist across pages, so each later call to addNativeExpressAds only
     * adds slots beyond those already placed.
     */
    int adi = 0;
    int adj = 0;
    /**
     * The first request carries no page parameter; the first scroll-triggered request raises this
     * to 2, and cancelling a failed page in GetData2 lowers it again.
     */
    int pageno = 1;
    private static Typeface typeFace ;

    /**
     * The current tasks are kept so onDestroy can cancel them and a new scroll trigger can cancel
     * the previous page request.
     */
    GetData obj = null;
    GetData2 obj2 = null;
    DatabaseHandler db;
    Snackbar refreshsnackbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    private String mTitle;
    private String mUrl;
    private String mDescription;

    ProgressBar loadprogress,loadprogress1;
    LinearLayout progressbacklin;
    View rootView;
    // Steps over the ad slots, then starts loading ads from the first slot
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (adi <= allItems.size()) {
                    UnifiedNativeAdView nativeadview = (UnifiedNativeAdView) allItems.get(adi);
                    adi += ITEMS_PER_AD;
                }
                // Starts the fill chain at position 0, so every ad slot in the list, including
                // ones filled earlier, is requested again each time the ads are set up.
                loadNativeExpressAd(0);
            } catch (Exception e) {
            }

        }
    };
    /**
     * totalItemCount counts ads and recipes together, because the layout manager sees the whole
     * mixed list.
     */
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Set before a page request starts and cleared by resultcode2 only when that page added items
     * or by the cancel button of the paging error dialog; while true, scrolling requests nothing.
     */
    boolean loading=false;
    /**
     * Number of positions before the end at which the next page is requested; see the check inside
     * the scroll listener.
     */
    int visibleThreshold =4;

    /**
     * Scratch values from the last parsed entry; after asyncprocess, photos is the empty string
     * when no entry was added, and resultcode and resultcode2 use that to decide whether anything
     * arrived.
     */
    String photos;String pid;String qphotos;String calories;String duration; String favcount; String category;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment must; rootView is kept for the view lookups in
        // onActivityCreated and as the anchor for snackbars.
        rootView = inflater.inflate(R.layout.fragment_gridrecycler, container,false);
        return rootView;
    }
    private void setUpAndLoadNativeExpressAds(){
        try {
            // Posting puts the runnable on the list's message queue, so the ad walk runs on the UI
            // thread after the adapter changes made by the caller.
            list.post(myRunnable);
        }catch (Exception e){
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fills one ad slot and, whether the request succeeds or fails, moves on to the slot
     * ITEMS_PER_AD further, so the slots are filled in order one request at a time. Example with
     * ITEMS_PER_AD 11 and 23 items: indices 0, 11 and 22 are loaded, then index 33 ends the chain.
     */
    private void loadNativeExpressAd(final int index) {

        // Stops the chain once the next slot lies past the end of the list.
        if (index >= allItems.size()) {
            return;
        }

        Object item = allItems.get(index);
        // Precondition: ad views sit exactly at multiples of ITEMS_PER_AD counted from 0, as
        // addNativeExpressAds places them.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

        // The ad unit id comes from a string resource, and the builder asks for portrait images.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                .build());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The loaded ad is bound to the slot's own view, captured as adView when this call
                // was made.
                populateContentAdView(ad, adView);
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed slot does not stop the chain; later slots are still requested.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();

        // A stored termsaccept value of 2 selects the extras request below; any other value,
        // including the default 0, sends a standard request.
        SharedPreferences sharedPref1 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
        Integer termsaccept = Integer.valueOf(sharedPref1.getInt("termsaccept", 0));
        if (termsaccept != 2) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else{
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adLoader.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build());
        }

    }

    /**
     * Looks up the headline, media and call-to-action views by id inside the row inflated in
     * addNativeExpressAds, so that layout must have those ids with TextViews for the headline and
     * call to action. The asset views are registered on the ad view before setNativeAd hands it
     * the ad.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd, UnifiedNativeAdView adView) {
        View att = adView.findViewById(R.id.contentad_call_to_action);
        att.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        nativeContentAd.getImages();
        adView.setNativeAd(nativeContentAd);
    }
    // Inserts an ad placeholder view every ITEMS_PER_AD positions
    private void addNativeExpressAds() {

        // Example with ITEMS_PER_AD 11 and 20 recipes: an ad goes in at 0 (size 21), at 11 (size
        // 22), at 22 (size 23, appended at the end), then adj 33 exceeds 23 and the loop stops.
        while (adj <= allItems.size()) {

            // A fresh view is inflated for every slot because each slot holds its own ad.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater()
                    .inflate(R.layout.listview_row_ad, null);
            allItems.add(adj, adView);
            adj += ITEMS_PER_AD;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // The same integer picks the ad spacing and the grid's column count, so a value of 3 gives
        // three columns with an ad every 10 positions.
        int screensize = getResources().getInteger(R.integer.screen_size_finder);
        if(screensize == 2) {
            ITEMS_PER_AD = 8;
        }
        else if(screensize == 3) {
            ITEMS_PER_AD = 10;
        }
        else if(screensize == 4) {
            ITEMS_PER_AD = 12;
        }
        else if(screensize == 5) {
            ITEMS_PER_AD = 12;
        }
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        // Every position, ads included, fills exactly one grid cell.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        // Requires an arguments bundle with a category string, as the refresh action in GetData
        // supplies; without it the replace calls below throw.
        category = getArguments().getString("category");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("grid_page", "grid_page");
        mFirebaseAnalytics.logEvent("grid_page", params);

        // These are set from the category before it is escaped, so app indexing uses the plain
        // name while the requests use the escaped one.
        mTitle = category ;
        mUrl = "http://www.recipes.example/recipes/"+category ;
        mDescription = mTitle ;

        // Runs after mUrl and mTitle are set; the action started here is ended in onStop.
        indexRecipe();
        FirebaseUserActions.getInstance().start(getAction());
        db = new DatabaseHandler(getActivity());
        // loadprogress1 is the first-page spinner and is left showing until resultcode or a failed
        // GetData hides it; progressbacklin and loadprogress belong to paging and start hidden.
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.kitchen_store));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).search.setVisibility(View.GONE);
        ((MainActivity) getActivity()).result.setSelection(1L, false);

        // Escapes the category for the query string, so "a b" becomes "a%20b"; hyphens are
        // replaced by "%27".
        category = category.replace(" ","%20");
        category = category.replace("-","%27");


        typeFace = ResourcesCompat.getFont(getActivity(),R.font.roboto_light);

        // The adapter is null for a new instance, which loads the first page. When the view is
        // recreated for a kept instance, allItems still holds the earlier items, so they are shown
        // again without a request.
        if (adapter == null) {
            loadingPopup();
        } else {
            loadprogress1.setVisibility(View.GONE);
            SharedPreferences sharedPref = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            Integer newcount = Integer.valueOf(sharedPref.getInt("premiumuser", 0));
            // A premiumuser value of 0, the default, means ads are shown; any other value leaves
            // the list without ad slots.
            if (newcount == 0) {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }
            // A new adapter is built over the same allItems list, so items and ads already loaded
            // show at once.
            adapter = new RecyclerViewAdapter(getActivity(), allItems);
            list.setAdapter(adapter);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = lLayout.getItemCount();
                    lastVisibleItem = lLayout.findLastVisibleItemPosition();
                    // Example: with 30 items and the last visible at position 26, 30 <= 26 + 4
                    // holds and the next page is requested.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Raised before the URL is built, so the request and its cache key name
                        // the new page.
                        pageno++;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // Only one paging task is kept; an earlier one still running is cancelled
                        // before it can append.
                        if (obj2 !=null ) {
                            obj2.cancel(true);
                        }

                        obj2 =new GetData2();
                        SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                        String languageToLoad  = sharedPref2.getString("lang","");
                        String mregion = sharedPref2.getString("region","");

                        String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad + "&page=" +  String.valueOf(pageno)
                                + "&region=" + mregion;

                        // Set before the cache check because resultcode2 clears it when the cached
                        // page adds items.
                        loading =true;
                        // A cached copy of this page is appended at once; the network request
                        // still runs, and GetData2 then only replaces the stored copy.
                        if(db.getResponseCount(url) > 0){
                            String responseCacha = db.getResponse(url);
                            asyncprocess(responseCacha);
                            resultcode2();
                        }
                        obj2.execute(url);
                    }
                }
            });

        }


    }
    /**
     * Builds the first-page URL, with no page parameter. GetData.onPostExecute and the catch in
     * resultcode rebuild the same string as a cache key, so all of them must stay identical.
     */
    private void loadingPopup() {
        obj = new GetData();
        SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
        String languageToLoad  = sharedPref2.getString("lang","");
        String mregion = sharedPref2.getString("region","");

        String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad
                 + "&region=" + mregion;

        // Show the cached response first, the task then fetches a fresh one
        if(db.getResponseCount(url) > 0){
            String responseCacha = db.getResponse(url);
            asyncprocess(responseCacha);
            // Runs before the network request, so a cached first page appears while the fresh one
            // loads.
            resultcode();
        }

        // Starts the network request whether or not a cached copy was shown; GetData.onPostExecute
        // decides what to do with the reply.
        obj.execute(url);
    }

    /**
     * Parses a reply whose "data" array holds objects with string fields and appends one
     * ItemObject per object. Any failure, such as a missing field or a number where a string is
     * cast, is swallowed and ends the loop; items appended before it stay in the list.
     */
    public void asyncprocess(String result){
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray myList = (JSONArray) obj.get("data");
            // Reset first so that a reply with no usable entries leaves photos empty for the
            // callers' checks.
            photos = "" ;qphotos = "" ; pid = "" ; duration = ""; calories =""; favcount = "";
            // The loop stops one short of the array's end, so the last entry is not turned into an
            // item; a data array of 5 objects yields 4 items.
            for (int i = 0; i < (myList.length()-1); i++) {
                JSONObject obj1 = (JSONObject) myList.get(i);
                photos = (String) obj1.get("source");
                // Rewrites size markers in the source string, so "w_266" becomes "w_400" and
                // "height=182" becomes "height=300"; strings without these markers pass through
                // unchanged.
                photos = photos.replaceAll("width=266","width=400");
                photos = photos.replaceAll("height=182", "height=300");
                photos = photos.replaceAll("w_266","w_400");
                photos = photos.replaceAll("h_182", "h_300");
                qphotos = (String) obj1.get("qsource");
                pid = (String) obj1.get("id");
                duration = (String) obj1.get("duration");
                calories = (String) obj1.get("calories");
                favcount = (String) obj1.get("favcount");
                // The constructor takes values in a different order from the one they are read in:
                // id, qsource, calories, duration, favcount, then source.
                allItems.add(new ItemObject(pid,qphotos,calories,duration,favcount,photos));
            }
        }catch (Exception e) {

        }
    }

    /**
     * Shows the first page: hides the first-page spinner, then either reports no results or adds
     * ads, attaches the adapter and installs the paging listener.
     */
    public void resultcode(){
        try {

            loadprogress1.setVisibility(View.GONE);
            // With no items the adapter and scroll listener are never set up, so paging cannot
            // start.
            if(photos.equals("")) {
                Snackbar.make(rootView,getActivity().getString(R.string.no_matching_try_different), Snackbar.LENGTH_LONG).show();
            }
            else {

                SharedPreferences sharedPref1 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                Integer newcount = Integer.valueOf(sharedPref1.getInt("premiumuser", 0));
                if (newcount == 0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                adapter = new RecyclerViewAdapter(getActivity(), allItems);
                list.setAdapter(adapter);
                // Same paging logic as the listener in onActivityCreated; a change to one must be
                // made to both.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if (obj2 != null) {
                                obj2.cancel(true);
                            }

                            obj2 = new GetData2();

                            SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                            String languageToLoad = sharedPref2.getString("lang", "");
                            String mregion = sharedPref2.getString("region","");

                            String url = "http://" + "203.0.113.10" + "/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad + "&page=" + String.valueOf(pageno)
                                    + "&region=" + mregion;

                            loading = true;
                            if (db.getResponseCount(url) > 0) {
                                String responseCacha = db.getResponse(url);
                                asyncprocess(responseCacha);
                                resultcode2();
                            }
                            obj2.execute(url);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any failure while showing the first page removes its cached reply, so the same reply
            // is not shown from the cache on the next visit.
            SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            String languageToLoad  = sharedPref2.getString("lang","");
            String mregion = sharedPref2.getString("region","");

            String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad +
                     "&region=" + mregion;

            // Drop a cached response that could not be shown
            if(db.getResponseCount(url) > 0){
                db.deleteResponse(url);
            }

        }
    }
    /**
     * Shows an appended page: hides all spinners, adds ad slots for the new range and refreshes
     * the whole grid, since ad views may have been inserted among the new items.
     */
    public void resultcode2(){
        try {
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);

            // When the page added nothing, loading stays true, so further scrolling requests no
            // more pages.
            if(photos.length() != 0){
                SharedPreferences sharedPref1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer newcount = Integer.valueOf(sharedPref1.getInt("premiumuser", 0));
                if (newcount == 0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                adapter.notifyDataSetChanged();
                loading = false;
            }
        }catch (Exception e){
            // On failure the cached copy of the current page is removed, keyed by the same URL the
            // page request used.
            SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            String languageToLoad  = sharedPref2.getString("lang","");
            String mregion = sharedPref2.getString("region","");

            String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad  + "&page=" +  String.valueOf(pageno)
                    + "&region=" + mregion;

            if(db.getResponseCount(url) > 0){
                db.deleteResponse(url);
            }
        }
    }


    @Override
    public void onStop() {

        // mUrl is set in onActivityCreated, so this ends only an action that was started there.
        if (mUrl != null) {
            FirebaseUserActions.getInstance().end(getAction());
        }
        // The refresh snackbar is indefinite, so it is dismissed here to keep it from staying on
        // screen after the fragment stops.
        if(refreshsnackbar!=null){
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Registers the category with app indexing under the title, address and description set in
     * onActivityCreated.
     */
    private void indexRecipe() {

        Indexable linkToRecipe =
                new Indexable.Builder()
                        .setName(mTitle)
                        .setUrl(mUrl)
                        .setDescription(mDescription)
                        .build();


        FirebaseAppIndex.getInstance().update(linkToRecipe);


    }
    /**
     * Fetches the first page off the main thread; onPostExecute runs on the UI thread and works
     * with the cache, the grid and the error dialog.
     */
    public class GetData extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... uri) {

            BufferedReader reader = null;
            String responseString = null;
            try {

                URL url = new URL(uri[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                // Lines are joined without separators, so the returned body has no line breaks.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                responseString = sb.toString();
                return responseString;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // any other failure also yields no response
            }finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                }catch(Exception d){

                }
            }
            // Reached after any exception, so null means the request failed for any reason.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {

                // On failure the error dialog appears only when no cached copy exists; with a
                // cached copy the cached items are already shown and nothing more is done.
                if(response == null){
                    loadprogress1.setVisibility(View.GONE);

                    SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String languageToLoad  = sharedPref2.getString("lang","");
                    String mregion = sharedPref2.getString("region","");

                    String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad
                             + "&region=" + mregion;

                    if(db.getResponseCount(url) == 0){
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", params);
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View subView = inflater.inflate(R.layout.custom_offline_alertbox,null);
                        TextView item9 = (TextView)subView.findViewById(R.id.item9);
                        TextView item10 = (TextView)subView.findViewById(R.id.item10);
                        // Not cancelable, so the user must choose one of the three buttons or one
                        // of the two links in the custom view.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false)
                                .setView(subView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // A new task is built because an AsyncTask instance runs
                                        // only once; the URL is rebuilt with the same parts as the
                                        // first request.
                                        obj = new GetData();
                                        SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                                        String languageToLoad  = sharedPref2.getString("lang","");
                                        String mregion = sharedPref2.getString("region","");

                                        String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad
                                                 + "&region=" + mregion;
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        obj.execute(url);

                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Exit finishes the whole activity, while cancel only goes
                                        // back.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();
                        conDialog.show();
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View m) {
                                // Each link pops this fragment, then replaces the container with
                                // another fragment on the back stack and closes the dialog.
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"favorites").addToBackStack("favorites").commit();

                                try {
                                    conDialog.dismiss();
                                }catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View m) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    conDialog.dismiss();
                                }catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }else {
                    SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String languageToLoad  = sharedPref2.getString("lang","");
                    String mregion = sharedPref2.getString("region","");

                    String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad
                             + "&region=" + mregion;



                    // A cached copy here was already parsed and shown by loadingPopup, so the
                    // reply is only compared with it.
                    if (db.getResponseCount(url) > 0) {

                        // The cached copy is already shown; offer a reload when the fresh data differs
                        if(!db.getResponse(url).equals(response)){
                            refreshsnackbar = Snackbar.make(rootView,getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE).setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View m) {
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    Fragment fragment = new GridFridgeFragment();
                                    Bundle args = new Bundle();
                                    args.putString("category", category);
                                    fragment.setArguments(args);
                                    FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                    transaction.replace(R.id.frame_container,fragment,"gridpage").addToBackStack("gridpage").commit();
                                }
                            });
                            refreshsnackbar.show();
                        }
                        // The old cached entry is removed and the fresh reply stored below, so the
                        // next visit shows this reply first.
                        db.deleteResponse(url);

                    } else if (db.getResponseCount(url) == 0) {
                        // No cached copy: the reply is shown now.
                        asyncprocess(response);
                        resultcode();
                    }
                    // Stores the reply under the first-page URL for both branches above.
                    db.addoffline(new Contact(url, response));

                }
            }catch (Exception e){
                // Any failure while handling the reply is logged as an analytics event and removes
                // the cached first page.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle paramse = new Bundle();
                paramse.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", paramse);

                SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                String languageToLoad  = sharedPref2.getString("lang","");
                String mregion = sharedPref2.getString("region","");

                String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad
                         + "&region=" + mregion;

                if(db.getResponseCount(url) > 0){
                    db.deleteResponse(url);
                }
            }
        }
    }
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipes.example"};
    }
    /**
     * Same fetch as GetData, used for later pages; its onPostExecute appends to the grid rather
     * than replacing it.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... uri) {

            BufferedReader reader = null;
            String responseString = null;
            try {

                URL url = new URL(uri[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                responseString = sb.toString();
                return responseString;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // any other failure also yields no response
            }finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                }catch(Exception d){

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // A failed page hides every spinner; the error dialog appears only if this page
                // was not cached and already appended.
                if(response == null){
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);

                    SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String languageToLoad  = sharedPref2.getString("lang","");
                    String mregion = sharedPref2.getString("region","");

                    String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad  + "&page=" +  String.valueOf(pageno)
                             + "&region=" + mregion;
                    if(db.getResponseCount(url) == 0){
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", params);
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View subView = inflater.inflate(R.layout.custom_offline_alertbox,null);
                        TextView item9 = (TextView)subView.findViewById(R.id.item9);
                        TextView item10 = (TextView)subView.findViewById(R.id.item10);
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false)
                                .setView(subView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Retry requests the same page number again and sets
                                        // loading so scrolling cannot start a second request
                                        // meanwhile.
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj2 =new GetData2();
                                        SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                                        String languageToLoad  = sharedPref2.getString("lang","");
                                        String mregion = sharedPref2.getString("region","");

                                        String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad + "&page=" +  String.valueOf(pageno)
                                                + "&region=" + mregion;
                                        obj2.execute(url);

                                        loading =true;

                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancel rolls back the page counter and allows paging
                                        // again, so the next scroll asks for the failed page once
                                        // more: page 3 fails, pageno returns to 2, the next
                                        // trigger raises it to 3.
                                        pageno--;
                                        loading = false;
                                    }
                                })
                                .create();
                        conDialog.show();

                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View m) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"favorites").addToBackStack("favorites").commit();

                                try {
                                    conDialog.dismiss();
                                }catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View m) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    conDialog.dismiss();
                                }catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }else {
                    SharedPreferences sharedPref2 = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String languageToLoad  = sharedPref2.getString("lang","");
                    String mregion = sharedPref2.getString("region","");

                    String url = "http://" + "203.0.113.10" + "/~recipes/"+ getActivity().getString(R.string.hbrecipes2) +"/commoncodes/fridgeprocess2.php?obj=" + category + "&lang=" + languageToLoad  + "&page=" +  String.valueOf(pageno)
                             + "&region=" + mregion;


                    // A cached copy of this page was appended when the scroll triggered, so
                    // appending the reply as well would add the same items twice; only the stored
                    // copy is replaced.
                    if (db.getResponseCount(url) > 0) {
                        db.deleteResponse(url);
                    } else if (db.getResponseCount(url) == 0) {
                        asyncprocess(response);
                        resultcode2();
                    }
                    db.addoffline(new Contact(url, response));
                }
            }catch (Exception e){
                // A failure while handling a page logs an analytics event and opens a mail chooser
                // prefilled with the exception, the first stack frame's line number, the class
                // name and the raw reply.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle paramse = new Bundle();
                paramse.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", paramse);
                Intent i = new Intent(Intent.ACTION_SENDTO);
                // The flag lets the chooser start as a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("mailto:"));
                i.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                i.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                i.putExtra(Intent.EXTRA_TEXT, "_________________" + "\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber()+ "\nClassname : " + this.getClass().getName().toString() + "\n\nResponse Data : " + response
                        + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(i, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }
    @Override
    public void onDestroy() {
        try {
            if (obj != null) {
                obj.cancel(true);
            }
            if (obj2 != null) {
                obj2.cancel(true);
            }
        }catch (Exception e){
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        if(loadprogress !=null) {
            loadprogress.setVisibility(View.GONE);
        }
        if(adapter!=null) {
            list.setAdapter(null);
        }

        allItems.clear();
        super.onDestroy();
    }


    /**
     * Builds a new view action from the same title and address each time, so the start in
     * onActivityCreated and the end in onStop describe the same action.
     */
    public Action getAction() {
        return Actions.newView(mTitle, mUrl);
    }
}
