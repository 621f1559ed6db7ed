/*
 * Shows a grid of recipes for one category, fetched as JSON pages from a server, with native ad
 * placeholders mixed in for users whose premiumuser preference is 0. Every response is cached in
 * DatabaseHandler under its exact request URL. A cached page is drawn at once, and the network
 * copy then replaces it in the cache. onActivityCreated sets up the grid and calls loadingPopup,
 * which starts GetData for the first page; GetData and later GetData2 (one task per scrolled page)
 * feed asyncprocess, and resultcode or resultcode2 then draws the rows. All of them share allItems
 * (recipes and ad views in one list), photos as the "rows parsed" signal, pageno, the loading flag
 * and adInsertIndex.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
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
 * The fragment arguments must carry "category" and "title". The cache key strings are rebuilt by
 * hand in many places, and each must match the URL used for the request exactly, or lookups and
 * deletes miss.
 */
public class GridFragment extends Fragment {
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    /**
     * Static, so every instance shares it; it is reloaded from the roboto_light font resource each
     * time onActivityCreated runs.
     */
    private static Typeface typeFace;
    //Native ads
    public static int ITEMS_PER_AD = 11;
    /**
     * Used as a response cache keyed by the full request URL, through getResponseCount,
     * getResponse, deleteResponse and addoffline.
     */
    DatabaseHandler db;
    RecyclerView list;
    /**
     * Stays null on a new instance, which sends onActivityCreated down the first-load path through
     * loadingPopup. It is non-null only after resultcode has built the grid once.
     */
    RecyclerViewAdapter adapter = null;
    View rootView;
    LinearLayout progressbacklin;
    ProgressBar loadprogress, loadprogress1;
    /**
     * Shown with LENGTH_INDEFINITE when fresh first-page content differs from the cached copy, so
     * onStop has to dismiss it.
     */
    Snackbar refreshsnackbar;
    //Native ad items
    List<Object> allItems  = new ArrayList<>();
    /**
     * Cursor for myRunnable; it moves forward by ITEMS_PER_AD and is never reset, so each run
     * resumes where the last one stopped.
     */
    int adIndex = 0;
    /**
     * Overwritten for every parsed row, so after asyncprocess these hold the last row's values, or
     * "" if no row was parsed. resultcode and resultcode2 use photos being empty as "nothing to
     * show".
     */
    String category, title, photos, qphotos, pid, duration, calories, favcount;
    /**
     * Next allItems position for an ad placeholder. It survives across pages, so ads keep their
     * spacing as pages are appended.
     */
    int adInsertIndex = 0;
    /**
     * Page 1 is requested without a page parameter, and scrolling requests start from 2. The
     * Cancel button in GetData2's error dialog steps it back so the same page is asked for again.
     */
    int pageno = 1;
    GetData dataTask = null;
    GetData2 loadMoreTask = null;
    int totalItemCount;
    /**
     * Set before a page request and cleared only by resultcode2 once a page yields rows, or by
     * Cancel in GetData2's error dialog. While true, scrolling starts no new request; a page that
     * parses no rows leaves it set.
     */
    boolean loading = false;
    int lastVisibleItem;
    /**
     * The next page is requested once the last visible position is within this many positions of
     * the item count.
     */
    int visibleThreshold = 4;
    GridLayoutManager lLayout;
    /**
     * Built from the unencoded category and used for app indexing and the view action. onStop ends
     * the action only when this is non-null.
     */
    private String mUrl;
    private String mTitle;
    private String mDescription;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Only inflates and stores rootView. The child views are looked up later in onActivityCreated,
     * which needs rootView to be set by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.fragment_gridrecycler, group, false);
        return rootView;
    }

    /**
     * Walks adIndex across the ad slots in steps of ITEMS_PER_AD, casting each slot to an ad view,
     * then starts the ad load chain at index 0. Any exception ends the run silently, and the chain
     * then does not start.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (adIndex <= allItems.size()) {
                    UnifiedNativeAdView ad = (UnifiedNativeAdView) allItems.get(adIndex);
                    adIndex += ITEMS_PER_AD;
                }
                loadNativeExpressAd(0);
            } catch (Exception e) {
            }
        }
    };

    /**
     * post queues the runnable on the RecyclerView's message queue, so it runs on the UI thread
     * after the adapter and layout set up in the same call.
     */
    private void setUpAndLoadNativeExpressAds() {
        try {
            list.post(myRunnable);
        } catch (Exception e) {
        }

    }

    /**
     * Loads one ad into the placeholder at index, then, whether the load succeeds or fails, calls
     * itself with index + ITEMS_PER_AD. With ITEMS_PER_AD 8 the chain visits 0, 8, 16 and so on,
     * ending at the first index at or past allItems.size().
     */
    private void loadNativeExpressAd(final int index) {
        if (index >= allItems.size()) {
            return;
        }

        // Every position the chain visits must hold an ad view, which holds when ads were inserted
        // from 0 by addNativeExpressAds with the same ITEMS_PER_AD; otherwise this throws.
        Object item = allItems.get(index);
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }
        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;
        // The ad unit id comes from the native_ad_unit_content string resource, and getActivity()
        // must be non-null here.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(),
                getActivity().getString(R.string.native_ad_unit_content));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                .build());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                populateContentAdView(unifiedNativeAd, adView);
                // Load the next ad in the adapter.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load the next ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();
        // When the stored termsaccept value is 2, the request carries an "npa" extra of "1" for
        // the AdMob adapter; any other value, including the default 0, sends a plain request.
        SharedPreferences pr = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        int termsaccept = Integer.valueOf(pr.getInt("termsaccept", 0));
        if (termsaccept != 2) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }

    /**
     * Registers the headline, media and call-to-action views with the ad view before setNativeAd,
     * so the SDK knows which views belong to the ad. The call-to-action view is made visible here
     * because the row layout may hide it until an ad arrives.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd,
                                       UnifiedNativeAdView adView) {
        View mView = adView.findViewById(R.id.contentad_call_to_action);
        mView.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        MediaView mMediaView = (MediaView) adView.findViewById(R.id.contentad_image);
        adView.setMediaView(mMediaView);


        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        nativeContentAd.getImages();
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Inserts a fresh listview_row_ad view at adInsertIndex and then every ITEMS_PER_AD positions
     * while the index is not past the list's end. Each insert grows the list. Example with
     * ITEMS_PER_AD 8 and 7 recipes: insert at 0 (size 8), then at 8 since 8 ≤ 8 (size 9), then
     * stop at 16.
     */
    private void addNativeExpressAds() {
        while (adInsertIndex <= allItems.size()) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater()
                    .inflate(R.layout.listview_row_ad, null);
            allItems.add(adInsertIndex, adView);
            adInsertIndex += ITEMS_PER_AD;
        }
    }

    /**
     * Needs rootView from onCreateView and the "category" and "title" arguments. It also reaches
     * into MainActivity, so the host must be that activity.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The column count comes from a resource that differs by screen configuration and picks
        // the ad spacing: 2 gives 8, 3 gives 10, 4 or 5 give 12, and any other count keeps the
        // current value. ITEMS_PER_AD is static, so this affects every instance.
        int columns = getResources().getInteger(R.integer.screen_size_finder);
        if (columns == 2) {
            ITEMS_PER_AD = 8;
        } else if (columns == 3) {
            ITEMS_PER_AD = 10;
        } else if (columns == 4) {
            ITEMS_PER_AD = 12;
        } else if (columns == 5) {
            ITEMS_PER_AD = 12;
        }
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        // Both branches return 1, so every position, ad or recipe, takes one grid cell.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % ITEMS_PER_AD == 0 ? 1 : 1);
            }
        });
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        // getArguments() must be non-null and carry both keys; a missing title would fail at
        // isEmpty below.
        category = getArguments().getString("category");
        title = getArguments().getString("title");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("grid_page", "grid_page");
        mFirebaseAnalytics.logEvent("grid_page", bundle);
        // Built before category is encoded below, so the indexed URL and the action use the raw
        // category text.
        mUrl = "http://www.recipesite.example/recipes/" + category;
        mTitle = mDescription = category;
        //Index Recipe in the App
        indexRecipe();

        // Paired with the end call in onStop through getAction, which rebuilds the same action
        // from mTitle and mUrl.
        FirebaseUserActions.getInstance().start(getAction());
        db = new DatabaseHandler(getActivity());
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        // The empty check guards substring. Example: "pasta" becomes "Pasta" in the action bar.
        if (title.isEmpty() == false) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(title.substring(0, 1).toUpperCase() + title.substring(1));
        }
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).result.setSelection(1L, false);
        ((MainActivity) getActivity()).search.setVisibility(View.GONE);
        // Encodes the category for the query strings built from here on. Spaces become %20, and
        // hyphens are also replaced; GetData's Refresh action reverses both before passing the
        // category to a new instance.
        category = category.replace(" ", "%20");
        category = category.replace("-", "%27");
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        // The else branch runs when this instance already loaded once and its view is being
        // rebuilt. It reuses allItems instead of fetching again.
        if (adapter == null) {
            loadingPopup();
        } else {
            loadprogress1.setVisibility(View.GONE);
            SharedPreferences prefu = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            int premiumuser = Integer.valueOf(prefu.getInt("premiumuser", 0));
            if (premiumuser == 0) {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }
            adapter = new RecyclerViewAdapter(getActivity(), allItems);
            list.setAdapter(adapter);
            // Example: with 20 items and last visible position 16, 20 ≤ 16 + 4 holds, so page
            // pageno + 1 is requested, unless a request is already in flight.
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
                        // A task still running is cancelled so only the newest page request can
                        // deliver a result.
                        if (loadMoreTask != null) {
                            loadMoreTask.cancel(true);
                        }
                        loadMoreTask = new GetData2();
                        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String lang = pref.getString("lang", "");
                        String region = pref.getString("region", "");
                        String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                + "?category=" + category + "&lang=" + lang + "&page="
                                + String.valueOf(pageno) + "&region=" + region;
                        // Set before the cache check, so when a cached page is drawn through
                        // resultcode2 the flag is cleared again, and further scrolling can go on
                        // while the network copy loads.
                        loading = true;
                        // A cached copy of this page is appended at once. The network request
                        // still runs, and GetData2 then only refreshes the cache instead of
                        // appending twice.
                        if (db.getResponseCount(url) > 0) {
                            String featuredcontact = db.getResponse(url);
                            asyncprocess(featuredcontact);
                            resultcode2();
                        }
                        loadMoreTask.execute(url);

                    }
                }
            });
        }
    }

    /**
     * Starts the first-page load. The URL without a page parameter is the cache key for page 1. A
     * cached copy is drawn at once through resultcode, and GetData then decides whether fresh data
     * differs.
     */
    private void loadingPopup() {
        dataTask = new GetData();
        SharedPreferences prefargs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String langargs = prefargs.getString("lang", "");
        String region = prefargs.getString("region", "");
        String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile) +
                "?category=" + category + "&lang=" + langargs + "&region=" + region;
        if (db.getResponseCount(url) > 0) {
            String featuredcontact = db.getResponse(url);
            asyncprocess(featuredcontact);
            resultcode();
        }
        dataTask.execute(url);
    }

    /**
     * Expects a JSON object whose "data" array holds rows with string fields source, qsource, id,
     * duration, calories and favcount. Each row becomes an ItemObject appended to allItems. The
     * fields are reset to "" first, so photos stays empty when no row is read.
     */
    public void asyncprocess(String result) {
        String Json = result;
        try {
            JSONObject jsonObj = new JSONObject(Json);
            JSONArray resultJsonArray = (JSONArray) jsonObj.get("data");
            int count = 0;
            photos = "";
            qphotos = "";
            pid = "";
            duration = "";
            calories = "";
            favcount = "";
            while (count < resultJsonArray.length() - 1) {
                JSONObject rs = (JSONObject) resultJsonArray.get(count);
                // Each value is cast to String, so a non-string field throws and ends parsing. The
                // catch below swallows it, and rows added before the failure stay in allItems.
                photos = (String) rs.get("source");
                // Rewrites size tokens in the image URL. For example "w_266" becomes "w_400" and
                // "h_182" becomes "h_300", requesting a larger picture. The patterns have no regex
                // metacharacters, so replaceAll acts as plain text replacement.
                photos = photos.replaceAll("width=266", "width=400");
                photos = photos.replaceAll("height=182", "height=300");
                photos = photos.replaceAll("w_266", "w_400");
                photos = photos.replaceAll("h_182", "h_300");
                qphotos = (String) rs.get("qsource");
                pid = (String) rs.get("id");
                duration = (String) rs.get("duration");
                calories = (String) rs.get("calories");
                favcount = (String) rs.get("favcount");
                //Add the recipe items to the array
                ItemObject item;
                item = new ItemObject(pid, qphotos, calories, duration, favcount, photos);
                allItems.add(item);
                count++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the first page. When no row was parsed it offers a search dialog instead. Otherwise it
     * inserts ad slots for non-premium users, binds a new adapter over allItems and adds the
     * paging scroll listener. Any exception drops the cached first page so the next load fetches
     * it again.
     */
    public void resultcode() {
        try {
            loadprogress1.setVisibility(View.GONE);
            // photos is "" only when asyncprocess parsed no row, for example for an empty "data"
            // array or a failed parse.
            if (photos.equals("")) {
                LayoutInflater mylayout = LayoutInflater.from(getActivity());
                View dlgView = mylayout.inflate(R.layout.search_popup, null);
                final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(dlgView).create();
                final EditText searchtxt = (EditText) dlgView.findViewById(R.id.searchtxt);
                Button searchbtn = (Button) dlgView.findViewById(R.id.searchbtn);
                // The toolbarname string is removed from the title and the rest prefilled as the
                // query; replaceAll treats that string as a regular expression.
                String title1 = title.replaceAll(getActivity().getString(R.string.toolbarname), "");
                title1 = title1.trim();
                searchtxt.setText(title1);
                // Puts the cursor after the prefilled text so the user can extend the query
                // directly.
                searchtxt.setSelection(searchtxt.getText().length());
                // The button and the keyboard's search action do the same thing: open
                // SearchResults with the typed query under the "appindex" back stack entry and
                // close the dialog.
                searchbtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Fragment searchresults = new SearchResults();
                        Bundle args = new Bundle();
                        args.putString("searchquery", searchtxt.getText().toString());
                        searchresults.setArguments(args);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, searchresults, "appindex").addToBackStack("appindex").commit();
                        conDialog.cancel();
                    }
                });
                // Returns false for other IME actions so the default handling still applies to
                // them.
                searchtxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            Fragment searchresults = new SearchResults();
                            Bundle args = new Bundle();
                            args.putString("searchquery", searchtxt.getText().toString());
                            searchresults.setArguments(args);
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            ft.replace(R.id.frame_container, searchresults, "appindex").addToBackStack("appindex").commit();
                            conDialog.cancel();
                            return true;
                        }
                        return false;
                    }
                });
                conDialog.show();
            } else {

                // Ad slots are only added for users whose premiumuser preference is 0; premium
                // users get a list of recipes only.
                SharedPreferences pr = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                int premiumuser = Integer.valueOf(pr.getInt("premiumuser", 0));
                if (premiumuser == 0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // The adapter reads allItems itself, so pages appended later show up after
                // notifyDataSetChanged in resultcode2.
                adapter = new RecyclerViewAdapter(getActivity(), allItems);
                list.setAdapter(adapter);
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
                            if (loadMoreTask != null) {
                                loadMoreTask.cancel(true);
                            }
                            loadMoreTask = new GetData2();
                            SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String lang = pref.getString("lang", "");
                            String region = pref.getString("region", "");
                            String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                    + "?category=" + category + "&lang=" + lang + "&page="
                                    + String.valueOf(pageno) + "&region=" + region;
                            loading = true;
                            if (db.getResponseCount(url) > 0) {
                                String featuredcontact = db.getResponse(url);
                                asyncprocess(featuredcontact);
                                resultcode2();
                            }
                            loadMoreTask.execute(url);

                        }
                    }
                });
            }
        } catch (Exception e) {
            // getActivity() is null once the fragment is detached, and then nothing is done, since
            // the preferences and strings need a context.
            if (getActivity() == null) {
            } else {
                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String lang = pref.getString("lang", "");
                String region = pref.getString("region", "");
                String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                        + "?category=" + category + "&lang=" + lang + "&region=" + region;
                if (db.getResponseCount(url) > 0) {
                    db.deleteResponse(url);
                }
            }
        }
    }

    /**
     * Appends a page: hides all spinners, and if rows were parsed adds ad slots for non-premium
     * users, refreshes the adapter and clears loading. On an exception it deletes this page's
     * cache entry, keyed with the current pageno.
     */
    public void resultcode2() {
        try {
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);
            if (photos.length() != 0) {
                SharedPreferences pr = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                int premiumuser = Integer.valueOf(pr.getInt("premiumuser", 0));
                if (premiumuser == 0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // A full refresh is used since both recipe rows and ad slots may have been
                // inserted.
                adapter.notifyDataSetChanged();
                loading = false;
            }
        } catch (Exception e) {
            if (getActivity() == null) {
            } else {
                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String lang = pref.getString("lang", "");
                String region = pref.getString("region", "");
                String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                        + "?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno) + "&region=" + region;
                if (db.getResponseCount(url) > 0) {
                    db.deleteResponse(url);
                }
            }
        }
    }

    /**
     * Ends the user action only when mUrl was set, which onActivityCreated always does, and hides
     * any pending refresh snackbar.
     */
    @Override
    public void onStop() {
        if (mUrl != null) {
            FirebaseUserActions.getInstance().end(getAction());
        }
        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        super.onStop();

    }

    /**
     * Registers the category page in the on-device app index under mUrl, with the category as both
     * name and description.
     */
    private void indexRecipe() {
        Indexable recipe = new Indexable.Builder()
                .setName(mTitle)
                .setUrl(mUrl)
                .setDescription(mDescription)
                .build();
        FirebaseAppIndex.getInstance().update(recipe);
    }

    /**
     * Cancels both fetch tasks so their onPostExecute does not run against a destroyed fragment,
     * since AsyncTask calls onCancelled instead for a cancelled task. It also detaches the adapter
     * and empties allItems.
     */
    @Override
    public void onDestroy() {
        try {
            if (dataTask != null) {
                dataTask.cancel(true);
            }
            if (loadMoreTask != null) {
                loadMoreTask.cancel(true);
            }

        } catch (Exception sqe) {
            Log.e(sqe.getClass().getName(), sqe.getMessage(), sqe);
        }
        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }
        if (adapter != null) {
            list.setAdapter(null);
        }
        allItems.clear();
        super.onDestroy();
    }
    /**
     * Builds a view action from mTitle and mUrl; start and end rely on both being the same values.
     */
    public Action getAction() {
        return Actions.newView(mTitle, mUrl);
    }

    /**
     * Recipient list for the error-report mail built in GetData2's exception handler.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipeapp.example"};
    }

    /**
     * Fetches the first page in the background and, on the UI thread, reconciles it with the
     * cached copy.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception rd) {
                }
            }
            return null;
        }

        /**
         * Handles four cases. A failed fetch with no cached copy shows the offline dialog; a
         * failed fetch with a cached copy does nothing more. With a cached copy, a success shows a
         * refresh snackbar if the text differs and replaces the cache entry. Without a cached
         * copy, a success parses and draws the result and stores it.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    String region = pref.getString("region", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&region=" + region);
                    if (responsecount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);
                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        View dlgView = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) dlgView.findViewById(R.id.item9);
                        TextView item10 = (TextView) dlgView.findViewById(R.id.item10);
                        // Not cancelable, so the user must pick retry, exit or cancel, or one of
                        // the two shortcut links in the layout.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(dlgView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // A new task is created because an AsyncTask instance can
                                        // be executed only once; the spinner is shown again until
                                        // the retry finishes.
                                        dataTask = new GetData();
                                        SharedPreferences prefargs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String langargs = prefargs.getString("lang", "");
                                        String region = prefargs.getString("region", "");
                                        String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile) +
                                                "?category=" + category + "&lang=" + langargs + "&region=" + region;
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        dataTask.execute(url);
                                    }
                                }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().finish();
                                    }
                                }).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                }).create();
                        conDialog.show();
                        // Both shortcuts pop the current back stack entry first, replace the
                        // content with another fragment under its own tag, then close the dialog.
                        // A dismiss failure is only logged.
                        item9.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, fragment2, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception ns) {
                                    Log.e(ns.getClass().getName(), ns.getMessage(), ns);
                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment2 = new ShoppinglistFragment();
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, fragment2, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception ns) {
                                    Log.e(ns.getClass().getName(), ns.getMessage(), ns);
                                }
                            }
                        });
                    }
                } else {
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    String region = pref.getString("region", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&region=" + region);
                    if (responsecount > 0) {
                        String featuredcontact = db.getResponse("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                + "?category=" + category + "&lang=" + lang + "&region=" + region);
                        // The grid already shows the cached text, so new content is only offered
                        // through the snackbar, not drawn in place.
                        if (!featuredcontact.equals(result)) {
                            refreshsnackbar = Snackbar.make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE).setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Undoes the encoding done in onActivityCreated, because the
                                    // new instance encodes the category again itself.
                                    category = category.replace("%20", " ");
                                    category = category.replace("%27", "-");
                                    // Pops this grid's entry, then adds a fresh GridFragment with
                                    // the same arguments under "gridpage", so the reload starts
                                    // from an empty adapter.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    Fragment callbackfragment = new GridFragment();
                                    Bundle arg2 = new Bundle();
                                    arg2.putString("category", category);
                                    arg2.putString("title", title);
                                    callbackfragment.setArguments(arg2);
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    ft.replace(R.id.frame_container, callbackfragment, "gridpage").addToBackStack("gridpage").commit();
                                }
                            });
                            refreshsnackbar.show();
                        }
                        // Deleted here and re-added by addoffline below, so the cache ends up
                        // holding the fresh response.
                        db.deleteResponse("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                + "?category=" + category + "&lang=" + lang + "&region=" + region);
                    } else if (responsecount == 0) {
                        asyncprocess(result);
                        resultcode();
                    }
                    // Runs for both non-null branches, storing the network result as the cached
                    // copy for this first-page key.
                    db.addoffline(new Contact("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&region=" + region, result));
                }
            } catch (Exception e) {
                // A response that made processing throw is removed from the cache so it is not
                // drawn again on the next open; an analytics event records the failure.
                if (getActivity() == null) {
                } else {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    String region = pref.getString("region", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&region=" + region);
                    if (responsecount > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                + "?category=" + category + "&lang=" + lang + "&region=" + region);
                    }
                }
            }
        }
    }

    /**
     * Fetches one further page for the infinite scroll; its cache key includes the page number.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception rd) {
                }
            }
            return null;
        }

        /**
         * On failure it hides the paging spinners and, if this page has no cached copy, shows the
         * offline dialog. On success with a cached copy, the page was already appended when
         * scrolling, so the old entry is only replaced. Without a cached copy the result is parsed
         * and appended.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    String region = pref.getString("region", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno) + "&region=" + region);
                    if (responsecount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);
                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        View dlgView = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) dlgView.findViewById(R.id.item9);
                        TextView item10 = (TextView) dlgView.findViewById(R.id.item10);
                        // Retry asks for the same pageno again, Exit goes back, and Cancel steps
                        // pageno back and clears loading so the next scroll requests this page
                        // again.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(dlgView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        loadMoreTask = new GetData2();
                                        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String lang = pref.getString("lang", "");
                                        String region = pref.getString("region", "");
                                        String url = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                                + "?category=" + category + "&lang=" + lang + "&page="
                                                + String.valueOf(pageno) + "&region=" + region;
                                        loadMoreTask.execute(url);
                                        loading = true;
                                    }
                                }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                }).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        pageno--;
                                        loading = false;
                                    }
                                }).create();
                        conDialog.show();
                        item9.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, fragment2, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception ns) {
                                    Log.e(ns.getClass().getName(), ns.getMessage(), ns);
                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment2 = new ShoppinglistFragment();
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, fragment2, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception ns) {
                                    Log.e(ns.getClass().getName(), ns.getMessage(), ns);
                                }
                            }
                        });
                    }
                } else {
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    String region = pref.getString("region", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno) + "&region=" + region);
                    // When a cached copy existed, the fresh response is not drawn, only stored by
                    // addoffline for the next visit.
                    if (responsecount > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                                + "?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno) + "&region=" + region);
                    } else if (responsecount == 0) {
                        asyncprocess(result);
                        resultcode2();
                    }
                    db.addoffline(new Contact("http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/" + getActivity().getString(R.string.gridfile)
                            + "?category=" + category + "&lang=" + lang + "&page=" + String.valueOf(pageno) + "&region=" + region, result));
                }
            } catch (Exception e) {
                // Builds a mail draft containing the exception, the first stack frame's line
                // number, the class name and the raw response, and opens a chooser for it.
                if (getActivity() == null) {
                } else {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO);
                    // Needed when the intent may be started from a context outside an activity
                    // task.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                    // recipients come from getFeedbackEmailAddress.
                    mIntent.setData(Uri.parse("mailto:"));
                    mIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    mIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(getActivity().getApplicationInfo().labelRes));
                    mIntent.putExtra(Intent.EXTRA_TEXT, "_________________" + "\nException : " + e.toString()
                            + "\nLine no : " + e.getStackTrace()[0].getLineNumber() +
                            "\nClassname : " + getClass().getName().toString() + "\n\n" + "Response Data : "
                            + result + "\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n_________________" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(mIntent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }
        }
    }
}
