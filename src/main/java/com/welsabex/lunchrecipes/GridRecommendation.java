/*
 * Shows a grid of recommended recipes, loaded page by page from a JSON endpoint with a cache-first
 * approach. A response stored in DatabaseHandler under its request URL is shown at once, and the
 * network copy is still fetched and written back for next time. onActivityCreated sizes the grid,
 * and loadingPopup starts GetData for the first page; asyncprocess appends ItemObject entries to
 * allItems and resultcode builds the adapter and a scroll listener. Near the end of the list the
 * listener increments pageno and runs GetData2, whose result goes through asyncprocess and
 * resultcode2. For non-premium users, addNativeExpressAds splices ad placeholder views into the
 * same allItems list every ITEMS_PER_AD positions, and loadNativeExpressAd fills them one after
 * another.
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
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment instance keeps its fields while its view is destroyed and recreated, so allItems,
 * adapter, pageno and the ad counters carry over between views of the same instance; onDestroy is
 * where they are released.
 */
public class GridRecommendation extends Fragment  {

    /**
     * Device ANDROID_ID, sent as the userid parameter of every request URL, so it is also part of
     * every cache key passed to db.
     */
    String android_id;
    View rootView;
    RecyclerView list; // Declaring RecyclerView
    private GridLayoutManager lLayout; // Declaring Layout Manager as a grid layout manager
    /**
     * Null until resultcode first builds it. onActivityCreated uses null to tell a fresh instance
     * from one that already holds loaded items.
     */
    RecyclerViewAdapter adapter = null;
    /**
     * Scratch fields written by asyncprocess for each parsed item, so afterwards they hold the
     * last item's values. resultcode and resultcode2 read an empty photos as "the response had no
     * items".
     */
    String title,pid,duration,photos,qphotos,calories,favcount;
    DatabaseHandler db;
    private static Typeface typeFace;
    // Define a list of items.
    // Use a native ad to fill every ITEMS_PER_AD-th item position.
    List<Object> allItems = new ArrayList<Object>();
    /**
     * Position walked by myRunnable; it only ever moves forward in ITEMS_PER_AD steps.
     */
    int adIndex = 0;
    /**
     * Next index at which addNativeExpressAds inserts an ad. It is not reset between pages, so the
     * spacing continues across appended recipes.
     */
    int adInsertIndex = 0;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    /**
     * Distance between ad slots, shared by the insertion code and the loading chain. It is static
     * and public, so the value chosen in onActivityCreated from the column count applies to every
     * instance; 11 is kept only while the column count matches none of the listed cases.
     */
    public static int ITEMS_PER_AD = 11;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Name, URL and description reported to Firebase App Indexing and to the view action started
     * and ended around this page.
     */
    private String mTitle,mDescription,mUrl;
    /**
     * Number of the last paged request. The first request carries no pageno at all, so the first
     * scroll-triggered load asks for page 2.
     */
    int pageno=1;
    /**
     * Held so that onDestroy, the scroll listener and the retry buttons can cancel or replace a
     * task that is still running.
     */
    GetData loadTask = null;
    GetData2 loadMoreTask = null;
    /**
     * loadprogress1 is the spinner for the first load. loadprogress, together with
     * progressbacklin, shows while a further page is loading.
     */
    ProgressBar loadprogress,loadprogress1;
    LinearLayout progressbacklin;
    /**
     * Shown when a fresh first-page response differs from the cached one, and dismissed in onStop
     * so it does not outlive the page.
     */
    Snackbar refreshsnackbar;

    /**
     * Set when a page request starts and cleared by resultcode2 after a rendered page, or by the
     * cancel button of the GetData2 retry dialog. While it is true, scrolling requests nothing.
     */
    boolean loading = false;
    int totalItemCount,lastVisibleItem;
    /**
     * Number of positions before the end of the list at which the next page is requested.
     */
    int visibleThreshold = 4;

    @Override
    public void onDestroy() {
        // Both tasks are cancelled first. A cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so no result handler then touches views or getActivity() after the
        // fragment is gone. A failure here is only logged.
        try {
            if ((loadTask!=null)) {
                loadTask.cancel(true);
            }
            if ((loadMoreTask!=null)) {
                loadMoreTask.cancel(true);
            }

        }
        catch(Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }

        if (loadprogress!=null) {
            loadprogress.setVisibility(View.GONE);
        }
        // Detaching the adapter makes the RecyclerView let go of the items before the shared list
        // is cleared.
        if (adapter != null) {
            list.setAdapter(null);
        }
        allItems.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the view is kept in rootView because onActivityCreated and
        // the snackbar look views up through it.
        rootView = inflater.inflate(R.layout.fragment_gridrecycler, container, false);
        return rootView;

    }

