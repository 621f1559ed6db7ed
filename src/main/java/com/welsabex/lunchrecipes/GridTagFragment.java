/*
 * Shows a grid of recipes for one category tag, fetched page by page from a remote JSON endpoint
 * and cached in a local database keyed by the exact request URL string. The first page is
 * requested by loadingPopup through GetData, and later pages by a scroll listener through
 * GetData2; if a cached copy exists it is rendered at once, and the network request still runs.
 * asyncprocess parses each response into allItems, and resultcode or resultcode2 then shows that
 * list through a RecyclerViewAdapter. When the "premiumuser" preference is 0, native ad views are
 * inserted every ITEMS_PER_AD positions and then filled one after another by loadNativeExpressAd.
 * If a fetch fails and nothing is cached, an offline dialog offers retry, exit or other screens;
 * the fragment also logs analytics events and registers the category with Firebase App Indexing.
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
import com.google.android.gms.ads.formats.MediaView;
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects a "category" string in its arguments and a MainActivity host, because onActivityCreated
 * reads both without null checks. The fields below are shared by the ad code, the parser, the
 * scroll listeners and both AsyncTasks, all of which run on the main thread except doInBackground.
 */
public class GridTagFragment extends Fragment
{
    /**
     * Inflated view, kept so that onActivityCreated can look up children and the snackbars have a
     * parent view to attach to.
     */
    View rootView;
    /**
     * Static, so every instance shares it; each onActivityCreated run reloads it from the font
     * resource.
     */
    private static Typeface typeFace;
    RecyclerView list;
    RecyclerViewAdapter adapter = null;
    /**
     * Holds both recipe entries (ItemObject) and inflated UnifiedNativeAdView rows in display
     * order. The adapter is built on this same list, so changes become visible after
     * notifyDataSetChanged.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * Spacing between ad slots. The field is static and onActivityCreated overwrites it for
     * screen-size codes 2 to 5, so the last value set applies to every instance; other codes keep
     * 11.
     */
    public static int ITEMS_PER_AD = 11;
    /**
     * Position reached by myRunnable's scan over ad slots; it is never reset, so each later run
     * resumes where the previous one stopped.
     */
    int nextAdIndex = 0;
    /**
     * Next position where addNativeExpressAds will insert an ad row. Because it carries over
     * between pages, new ads continue the same spacing instead of restarting at 0.
     */
    int nextAdInsertIndex = 0;
    /**
     * Values of the entry most recently parsed by asyncprocess, reset to empty at the start of
     * each parse. photos doubles as the "did this page contain anything" flag that resultcode and
     * resultcode2 test.
     */
    String photos, qphotos, pid, category, duration, calories,favcount;
    private GridLayoutManager lLayout;
    /**
     * Page counter for infinite scroll. The first request carries no page parameter, so the first
     * scroll-triggered request asks for page 2.
     */
    int pageno = 1;
    DatabaseHandler db;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept so onDestroy can cancel it.
     */
    GetData firstPageTask = null;
    /**
     * Only one further-page task is tracked; a new scroll trigger cancels the previous one before
     * replacing it.
     */
    GetData2 morePagesTask = null;
    /**
     * Refreshed on every scroll callback from the layout manager and compared against
     * visibleThreshold.
     */
    int totalItemCount, lastVisibleItem;
    /**
     * Set to true when a further page is requested and cleared by resultcode2 or by the offline
     * dialog's cancel button, so scroll events do not fire duplicate requests meanwhile.
     */
    boolean loading = false;
    /**
     * Number of positions before the end at which the next page is requested.
     */
    int visibleThreshold = 4;
    /**
     * Indefinite "new content" snackbar; it is kept in a field so onStop can dismiss it.
     */
    Snackbar refreshsnackbar;
    LinearLayout progressbacklin;
    ProgressBar loadprogress,loadprogress1;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    //index stuff
    private String mUrl;
    /**
     * mTitle and mDescription are both set to the raw category name before it is URL-encoded, and
     * feed the App Indexing entry and the view action.
     */
    private String mTitle;
    private String mDescription;