    /**
     * Posted to the list by setUpAndLoadNativeExpressAds. It steps adIndex forward by
     * ITEMS_PER_AD, and its last step starts the ad chain at slot 0, which always begins again
     * from the first slot. Any exception inside is swallowed.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (adIndex <= allItems.size()) {
                    UnifiedNativeAdView ad = (UnifiedNativeAdView) allItems.get(adIndex);
                    adIndex = adIndex + ITEMS_PER_AD;
                }
                loadNativeExpressAd(0);
            }
            catch (Exception ex)
            {

            }
        }
    };

    /**
     * Grid Native Content Ads
     **/

    private void setUpAndLoadNativeExpressAds(){

        // Post to the RecyclerView so the ads are loaded after it has been laid out.

        try{
            list.post(myRunnable);
        }
        catch (Exception ex){
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one ad into the placeholder at index, then, on success or failure, calls itself for
     * index + ITEMS_PER_AD, so ads load strictly one after another. For example, with ITEMS_PER_AD
     * 8 and 23 items the chain visits 0, 8 and 16, then stops at 24.
     */
    private void loadNativeExpressAd(final int index) {

        // End of the chain: past the last item there is no slot left to fill.
        if (index >= allItems.size()) {
            return;
        }

        Object item = allItems.get(index);

        final UnifiedNativeAdView adView;

        // Every index the chain visits must hold a view that addNativeExpressAds inserted. This
        // holds only while both use the same ITEMS_PER_AD and start from 0; any other item type
        // ends the chain with a ClassCastException.
        if (item instanceof UnifiedNativeAdView) {
            adView = (UnifiedNativeAdView) item;

        } else {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        // The ad unit id comes from the native_ad_unit_content string resource, and ad images are
        // requested in portrait orientation.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT).build());

        AdLoader adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The slot's own view is filled before the next slot is requested, so at
                        // most one request of this chain is in flight at a time.
                        populateContentAdView(unifiedNativeAd, adView);
                        loadNativeExpressAd(index + ITEMS_PER_AD);
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Move on to the next ad slot in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();

        // termsaccept is read as an int that defaults to 0. Only the value 2 selects the request
        // carrying the "npa" network extra for the AdMob adapter; any other value sends a plain
        // request.
        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        final Integer premiumorbasic = Integer.valueOf(prefs.getInt("termsaccept",0));
        if(premiumorbasic!=2) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build());
        }
    }

    /**
     * Registers the headline, media and call-to-action child views with the ad view, then writes
     * the headline and call-to-action text into them. setNativeAd comes last, after all asset
     * views are registered, so the SDK binds the ad to those views and fills the media view
     * itself.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd,UnifiedNativeAdView adView) {

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        View callToAction = adView.findViewById(R.id.contentad_call_to_action);
        // The call-to-action view is made visible on every fill, so the same placeholder can be
        // reused when the chain loads it again.
        callToAction.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        nativeContentAd.getImages();

        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Splices an inflated ad view into allItems at adInsertIndex and then every ITEMS_PER_AD
     * positions, while the index is at most the list size. With 8 and 20 recipes from index 0, it
     * inserts at 0 (size 21), 8 (22) and 16 (23), then stops at 24, leaving seven recipes between
     * ads. A following page of 20 more (size 43) gets ads at 24, 32 and 40.
     */
    private void addNativeExpressAds() {
        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        while (adInsertIndex <= allItems.size()) {
            // Each slot gets its own inflated listview_row_ad view. That layout's root must be a
            // UnifiedNativeAdView, or the cast fails here.
            final UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.listview_row_ad, null);
            allItems.add(adInsertIndex, adView);
            adInsertIndex = adInsertIndex + GridRecommendation.ITEMS_PER_AD;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // screen_size_finder serves as the column count. The ad spacing is picked from it: 2
        // columns give 8, 3 give 10, 4 or 5 give 12, and any other value leaves ITEMS_PER_AD as it
        // was.
        final int screen_size_finder = getResources().getInteger(R.integer.screen_size_finder);
        if (screen_size_finder == 2) {
            ITEMS_PER_AD = 8;
        }
        else if (screen_size_finder == 3) {
            ITEMS_PER_AD = 10;
        }
        else if (screen_size_finder == 4) {
            ITEMS_PER_AD = 12;
        }
        else if (screen_size_finder == 5) {
            ITEMS_PER_AD = 12;
        }

        // The span count reads the same integer resource, so column count and ad spacing always
        // come from one value.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        // getSpanSize returns 1 for every position, so each ad takes a single cell like a recipe;
        // the modulo test does not change the result.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % ITEMS_PER_AD == 0) {
                }
                return 1;
            }
        });

        list = (RecyclerView) rootView.findViewById(R.id.list);
        // Fixed size tells the RecyclerView that item changes do not alter its own size, so
        // adapter updates need no full re-layout of the list itself.
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        title = getActivity().getString(R.string.recommended_title);
        // Read from Settings.Secure, so the id stays the same across launches on one device.
        android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        String placeType = "grid_page";
        params.putString("grid_page",placeType);
        // Logs a grid_page event whose grid_page parameter holds the same string, once per view
        // creation.
        mFirebaseAnalytics.logEvent("grid_page", params);
        // mUrl is built from a fixed prefix plus the page title. It, mTitle and mDescription must
        // be set before indexRecipe and getAction, which read them.
        mUrl = "http://www.recipes.example/recipes/"+title;
        mTitle = title;
        mDescription = mTitle;
        indexRecipe();
        // Starts the view action that onStop ends with an equal getAction() value.
        FirebaseUserActions.getInstance().start(getAction());
        db = new DatabaseHandler(getActivity());
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById((R.id.progressBarCircularIndetermininate));
        loadprogress1 = (ProgressBar) rootView.findViewById((R.id.progressBarCircularIndetermininatesearch));
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        // Capitalizes only the first character; the empty check is needed because substring(0, 1)
        // throws on an empty string.
        if (!title.isEmpty()) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(title.substring(0, 1).toUpperCase() + title.substring(1));
        }
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.result.setSelection(1L,false);
        MainActivity.search.setVisibility(View.GONE);
        typeFace = ResourcesCompat.getFont(getActivity(),R.font.roboto_light);
        // A null adapter means nothing has been loaded for this instance yet, so the first page is
        // fetched. Otherwise the retained allItems is shown again without a request.
        if(adapter==null){
            loadingPopup();
        }
        else{
            loadprogress1.setVisibility(View.GONE);
            // premiumuser is read as an int that defaults to 0; only 0 gets ads.
            // addNativeExpressAds continues from the stored adInsertIndex, so slots already
            // present are not inserted twice.
            final Integer premiumuser = Integer.valueOf(getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("premiumuser",0));
            if(premiumuser==0) {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }
            adapter = new RecyclerViewAdapter(getActivity(), allItems);
            list.setAdapter(adapter);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Triggers when the item count is within visibleThreshold of the last visible
                    // position. With 40 items, a last visible position of 36 gives 40 <= 40 and
                    // loads; 35 gives 40 <= 39 and does not.
                    totalItemCount = lLayout.getItemCount();
                    lastVisibleItem = lLayout.findLastVisibleItemPosition();
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        // pageno is raised before the request is built, so the URL below asks for
                        // the next page.
                        pageno++;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // Any earlier page task is cancelled so that only one GetData2 result is
                        // handled.
                        if (loadMoreTask != null) {
                            loadMoreTask.cancel(true);
                        }
                        loadMoreTask = new GetData2();
                        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String recentlang = prefs.getString("lang", "");
                        String recentregion = prefs.getString("region", "");

                        // Same endpoint as the first page plus pageno. The whole string, including
                        // lang and region read from preferences, is the cache key, so a change of
                        // either setting misses pages cached under the old values.
                        final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;
                        // Set before the cached path, because resultcode2 clears it again when a
                        // cached page renders.
                        loading = true;
                        // A cached copy of this page is rendered at once; the network request
                        // below still runs and only refreshes the cache.
                        if (db.getResponseCount(LOAD_URL) > 0) {
                            String offlinepid = db.getResponse(LOAD_URL);
                            asyncprocess(offlinepid);
                            resultcode2();
                        }
                        loadMoreTask.execute(LOAD_URL);
                    }
                }
            });

        }

    }


    /**
     * Starts the first-page load. A cached response for the same URL is parsed and shown at once,
     * and GetData runs in any case to fetch the current copy.
     */
    private void loadingPopup() {

        loadTask = new GetData();

        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String recentlang = prefs.getString("lang", "");
        String recentregion = prefs.getString("region", "");

        // Unlike the paged URL this one has no pageno. GetData and resultcode rebuild this exact
        // string, and they must keep it identical to reach the same cache entry.
        final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid="+android_id+"&lang="+recentlang+"&region="+recentregion;
        if(db.getResponseCount(LOAD_URL)>0) {
            String offlinepid = db.getResponse(LOAD_URL);
            asyncprocess(offlinepid);
            // resultcode runs before the network task starts, so with a cache hit the grid appears
            // even when offline.
            resultcode();

        }
        loadTask.execute(LOAD_URL);

    }

    /**
     * Fetches the first page off the main thread and reconciles the result with the cache on the
     * main thread.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Returns the whole response body, or null on any failure, including HTTP errors that make
         * getInputStream throw.
         */
        protected String doInBackground(String... params) {
            BufferedReader bufferedReader = null;
            String myURL = params[0];
            try {
                URL url = new URL(myURL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuilder = new StringBuffer("");
                String line = "";
                // readLine drops line breaks and the loop appends nothing between lines, so the
                // body comes back as one line; this is harmless for JSON.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ex1) {

                    }
                }
            }
            // Reached only after an exception; onPostExecute treats null as a connection error.
            return null;
        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);
            try {
                if (jsonData == null) {
                    loadprogress1.setVisibility(View.GONE);
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String recentlang = prefs.getString("lang", "");
                    String recentregion = prefs.getString("region", "");

                    final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&lang=" + recentlang + "&region=" + recentregion;
                    int offcount = db.getResponseCount(LOAD_URL);
                    // With a cached copy the grid is already showing, so a failed refresh is
                    // ignored silently.
                    if (offcount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        String connectionerror = "error";
                        params.putString("connection", connectionerror);
                        mFirebaseAnalytics.logEvent("connection_error_grid", params);


                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) contentView.findViewById(R.id.item9);
                        TextView item10 = (TextView) contentView.findViewById(R.id.item10);
                        // Not cancelable, so the user must choose retry, exit or cancel, or one of
                        // the item9 and item10 shortcuts in the custom view.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(contentView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        // A new GetData is needed for every retry, because an
                                        // AsyncTask instance can be executed only once.
                                        loadTask = new GetData();
                                        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String recentlang = prefs.getString("lang", "");
                                        String recentregion = prefs.getString("region", "");

                                        final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&lang=" + recentlang + "&region=" + recentregion;
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        loadTask.execute(LOAD_URL);

                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        // Exit finishes the hosting activity; cancel goes back
                                        // instead.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();
                        conDialog.show();
                        // Pops this page, opens FindPeopleFragment under the favorites tag and
                        // closes the dialog; a failure while dismissing is only logged.
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                final String fragmentname5="favorites";
                                fragmentTransaction.replace(R.id.frame_container, fragment, fragmentname5).addToBackStack(fragmentname5).commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        // Same as above, but opens ShoppinglistFragment under the shoppinglist
                        // tag.
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                final String fragmentname3="shoppinglist";
                                fragmentTransaction.replace(R.id.frame_container, fragment, fragmentname3).addToBackStack(fragmentname3).commit();
                                try {
                                    conDialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });


                    }
                } else {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String recentlang = prefs.getString("lang", "");
                    String recentregion = prefs.getString("region", "");

                    // Rebuilt from the current preferences, so it matches the key used by
                    // loadingPopup only while lang and region are unchanged.
                    final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&lang=" + recentlang + "&region=" + recentregion;
                    int offcount = db.getResponseCount(LOAD_URL);
                    if (offcount > 0) {
                        String offlinejsonData = db.getResponse(LOAD_URL);
                        // The cached copy was already rendered by loadingPopup, so a different
                        // fresh copy is offered through the snackbar instead of redrawing the grid
                        // in place.
                        if (!offlinejsonData.equals(jsonData)) {
                            refreshsnackbar =Snackbar.make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Refresh pops this page and pushes a new
                                            // GridRecommendation, which renders the newly cached
                                            // copy through loadingPopup.
                                            getActivity().getSupportFragmentManager().popBackStack();
                                            Fragment fragment = new GridRecommendation();
                                            final String fragmentname = "gridpage";
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            fragmentTransaction.replace(R.id.frame_container, fragment,fragmentname).addToBackStack(fragmentname).commit();
                                        }
                                    });
                            refreshsnackbar.show();
                        }
                        // The old entry is deleted before the new one is added below, so one URL
                        // has at most one cached response from this path.
                        db.deleteResponse(LOAD_URL);
                    } else if (offcount == 0) {
                        // Nothing was cached, so nothing is shown yet; this response is rendered
                        // now.
                        asyncprocess(jsonData);
                        resultcode();
                    }
                    db.addoffline(new Contact(LOAD_URL, jsonData));
                }
            }
            catch (Exception e){
                // Any failure in the handling above also drops the cached first page, so a
                // response that cannot be handled is not replayed next time. The getActivity check
                // skips this when the fragment is detached.
                if (getActivity()!= null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    String exception = "exception";
                    params.putString("exception", exception);
                    mFirebaseAnalytics.logEvent("exception_page", params);


                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String recentlang = prefs.getString("lang", "");
                    String recentregion = prefs.getString("region", "");

                    final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&lang=" + recentlang + "&region=" + recentregion;
                    int offcount = db.getResponseCount(LOAD_URL);
                    if (offcount > 0) {
                        db.deleteResponse(LOAD_URL);
                    }
                }
            }


        }


    }


    /**
     * Parses a response of the form {"data": [...]} and appends one ItemObject per entry to
     * allItems; it does not clear the list, so pages accumulate. Any parse error is logged and the
     * items added so far stay in place.
     */
    public void asyncprocess(String pid) {

        try {
            JSONObject jObject = new JSONObject(pid);

            // A missing "data" key or a non-array value throws here, before the scratch fields are
            // reset, so photos keeps its previous value.
            JSONArray jArray = (JSONArray)jObject.get("data");
             // Reset so that photos stays empty when the array yields no items; resultcode and
             // resultcode2 rely on this.
             photos ="";
             qphotos="";
            this.pid="";
             duration="";
             calories="";
             favcount="";

            // The loop stops before the last array element, so an array of length n produces n - 1
            // items, and a one-element array produces none.
            for (int i = 0; i < jArray.length()-1; i++){
                JSONObject object1 = (JSONObject)jArray.get(i);
                photos = (String)object1.get("source");
                // The size parameters in the image URL are rewritten from 266 by 182 to 400 by
                // 300, covering both the query form and the w_ and h_ path form. The patterns have
                // no regex metacharacters, so replaceAll matches them literally.
                photos = photos.replaceAll("width=266","width=400");
                photos = photos.replaceAll("height=182","height=300");
                photos = photos.replaceAll("w_266","w_400");
                photos = photos.replaceAll("h_182","h_300");

                // Every listed key must be present with a string value, or the cast or lookup
                // throws and the loop stops at this entry.
                qphotos = (String)object1.get("qsource");
                this.pid = (String)object1.get("id");
                duration = (String)object1.get("duration");
                calories = (String)object1.get("calories");
                favcount = (String)object1.get("favcount");
                // The constructor order is id, qsource, calories, duration, favcount, then the
                // rewritten source.
                allItems.add(new ItemObject(this.pid,qphotos,calories,duration,favcount,photos));


            }

        } catch (Exception e) {
            Log.e(e.getClass().getName(), String.valueOf(e.getMessage()), e);
        }

    }


    /**
     * Shows the first page. When nothing was parsed it offers a search dialog; otherwise it adds
     * ads, attaches a new adapter over allItems and registers the paging scroll listener.
     */
    public void resultcode()
    {


        try {
            loadprogress1.setVisibility(View.GONE);

            // An empty photos means asyncprocess produced no items, so the user is offered a
            // search instead of an empty grid.
            if(photos.equals("")) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_popup, null);
                final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(contentView).create();
                final EditText searchtxt = (EditText)contentView.findViewById(R.id.searchtxt);
                final Button search = (Button)contentView.findViewById(R.id.searchbtn);
                // The search box is pre-filled with the page title, with every occurrence of the
                // toolbarname string removed and the result trimmed; the cursor is placed at the
                // end.
                final String searchtext = title.replaceAll(getActivity().getString(R.string.toolbarname), "").trim();
                searchtxt.setText(searchtext);
                searchtxt.setSelection(searchtxt.getText().length());

                // Opens SearchResults with the typed text as the searchquery argument under the
                // appindex tag, then closes the dialog.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Fragment fragment = new SearchResults();
                        Bundle args = new Bundle();
                        args.putString("searchquery", searchtxt.getText().toString());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        final String appindex="appindex";
                        fragmentTransaction.replace(R.id.frame_container, fragment, appindex).addToBackStack(appindex).commit();
                        conDialog.cancel();
                    }


                });

                searchtxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard search action is handled; returning false for other
                        // actions leaves them to the default behavior.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            Fragment fragment = new SearchResults();
                            Bundle args = new Bundle();
                            args.putString("searchquery", searchtxt.getText().toString());
                            fragment.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            final String appindex="appindex";
                            fragmentTransaction.replace(R.id.frame_container, fragment, appindex).addToBackStack(appindex).commit();
                            conDialog.cancel();
                            return true;
                        }
                        return false;
                    }
                });
                conDialog.show();
            }
            else {

                final Integer premiumuser = Integer.valueOf(getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("premiumuser",0));
                if(premiumuser==0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // The adapter gets the live allItems list, so later appends and ad insertions show
                // after notifyDataSetChanged without a new adapter.
                adapter = new RecyclerViewAdapter(getActivity(), allItems);
                list.setAdapter(adapter);
                // Same paging logic as the listener in onActivityCreated; the two must stay in
                // step, since either one may be the active copy.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();
                        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if (loadMoreTask != null) {
                                loadMoreTask.cancel(true);
                            }
                            loadMoreTask = new GetData2();

                            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String recentlang = prefs.getString("lang", "");
                            String recentregion = prefs.getString("region", "");

                            final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;
                            loading = true;
                            if (db.getResponseCount(LOAD_URL) > 0) {
                                String offlinepid = db.getResponse(LOAD_URL);
                                asyncprocess(offlinepid);
                                resultcode2();
                            }
                            loadMoreTask.execute(LOAD_URL);
                        }
                    }
                });
            }
        }
        catch(Exception e)
        {
            // On failure the cached first page is deleted so that a response which cannot be
            // rendered is not shown again on the next visit.
            if (getActivity()!= null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String recentlang = prefs.getString("lang", "");
                String recentregion = prefs.getString("region", "");

                final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&lang=" + recentlang + "&region=" + recentregion;
                int offcount = db.getResponseCount(LOAD_URL);
                if (offcount > 0) {
                    db.deleteResponse(LOAD_URL);
                }
            }
        }

    }

    /**
     * Shows a newly appended page. It always hides the spinners, but adds ads, refreshes the
     * adapter and clears loading only when the page had items.
     */
    public void resultcode2()
    {
        try {
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);
            // With no items loading stays true, so further scrolling requests no more pages.
            if(photos.length()!=0) {

                final Integer premiumuser = Integer.valueOf(getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("premiumuser",0));
                if(premiumuser==0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // A full refresh, because ads may have been inserted in the middle of the list as
                // well as at its end.
                adapter.notifyDataSetChanged();
                loading = false;
            }
        }
        catch(Exception e)
        {
            if (getActivity() != null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String recentlang = prefs.getString("lang", "");
                String recentregion = prefs.getString("region", "");

                final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;
                int offcount = db.getResponseCount(LOAD_URL);
                if (offcount > 0) {
                    db.deleteResponse(LOAD_URL);
                }
            }
        }

    }

    /**
     * Fetches a further page for the current pageno. Its result handling mirrors GetData, except
     * that the cached path never compares copies and a handling failure opens an email draft.
     */
    public class GetData2  extends AsyncTask<String, Void, String> {

        /**
         * Identical to GetData.doInBackground: the whole body on success, null on any failure.
         */
        protected String doInBackground(String... params) {
            BufferedReader bufferedReader = null;
            String myURL = params[0];
            try {
                URL url = new URL(myURL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuilder = new StringBuffer("");
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ex1) {

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);
            try {
                // Spinners are hidden first so they do not stay visible when a cached page already
                // covers the failure.
                if (jsonData == null) {
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);

                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String recentlang = prefs.getString("lang", "");
                    String recentregion = prefs.getString("region", "");

                    // Uses the current pageno, which is still the number of the failed page at
                    // this point.
                    final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;
                    int offcount = db.getResponseCount(LOAD_URL);
                    // With a cached copy of the page already rendered, the failure needs no
                    // dialog.
                    if (offcount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        String connectionerror = "error";
                        params.putString("connection", connectionerror);
                        mFirebaseAnalytics.logEvent("connection_error_grid", params);


                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) contentView.findViewById(R.id.item9);
                        TextView item10 = (TextView) contentView.findViewById(R.id.item10);
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(contentView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        // Retry requests the same page again with a new task;
                                        // pageno is not changed, and loading is set so that
                                        // scrolling meanwhile triggers nothing.
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        loadMoreTask = new GetData2();

                                        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String recentlang = prefs.getString("lang", "");
                                        String recentregion = prefs.getString("region", "");

                                        final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;

                                        loadMoreTask.execute(LOAD_URL);
                                        loading = true;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {

                                            // Unlike the first-page dialog, exit here goes back
                                            // instead of finishing the activity.
                                            getActivity().onBackPressed();

                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {

                                        // Allow the same page to be requested again on scroll.
                                        pageno--;
                                        // Without this reset, loading would stay true and
                                        // scrolling could never ask for more pages.
                                        loading = false;
                                    }
                                })
                                .create();
                        conDialog.show();
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pops this page, opens FindPeopleFragment under the favorites tag
                                // and closes the dialog; a failure while dismissing is only
                                // logged.
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                final String fragmentname5="favorites";
                                fragmentTransaction.replace(R.id.frame_container, fragment, fragmentname5).addToBackStack(fragmentname5).commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same as above, but opens ShoppinglistFragment under the
                                // shoppinglist tag.
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                final String fragmentname3="shoppinglist";
                                fragmentTransaction.replace(R.id.frame_container, fragment, fragmentname3).addToBackStack(fragmentname3).commit();
                                try {
                                    conDialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                    }
                } else {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String recentlang = prefs.getString("lang", "");
                    String recentregion = prefs.getString("region", "");

                    final String LOAD_URL = "http://203.0.113.10/~recipes/videos/recommendgrid2.php?userid=" + android_id + "&pageno=" + Integer.toString(pageno) + "&lang=" + recentlang + "&region=" + recentregion;
                    int offcount = db.getResponseCount(LOAD_URL);
                    // A cached page was already rendered by the scroll listener, so the fresh copy
                    // only replaces the cache: no comparison and no refresh prompt.
                    if (offcount > 0) {
                        db.deleteResponse(LOAD_URL);
                    } else if (offcount == 0) {
                        // Nothing was cached for this page, so the response is appended and shown
                        // now.
                        asyncprocess(jsonData);

                        resultcode2();
                    }
                    // Stored under the paged URL, so the next visit that reaches this page renders
                    // it from the cache first.
                    db.addoffline(new Contact(LOAD_URL, jsonData));
                }
            }
            catch (Exception e){
                // Logs the failure, then opens a chooser for an email draft. The getActivity check
                // skips both when the fragment is detached.
                if (getActivity()!= null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    String exception = "exception";
                    params.putString("exception", exception);
                    mFirebaseAnalytics.logEvent("exception_page", params);

                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // NEW_TASK lets the chooser start from this context without depending on the
                    // current task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // EXTRA_EMAIL takes an array of recipients, which is why the address comes
                    // wrapped in a String array.
                    intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    // The body carries the exception, the line number of its top stack frame, this
                    // class name and the raw response, so the report can be matched to the data
                    // that failed.
                    intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString() + "\n\n" + "Response Data : " + jsonData + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n" + "_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));

                }
            }


        }


    }

    @Override
    public void onStop() {

        // Ends the view action started in onActivityCreated; mUrl is set there before that start,
        // so end is only called after start has run.
        if (mUrl!=null) {
            FirebaseUserActions.getInstance().end(getAction());
        }
        // An indefinite snackbar would otherwise stay up after the page is no longer visible.
        if (refreshsnackbar!=null){
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Adds this page to the Firebase App Index.
     */

    private void indexRecipe() {

        // Builds an Indexable from the current title, URL and description and submits it to the
        // app index; it must run after those fields are set.
        Indexable recipeToIndex = new Indexable.Builder()
                .setName(mTitle)
                .setUrl(mUrl)
                .setDescription(mDescription)
                .build();
        FirebaseAppIndex.getInstance().update(recipeToIndex);
    }

    /**
     * Builds a new view action from mTitle and mUrl on each call; start and end receive equal
     * actions as long as those fields do not change between them.
     */
    public Action getAction() {
        return Actions.newView(mTitle, mUrl);
    }

    /**
     * Returns the recipients as an array because EXTRA_EMAIL expects a String array.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@mail.example"};
    }

}