    /**
     * Empty public constructor, which the fragment framework needs in order to recreate the
     * fragment; data comes in through setArguments.
     */
    public GridTagFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_gridrecycler, container, false);
        return rootView;
    }

    /**
     * Defers ad loading with list.post so that myRunnable runs on the main thread after the
     * current layout pass. If posting throws, only a short toast is shown and no ads load.
     */
    private void setUpAndLoadNativeExpressAds()
    {
        try {
            // Post so the ads load after the RecyclerView has been laid out.
            list.post(myRunnable);
        }
        catch (Exception e) {
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks allItems in steps of ITEMS_PER_AD from nextAdIndex, casting each slot to an ad view,
     * and then starts the ad chain at position 0. Any exception inside the loop is swallowed and
     * skips the loadNativeExpressAd call.
     */
    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The cast on the next line throws ClassCastException if a recipe sits at an
                // expected ad slot, which ends this run through the empty catch.
                while (nextAdIndex <= allItems.size()) {
                    UnifiedNativeAdView nativeExpressAdView = (UnifiedNativeAdView) allItems.get(nextAdIndex);

                    nextAdIndex += ITEMS_PER_AD;
                }

                // Always restarts the chain from the first slot, so on later pages the ad views
                // already loaded are requested again.
                loadNativeExpressAd(0);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Loads one native ad into the ad view at index, and from either the loaded or the failed
     * callback moves on to index + ITEMS_PER_AD. This gives a sequential chain with a single
     * request in flight at a time, which ends at the first index past the end of allItems. With 23
     * items and a spacing of 11, the chain loads slots 0, 11 and 22 and then stops at 33.
     */
    private void loadNativeExpressAd(final int index) {

        // Base case of the chain; an index of 0 on an empty list returns at once.
        if (index >= allItems.size()) {
            return;
        }

        Object item = allItems.get(index);
        // Each slot reached must be an ad view; a recipe at that position aborts the chain with an
        // exception, and for the first call that exception lands in myRunnable's empty catch.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

        // Each ad loads the next one in the items list once it has loaded or failed.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(),getActivity().getString(R.string.native_ad_unit_content));

        // Asks for portrait images so they suit the ad row layout.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT).build());
        // Set an OnUnifiedNativeAdLoadedListener to be notified when a native ad is loaded
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                populateContentAdView(unifiedNativeAd, adView);
                // Advances only after this ad is bound, so ad views are filled in list order.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // A failed slot stays unfilled, but the chain still goes on so later slots are not
                // blocked.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();

        SharedPreferences sharedprefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Consent state stored elsewhere in the app; a missing key reads as 0.
        Integer termsaccept = Integer.valueOf(sharedprefs.getInt("termsaccept",0));

        // Any value other than 2 sends a plain request. A value of 2 adds the AdMob network extra
        // "npa"="1", which asks for non-personalized ads.
        if (!(termsaccept == 2)) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adLoader.loadAd(
                    new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build());
        }

    }

    /**
     * Binds one loaded ad to its row: it registers the headline, media and call-to-action views,
     * fills their text, and then attaches the ad.
     */
    private void populateContentAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {


        // Made visible here, so the button shows only once an ad has actually been bound to this
        // row.
        adView.findViewById(R.id.contentad_call_to_action).setVisibility(View.VISIBLE);

        // Register the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getImages();

        // Called after the asset views are registered so the ad view has all of them when the ad
        // is attached.
        adView.setNativeAd(nativeAd);
    }




    /**
     * Inserts placeholder ad rows at nextAdInsertIndex and every ITEMS_PER_AD positions after it,
     * counting positions in the list as it grows. For 20 recipes with a spacing of 11 and a start
     * of 0: an insert at 0 makes size 21, an insert at 11 makes 22, and 22 <= 22 appends at 22,
     * giving 23 items with ads at 0, 11 and 22. The loop stops at 33.
     */
    private void addNativeExpressAds() {
        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        while (nextAdInsertIndex <= allItems.size()) {
            // Inflated without a parent because RecyclerView later attaches the view itself; the
            // layout's root must be a UnifiedNativeAdView for the cast to hold.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.listview_row_ad, null);
            allItems.add(nextAdInsertIndex, adView);
            nextAdInsertIndex += ITEMS_PER_AD;
        }
    }


    /**
     * Sets up the grid, the analytics, the App Indexing entry, the action bar and the category,
     * and then either starts loading or, if an adapter already exists, rebuilds the list from the
     * items held in memory.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A resource integer that picks the ad spacing here and is also used as the grid's column
        // count below.
        int screensize = getResources().getInteger(R.integer.screen_size_finder);

        if (screensize ==2) {
            ITEMS_PER_AD = 8;
        }
        else if (screensize ==3)
        {
            ITEMS_PER_AD = 10;
        }
        else if (screensize ==4)
        {
            ITEMS_PER_AD = 12;
        }
        else if (screensize ==5)
        {
            ITEMS_PER_AD = 12;
        }
        // Column count equals screen_size_finder, so a value of 3 gives three columns and an ad
        // every 10 items.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        // The branch for ad positions is empty, so every position, ads included, takes one column.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((position % ITEMS_PER_AD) == 0) {
                }
                return 1;
            }
        });
        list = ((RecyclerView) rootView.findViewById(R.id.list));
        // Fixed size tells RecyclerView that item changes do not resize the RecyclerView itself.
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);

        // Stays raw until the '#' removal and URL encoding below; mUrl, mTitle and mDescription
        // use this raw value.
        category  = getArguments().getString("category");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("grid_page","grid_page");
        mFirebaseAnalytics.logEvent("grid_page", bundle);

        mUrl = "http://www.foodapp.example/recipes/"+category;
        mTitle = category;
        mDescription = category;

        // The item is indexed first, and the view action started next is ended in onStop through
        // getAction, which builds an action from the same mTitle and mUrl.
        indexRecipe();
        FirebaseUserActions.getInstance().start(getAction());

        // Local response cache. Lookups, deletes and inserts match on the full request URL, so
        // every place that touches it must rebuild exactly the same string.
        db = new DatabaseHandler(getActivity());
        progressbacklin = (LinearLayout)rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

        //Set actionbar with category name and disable search icon
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(category);
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity)getActivity()).result.setSelection(1, false);
        ((MainActivity)getActivity()).search.setVisibility(View.GONE);

        // Strips every '#', so a tag such as "#soup" queries as "soup". A category of only '#'
        // characters becomes empty and takes the early exit below.
        category = category.replace("#","");

        // Nothing remains to query, so the fragment shows an error and pops itself off the back
        // stack without starting any request.
        if (category.equals(""))
        {
            Toast.makeText(getActivity(),getActivity().getString(R.string.something_went_wrong),Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }

        try {
             // Encoded once here, and every later URL, including the cache keys, uses the encoded
             // form. If encoding throws, the unencoded value is kept.
             category = URLEncoder.encode(category,"UTF-8");
        }
        catch (Exception e)
        {

        }


        typeFace= ResourcesCompat.getFont(getActivity(),R.font.roboto_light);

        // A null adapter means no data has been shown yet, so the first page is fetched. Otherwise
        // the view is being recreated on an instance that already holds allItems, which is reused
        // without a new request.
        if (adapter == null) {

            loadingPopup();

        } else {

            loadprogress1.setVisibility(View.GONE);

            // Add the Native Express ad items to the items array.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            // A missing key reads as 0, which counts as a non-premium user who sees ads.
            Integer premiumuser = Integer.valueOf(sharedPreferences.getInt("premiumuser",0));

            if (premiumuser ==0) {
                addNativeExpressAds();

                // Load the ads after the list has been laid out.
                setUpAndLoadNativeExpressAds();
            }
            // Wraps the existing allItems list instead of a copy, so the items survive the
            // rebuild.
            adapter = new RecyclerViewAdapter(getActivity(), allItems);
            list.setAdapter(adapter);
            // Infinite-scroll trigger that fetches the next page near the end of the grid.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx,int dy){
                    super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();

                        // Fires when the end is within visibleThreshold positions. With 30 items
                        // and the last visible position at 26, 30 <= 30 triggers; at 25, 30 <= 29
                        // does not.
                        if(!loading && totalItemCount <= (lastVisibleItem+visibleThreshold))
                        {
                            // Incremented before the URL is built, so the request and its cache
                            // key name the new page.
                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);

                            // Cancelling first means a result from an older page does not arrive
                            // alongside this one.
                            if (morePagesTask != null) {
                                morePagesTask.cancel(true);
                            }
                            morePagesTask = new GetData2();

                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                            String lang = sharedPreferences.getString("lang","");
                            String region = sharedPreferences.getString("region","");

                            // Same as the first-page URL but with a page parameter; lang and
                            // region default to empty strings when unset.
                            String url = "http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&page="+String.valueOf(pageno)+"&region="+region;

                            // Set before any cache path runs; resultcode2 clears it only when the
                            // page had entries.
                            loading = true;

                            // Shows a cached copy of this page at once; the network fetch below
                            // still runs, and GetData2 then replaces only the cache row.
                            if (db.getResponseCount(url)>0)
                            {
                                String response = db.getResponse(url);
                                asyncprocess(response);
                                resultcode2();
                            }

                            morePagesTask.execute(url);
                        }
                    }
            });
        }
    }

    /**
     * Starts the first-page load, showing any cached copy right away and then always fetching from
     * the network; GetData's onPostExecute compares the two.
     */
    private void loadingPopup()
    {

        firstPageTask = new GetData();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

        String lang = sharedPreferences.getString("lang","");
        String region = sharedPreferences.getString("region","");

        // First-page URL, which has no page parameter. GetData's handlers must rebuild this exact
        // string to find the same cache row.
        String url = "http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region;

        // When a cached copy is rendered here, GetData later treats a differing network response
        // as new content instead of redrawing the list.
        if (db.getResponseCount(url)>0)
        {
            String response = db.getResponse(url);
            asyncprocess(response);
            resultcode();
        }
        firstPageTask.execute(url);
    }

    /**
     * Parses a response shaped as an object whose "data" array holds entries with string fields
     * source, qsource, id, duration, calories and favcount, and appends one ItemObject per entry
     * to allItems. Any parse or cast failure is swallowed, leaving the items added before it in
     * place.
     */
    public void asyncprocess(String offlineresponse) {

        JSONArray ja;
        try {

            JSONObject jo = new JSONObject(offlineresponse);
            // If the response is not JSON or has no "data" key, this throws before the fields are
            // reset, so photos keeps whatever value it had before.
            ja = (JSONArray) jo.get("data");

            // Reset so that an empty page leaves photos as "", which resultcode and resultcode2
            // read as "no results".
            photos = "";
            qphotos = "";
            pid = "";
            duration = "";
            calories= "";
            favcount= "";

            // The bound is ja.length() - 1, so the last element of "data" is not read, and a
            // one-element array adds nothing.
            for (int i = 0; i < ja.length() - 1; i++) {
                JSONObject jobiect = (JSONObject) ja.get(i);
                photos = (String)jobiect.get("source");
                // Rewrites size tokens in the image URL from 266x182 to 400x300. For example,
                // "w_266,h_182" becomes "w_400,h_300", and "width=266&height=182" becomes
                // "width=400&height=300".
                photos = photos.replaceAll("width=266","width=400");
                photos = photos.replaceAll("height=182","height=300");
                photos = photos.replaceAll("w_266","w_400");
                photos = photos.replaceAll("h_182","h_300");
                qphotos = (String) jobiect.get("qsource");
                pid = (String) jobiect.get("id");
                duration = (String) jobiect.get("duration");
                calories = (String) jobiect.get("calories");
                favcount = (String) jobiect.get("favcount");

                // Items are appended, so on later pages they follow the earlier recipes and ad
                // rows.
                allItems.add(new ItemObject(pid,qphotos,calories,duration,favcount,photos));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the first page over HTTP on a background thread, then on the main thread reconciles
     * the result with the cache and the UI.
     */
    public class GetData extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... uri) {

            BufferedReader reader = null;

            try {
                URL url = new URL(uri[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(con.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                // Lines are joined without separators, which does not matter for JSON.
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                reader.close();
                return sb.toString();
            } catch (IOException e) {

                e.printStackTrace();

            } catch (Exception e)
            {

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {

                    }
                }
            }
            // Reached on any exception; null is the signal onPostExecute uses for "no network
            // result".
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try
            {
                // A failed fetch always hides the spinner; if a cached copy was already shown,
                // nothing else happens.
                if (result==null)
                {
                    loadprogress1.setVisibility(View.GONE);

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    String lang = sharedPreferences.getString("lang","");
                    String region = sharedPreferences.getString("region","");

                    int dbresponsecount = db.getResponseCount("http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);

                    // Only when nothing was cached is the user blocked with the offline dialog.
                    if (dbresponsecount == 0)
                    {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection","error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);

                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);
                        TextView favoritespage = (TextView) view1.findViewById(R.id.item9);
                        TextView shoppinglistpage = (TextView) view1.findViewById(R.id.item10);

                        // Not cancelable, so the user must pick retry, exit, cancel or one of the
                        // two shortcut views.
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())

                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(view1)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which) {


                                        // A fresh task is needed because an AsyncTask instance can
                                        // be executed only once.
                                        firstPageTask = new GetData();

                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                                        String lang = sharedPreferences.getString("lang","");
                                        String region = sharedPreferences.getString("region","");

                                        String url = "http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region;
                                        loadprogress1.setVisibility(View.VISIBLE);

                                        firstPageTask.execute(url);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Finishes the whole activity, not just this fragment.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Leaves through the activity's back handling instead.
                                        getActivity().onBackPressed();
                                    }
                                })

                                .create();
                        dialog.show();

                        // Shortcut to the favorites screen: it pops this grid first, then replaces
                        // the container and adds the new screen to the back stack, and dismisses
                        // the dialog last.
                        favoritespage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = frgManager.beginTransaction();

                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();

                                try {
                                    dialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                        // Same navigation as the favorites shortcut, but to the shopping list
                        // screen.
                        shoppinglistpage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = frgManager.beginTransaction();

                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    dialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                    }
                }
                else {

                    // A successful fetch. The cache count tells whether loadingPopup already
                    // rendered a cached copy.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    String lang = sharedPreferences.getString("lang","");
                    String region = sharedPreferences.getString("region","");

                    int dbresultcount = db.getResponseCount("http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);

                    if (dbresultcount > 0)
                    {
                        String oldresult = db.getResponse("http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);

                        // When the cached copy differs from the live response, the list on screen
                        // is stale; instead of redrawing in place, the user is offered a refresh.
                        if (!(oldresult.equals(result))) {
                            refreshsnackbar = Snackbar
                                    .make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            try {
                                                // Decoded because the new fragment encodes the
                                                // category again in onActivityCreated; without this
                                                // step "a b" would become "a+b" and then "a%2Bb".
                                                category = URLDecoder.decode(category, "UTF-8");
                                            } catch (Exception e) {
                                            }
                                            getActivity().getSupportFragmentManager().popBackStack();

                                            // Refresh means replacing this fragment with a new
                                            // instance, whose cache will then hold the response
                                            // stored below.
                                            Fragment fragment = new GridTagFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("category", category);

                                            fragment.setArguments(bundle);

                                            FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction transaction = frgManager.beginTransaction();

                                            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commit();

                                        }
                                    });
                            refreshsnackbar.show();
                        }
                        // The old row is removed before the insert below, so one row per URL is
                        // kept.
                        db.deleteResponse("http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);

                    } else if (dbresultcount == 0) {
                        // With nothing shown yet, the live response is rendered directly.
                        asyncprocess(result);
                        resultcode();
                    }

                    // Stores the response in both success cases; the next visit renders it at once
                    // from the cache.
                    db.addoffline(new Contact("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category+"&lang="+lang+ "&region="+region, result));

                }
            }
            catch (Exception e)
            {


                // Any failure while handling the response deletes the cached first page, so a bad
                // cached copy is not shown again. The getActivity() check skips this when the
                // fragment is already detached.
                if (getActivity() != null) {

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception","exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    String lang = sharedPreferences.getString("lang","");
                    String region = sharedPreferences.getString("region","");

                    if (db.getResponseCount("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region) > 0) {
                        db.deleteResponse("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);
                    }
                }

            }


        }
    }

    /**
     * Shows the first page after asyncprocess: it hides the spinner, reports an empty result, or
     * adds ads, sets the adapter and registers the scroll listener. Any failure deletes the cached
     * first page.
     */
    public void resultcode() {
        try {
            loadprogress1.setVisibility(View.GONE);

            // photos is empty only when asyncprocess added no entry, so the adapter is never
            // created; later scrolling does nothing, and a recreated view will take the first-load
            // path again.
            if (photos.equals(""))
            {
                Snackbar snackbar = Snackbar.make(rootView, getActivity().getString(R.string.no_matching_recipe), Snackbar.LENGTH_LONG);
                snackbar.show();

            }
            else {

                // Add the Native Express ad items to the items array.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer premiumuser = Integer.valueOf(sharedPreferences.getInt("premiumuser",0));

            // For non-premium users, ad rows are inserted before the adapter is created, so the
            // first layout already includes them.
            if (premiumuser ==0) {
                addNativeExpressAds();

                // Load the ads after the list has been laid out.
                setUpAndLoadNativeExpressAds();
            }

                // This creates a new adapter over allItems each time the first page is shown from
                // the cache or the network.
                adapter = new RecyclerViewAdapter(getActivity(), allItems);
                list.setAdapter(adapter);
                // Same infinite-scroll logic as in onActivityCreated; it uses the shared pageno
                // and loading flags, so a page is requested only once.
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

                                if (morePagesTask != null) {
                                    morePagesTask.cancel(true);
                                }
                                morePagesTask = new GetData2();

                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                                String lang = sharedPreferences.getString("lang","");
                                String region = sharedPreferences.getString("region","");

                                String url = "http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&page="+String.valueOf(pageno)+"&region="+region;
                                loading = true;

                                if (db.getResponseCount(url)>0)
                                {
                                    String response = db.getResponse(url);
                                    asyncprocess(response);
                                    resultcode2();
                                }
                                morePagesTask.execute(url);
                            }
                        }
                });
            }

        } catch (Exception e)
        {
            if (getActivity() !=null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                String lang = sharedPreferences.getString("lang","");
                String region = sharedPreferences.getString("region","");

                if (db.getResponseCount("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region) > 0) {
                    db.deleteResponse("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category+"&lang="+lang+"&region="+region);
                }
            }

        }

    }

    /**
     * Displays a further page after asyncprocess has appended it. Ads are added for non-premium
     * users and the adapter is notified. If the page was empty, loading stays true, so scrolling
     * no longer requests pages.
     */
    public void resultcode2() {
        try {

            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);
            // A non-empty photos means at least one entry was parsed from this page.
            if (photos.length() != 0) {
                // Add the Native Express ad items to the items array.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer premiumuser = Integer.valueOf(sharedPreferences.getInt("premiumuser",0));

                if (premiumuser ==0) {
                    addNativeExpressAds();

                    // Load the ads after the list has been laid out.
                    setUpAndLoadNativeExpressAds();
                }
                // One notification for both the appended recipes and the inserted ad rows.
                adapter.notifyDataSetChanged();
                // Re-arms the scroll trigger only after the page is displayed.
                loading = false;
            }

        } catch (Exception e)
        {
            // On failure, deletes the cache row for the current pageno so the bad copy is not
            // reused.
            if (getActivity() !=null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                String lang = sharedPreferences.getString("lang", "");
                String region = sharedPreferences.getString("region", "");

                if (db.getResponseCount("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region) > 0) {
                    db.deleteResponse("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region);
                }
            }
        }
    }

    /**
     * Fetches a later page in the background; it mirrors GetData but keys the cache by page number
     * and handles offline and success slightly differently.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {

            BufferedReader reader = null;

            try {
                URL url = new URL(uri[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(con.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                reader.close();
                return sb.toString();
            } catch (IOException e) {

                e.printStackTrace();

            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // All three spinners are hidden; loading stays true until the dialog's retry or
                // cancel button is used.
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    String lang = sharedPreferences.getString("lang","");
                    String region = sharedPreferences.getString("region","");

                    // Looked up under the current pageno, so this must be the same page the
                    // request used.
                    int dbresponsecount = db.getResponseCount("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region);
                    if (dbresponsecount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection","error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);

                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);
                        TextView favoritespage = (TextView) view1.findViewById(R.id.item9);
                        TextView shoppinglistpage = (TextView) view1.findViewById(R.id.item10);

                        AlertDialog dialog = new AlertDialog.Builder(getActivity())

                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(view1)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Retries the same page number; pageno is not increased
                                        // again.
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);

                                        morePagesTask = new GetData2();

                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                                        String lang = sharedPreferences.getString("lang","");
                                        String region = sharedPreferences.getString("region","");


                                        String url = "http://203.0.113.10/~appdata/"+(getActivity().getString(R.string.hbrecipes2))+"/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region;

                                        morePagesTask.execute(url);
                                        // Set after execute, but still on the main thread before
                                        // any callback, so scrolling cannot start a second
                                        // request.
                                        loading = true;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Undoes the increment from the scroll trigger and re-arms
                                        // it, so the next scroll requests this same page again.
                                        pageno--;
                                        loading = false;
                                    }
                                })

                                .create();
                        dialog.show();

                        favoritespage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = frgManager.beginTransaction();

                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();


                                try {

                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                        shoppinglistpage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager frgManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = frgManager.beginTransaction();

                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                    }
                } else {

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    String lang = sharedPreferences.getString("lang","");
                    String region = sharedPreferences.getString("region","");

                    int dbresponsecount = db.getResponseCount("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region);

                    // A cached copy of this page was already rendered by the scroll handler, so
                    // the live response only replaces the cache row and is not shown.
                    if (dbresponsecount > 0) {
                        db.deleteResponse("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region);
                    } else if (dbresponsecount == 0) {
                        // Nothing is on screen for this page yet, so the live response is
                        // rendered.
                        asyncprocess(result);
                        resultcode2();
                    }

                    // The row is written after any delete above, so the cache keeps the latest
                    // response for this page.
                    db.addoffline(new Contact("http://203.0.113.10/~appdata/" + (getActivity().getString(R.string.hbrecipes2)) + "/commoncodes/taggrid.php?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno)+"&region="+region, result));
                }
                } catch (Exception e) {
                    // Unlike GetData, a failure here does not clear the cache; it opens an email
                    // chooser carrying the exception, the first stack frame's line number and the
                    // raw response.
                    if (getActivity() != null) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("exception","exception");
                        mFirebaseAnalytics.logEvent("exception_page", bundle);

                        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email
                        // apps; NEW_TASK starts it in a separate task.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                        emailIntent.putExtra(
                                Intent.EXTRA_SUBJECT,

                                getString(getActivity().getApplicationInfo().labelRes));

                        // Index 0 of the stack trace holds the frame where the exception was
                        // thrown.
                        emailIntent.putExtra(Intent.EXTRA_TEXT,

                                "_________________\nException : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+ this.getClass().getName().toString()+"\n" +
                                        "\nResponse Data : "+result+"\n" +
                                        "" +
                                        "\nPlease leave this data in the email to help us improve the app issues and write below here. \n"+
                                        "_________________\n" +
                                        "\n");
                        getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
                    }
                }
        }
    }

    /**
     * Ends the view action started in onActivityCreated, but only when mUrl was set, and removes
     * the indefinite snackbar so it does not outlive the screen.
     */
    @Override
    public void onStop() {

        if (mUrl != null) {
            FirebaseUserActions.getInstance().end(getAction());
        }

        if (refreshsnackbar!=null)
        {
            refreshsnackbar.dismiss();
        }

        super.onStop();

    }

    /**
     * Publishes the category as an indexable item, with the category name as both title and
     * description.
     */
    private void indexRecipe() {
        Indexable recipeToIndex = new Indexable.Builder()
                .setName(mTitle)
                .setUrl(mUrl)
                .setDescription(mDescription)
                .build();

        FirebaseAppIndex.getInstance().update(recipeToIndex);
    }

    /**
     * Cancels both tasks so their onPostExecute does not touch a destroyed fragment, detaches the
     * adapter and empties the shared item list.
     */
    @Override
    public void onDestroy() {
        try {
            if (firstPageTask != null) {
                firstPageTask.cancel(true);
            }
            if (morePagesTask != null) {
                morePagesTask.cancel(true);
            }
        }
        catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }

        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }

        if (adapter !=null)
        {
            // Detaching the adapter lets RecyclerView release its views, including the inflated ad
            // rows.
            list.setAdapter(null);
        }

        // Cleared after the adapter is detached, so no adapter is left reading the emptied list.
        allItems.clear();

        super.onDestroy();

    }

    /**
     * Builds the view action from mTitle and mUrl; start and end both call this, so they describe
     * the same page.
     */
    public Action getAction() {
        return Actions.newView(mTitle, mUrl);
    }


    /**
     * Recipient list for the error-report email built in GetData2.
     */
    private static String[] getFeedbackEmailAddress() {

        return new String[]{"support@foodapp.example"};
    }

}
