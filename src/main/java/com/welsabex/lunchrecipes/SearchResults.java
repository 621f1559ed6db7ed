package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields live as long as the fragment instance, not its view, so results and paging state survive
 * a rebuilt view; onActivityCreated tells the two cases apart by whether adapter is already set.
 */
public class SearchResults extends Fragment {

    View rootView;
    RecyclerView list;
    /**
     * Grid whose column count is the screen_size_finder integer; both paging listeners read its
     * item count and last visible position to decide when to request another page.
     */
    private GridLayoutManager lLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Response cache keyed by request URL: getResponseCount checks for a stored copy, getResponse
     * reads it, and deleteResponse followed by addoffline replaces it.
     */
    DatabaseHandler db;
    /**
     * photos holds the last recipe image URL set by asyncprocess and doubles as the "this page
     * added recipes" test in resultcode and resultcode2; qphotos and pid are per-item scratch
     * values; land is the YouTube regionCode picked in loadingPopup and reused by GetData3 to
     * rebuild the same cache key.
     */
    String searchquery,photos,qphotos,pid,land;
    ProgressBar loadprogress,loadprogress1;
    LinearLayout progressbacklin;
    RecyclerViewAdapterAllSearch adapter = null;
    List<Object> allItems = new ArrayList<Object>();                        // recipe item material
    /**
     * Videos parsed by asyncprocess2; the video row at allItems index 0 wraps this list, and
     * resultcode counts it to decide whether anything at all was found.
     */
    List<Object> allItems2 = new ArrayList<Object>();
    /**
     * pageno is the last recipe page requested; page 1 is the request without a pageno parameter,
     * so the first scroll load asks for pageno=2. loading is true from the start of a page request
     * until resultcode2 accepts a page that added recipes or the retry dialog's Cancel clears it,
     * and it blocks further page loads meanwhile.
     */
    int pageno = 1;boolean loading = false;
    /**
     * A page is requested once the last visible position is within visibleThreshold of the end:
     * with 23 items and last visible position 19, 19 + 4 = 23 is at least 23, so the load fires.
     */
    int lastVisibleItem, totalItemCount, visibleThreshold = 4;
    RecyclerView videolist;
    /**
     * Kept so onDestroy can cancel whatever is still running; searchTask fetches recipe page 1,
     * loadMoreTask later pages, videoTask the video search.
     */
    GetData searchTask;
    GetData2 loadMoreTask;
    GetData3 videoTask;

    /**
     * Static, so the per-screen-size value set in onActivityCreated is shared by every instance;
     * both ad walks step through allItems by this stride.
     */
    public static int ITEMS_PER_AD = 11;                                    // Number of Recipe items displayed before the next ad in the stream.
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    /**
     * Next ad slot for the check in myRunnable and for insertion in addNativeExpressAds; neither
     * is reset, so each later page continues from where the previous walk stopped instead of
     * inserting ads again at earlier slots.
     */
    int adIndex = 0,adInsertIndex=0;
    /**
     * Walks the ad slots at multiples of ITEMS_PER_AD up to and including the list size, then
     * starts the ad loading chain. Any exception ends the run silently with no ads loaded,
     * including a failed cast or a slot index equal to the list size, where get has no element.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (adIndex <= allItems.size()) {
                    if (adIndex != 0) {
                        // The cast only checks that the slot holds an ad view; the result is not
                        // used.
                        UnifiedNativeAdView item = (UnifiedNativeAdView) allItems.get(adIndex);
                    }
                    adIndex += ITEMS_PER_AD;
                }
                // The chain always starts from index 0, so every ad slot in the list requests a
                // new ad, not only the slots added for the latest page.
                loadNativeExpressAd(0);
            }catch (Exception e){}
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups and loading happen in onActivityCreated once
        // this root exists.
        rootView = inflater.inflate(R.layout.fragment_searchrecyclerwithvideo, container, false);
        return rootView;
    }

    //register the Runnable with a View's message queue
    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable so that the ads are loaded after the RecyclerView has been laid out.
        try {
            list.post(myRunnable);
        }catch (Exception e){
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }

    // Loads the ad at the given index, then moves on to the next ad slot.
    private void loadNativeExpressAd(final int index) {
        // Loads ads one slot at a time: each slot's success or failure callback starts the next
        // slot at index + ITEMS_PER_AD, so a chain has one request in flight, and it stops once
        // the index reaches the list size. With a stride of 11 and 23 items, slots 11 and 22 load,
        // then 33 returns here.
        if (index >= allItems.size()) {return;}
        // Index 0 is the video row, never an ad, so it goes straight to the first real slot.
        if (index == 0) {
            loadNativeExpressAd(index + ITEMS_PER_AD);
        } else {
            Object item = allItems.get(index);
            // A slot holding a recipe instead of an ad view throws here, which ends the chain for
            // every later slot.
            if (!(item instanceof UnifiedNativeAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
            }
            final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

            // Each slot gets its own loader built from the native ad unit string resource, asking
            // for portrait images.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT).build());

            builder.forUnifiedNativeAd( new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    // Fills this slot's view, then moves on; the failure listener below moves on
                    // the same way, so one failed ad does not stop the later slots.
                    populateContentAdView(nativeContentAd, adView);
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            }).build();

            // A termsaccept value of 2 adds the AdMob "npa" network extra, which asks for
            // non-personalized ads; any other value, including the default 0, sends a plain
            // request.
            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer personalizedads = Integer.valueOf(prefs.getInt("termsaccept", 0));
            if(personalizedads!=2){adLoader.loadAd(new AdRequest.Builder().build());}
            else {Bundle extras = new Bundle(); extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        }
    }

    /**
     * Registers the headline, media and call-to-action views with the ad view and fills the two
     * texts, then binds the ad with setNativeAd last, after all asset views are registered and
     * filled.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd,UnifiedNativeAdView adView) {
        View v = adView.findViewById(R.id.contentad_call_to_action);
        v.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView)adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView)adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        nativeContentAd.getImages();
        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Inserts a freshly inflated ad row at every multiple of ITEMS_PER_AD from adInsertIndex up to
     * and including the current size, skipping 0. With a video row plus 20 recipes (size 21) and
     * stride 11: an ad goes in at 11 (size 22), 22 now equals the size so one is appended at the
     * end (size 23), and 33 ends the loop and waits for the next page.
     */
    private void addNativeExpressAds() {
        while (adInsertIndex <= allItems.size()) {
            if (adInsertIndex != 0) {
                final UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.listview_row_search_ad, null);
                // Inserting shifts later items down by one; the stride still lines up because slot
                // positions count the ads already placed before them.
                allItems.add(adInsertIndex, adView);
            }
            adInsertIndex += ITEMS_PER_AD;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int sizeFinder = getResources().getInteger(R.integer.screen_size_finder);
        // Ad stride per screen_size_finder value: 2 gives 8, 3 gives 10, 4 and 5 give 12; any
        // other value leaves the static field as it was, 11 at first. The same integer is the
        // grid's column count below.
        if (sizeFinder == 2) {ITEMS_PER_AD = 8;} else if (sizeFinder == 3) {ITEMS_PER_AD = 10;} else if (sizeFinder == 4) {ITEMS_PER_AD = 12;} else if (sizeFinder == 5) {ITEMS_PER_AD = 12;}

        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, where asyncprocess2 puts the video row, spans every column; recipes
                // and ads take one cell each.
                if(position ==0){return getResources().getInteger(R.integer.screen_size_finder);}else{return 1;}
            }
        });

        list = (RecyclerView)rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);

        //Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle(); bundle.putString("search_results", "search_results");
        mFirebaseAnalytics.logEvent("search_results", bundle);//set the param's and log it

        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHandler(getActivity());

        Bundle bundle2 = this.getArguments();
        // The raw query becomes the toolbar title before it is cleaned below; a missing arguments
        // bundle or "searchquery" key ends in a NullPointerException here or at the replaceAll.
        searchquery = bundle2.getString("searchquery");
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(searchquery);
        ((MainActivity) getActivity()).search.setVisibility(View.GONE);

        // The query is pasted into URL query strings, so slashes are dropped and the rest is
        // encoded as UTF-8: "mac/cheese pie" becomes "maccheese+pie". If encoding throws, the
        // slash-free text is used unencoded.
        searchquery = searchquery.replaceAll("/","");
        try{searchquery = URLEncoder.encode(searchquery, "utf-8");}catch(Exception e){}

        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        // Only the paging spinner and its backdrop are hidden here; the scroll listeners show them
        // while a later page loads.
        progressbacklin.setVisibility(View.GONE);loadprogress.setVisibility(View.GONE);

        // A null adapter means this instance has no results yet, so the whole chain starts;
        // otherwise allItems still holds results from an earlier view and only the list is rebuilt
        // on them.
        if (adapter == null){
            loadingPopup();// load the video results, then the recipe results
        }
        else {
            loadprogress1.setVisibility(View.GONE);

            //add ads to recipes for non-premium users
            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));

            if(premiumuser==0) {
                // Only slots past adInsertIndex get new ad rows, since earlier ones were inserted
                // the first time; the load chain then refills every slot.
                addNativeExpressAds();//recyclerview ads
                setUpAndLoadNativeExpressAds();//to load ads
            }

            //Set adapter to the RecyclerView
            adapter = new RecyclerViewAdapterAllSearch(getActivity(), allItems);
            list.setAdapter(adapter);

            // Same paging listener as in resultcode; the two copies must stay alike, including the
            // URL, which is also the cache key rebuilt in resultcode2 and GetData2.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = lLayout.getItemCount();
                    lastVisibleItem = lLayout.findLastVisibleItemPosition();
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        // End has been reached, load the next page
                        pageno++;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // A still-running request for the previous page is cancelled before the
                        // next starts, so its onPostExecute never runs and only the latest page
                        // request is handled.
                        if(loadMoreTask!=null){loadMoreTask.cancel(true);}
                        loadMoreTask = new GetData2();

                        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                        // With the page number appended, this string is both the request and the
                        // cache key, and it must match the one rebuilt in GetData2 and resultcode2
                        // exactly, or the stored-copy checks there miss.
                        String url = "http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno);
                        // Set before the stored copy is processed, because resultcode2 clears it
                        // again when the page adds recipes.
                        loading=true;

                        // A stored copy of this page is shown at once; the request below still
                        // runs so the stored copy is refreshed.
                        if(db.getResponseCount(url)>0) {
                            String responseoffline = db.getResponse(url);
                            asyncprocess(responseoffline);
                            resultcode2();
                        }
                        loadMoreTask.execute(url);
                    }
                }
            });
        }
    }

    private void loadingPopup() {
        // Starts the chain with the video search: picks a YouTube region code, shows a stored copy
        // if there is one, and always sends the request. The recipe step begins in resultcode3,
        // called either here from the stored copy or from GetData3 once fresh data arrives.
        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
        land = "";
        // English with region IN or AS maps to IN, NA to US, SA to BR, AF to ZA, OC to AU, and any
        // other region to US; pt-BR maps to br; any other language, including an empty preference,
        // maps to IN.
        if (code1.equals("en")) {
            if (code2.equals("IN") || code2.equals("AS")) {land = "IN";}
            else if (code2.equals("NA")) {land = "US";}
            else if (code2.equals("SA")) {land = "BR";}
            else if (code2.equals("AF")) {land = "ZA";}
            else if (code2.equals("OC")) {land = "AU";}
            else {land = "US";}
        } else if (code1.equals("pt-BR")) {land = "br";} else {land = "IN";}

        videoTask = new GetData3();

        // The recipes string resource follows the query directly, and up to 50 videos are
        // requested. This exact string is the cache key, and GetData3 rebuilds it from the same
        // parts, so land must be set first.
        String VIDEOLIST = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=" + searchquery + getActivity().getString(R.string.recipes) + "&regionCode=" + land + "&type=video&key=" + getActivity().getString(R.string.youtube_key);

        if (db.getResponseCount(VIDEOLIST) > 0) {
            String responseoffline = db.getResponse(VIDEOLIST);
            asyncprocess2(responseoffline);
            resultcode3();
        }
        // Runs even when a stored copy was shown, so the stored copy is refreshed for the next
        // visit.
        videoTask.execute(VIDEOLIST);

    }

    public void asyncprocess(String result) {
        // Appends one ItemObjectFav per entry of the response's "data" array to allItems. The loop
        // stops one short of the array length, so the last entry is never added: 21 entries give
        // 20 items, and 0 or 1 entries add nothing and leave photos empty. Parse errors are
        // swallowed, and items added before the error stay in the list.
        try {
            JSONObject jsonRootObject = new JSONObject(result);
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");

            // Cleared only after the "data" array is found, so when the response does not parse at
            // all, photos keeps its earlier value.
            photos = "";qphotos = "";pid = "";
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                photos = (String) jsonObject.get("source");
                // Image sizes are raised in both URL styles: width=266 and height=182 become
                // width=400 and height=300, and w_266 and h_182 become w_400 and h_300.
                photos = photos.replaceAll("width=266", "width=400");photos = photos.replaceAll("height=182", "height=300");
                photos = photos.replaceAll("w_266", "w_400");photos = photos.replaceAll("h_182", "h_300");
                qphotos = (String) jsonObject.get("qsource");pid = (String) jsonObject.get("id");
                allItems.add(new ItemObjectFav(pid, qphotos, photos));
            }
        } catch (Exception e) {}
    }

    public void asyncprocess2(String result) {
        // Appends each video's ID, title and a thumbnail URL built from the ID to allItems2, then
        // inserts one ItemObjectVideoList wrapping allItems2 at allItems index 0, shifting
        // anything already there down by one. An empty "items" array still inserts the row with no
        // videos; a parse error before the loop ends skips the row, but videos already parsed stay
        // in allItems2.
        try {
            JSONObject jsonRootObject = new JSONObject(result);
            JSONArray jsonArray = jsonRootObject.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject vid = (JSONObject) jsonObject.get("id");
                String videoId = (String) vid.get("videoId");

                JSONObject snippet = (JSONObject) jsonObject.get("snippet");
                String video_title = (String) snippet.get("title");
                // The thumbnail is built from the video ID alone rather than read from the
                // snippet.
                String videoThumbnail = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";

                allItems2.add(new ItemObjectFav(videoId, video_title, videoThumbnail));
            }
            allItems.add(0, new ItemObjectVideoList(allItems2));
        } catch (Exception e) {}
    }

    public void resultcode() {
        // First-page handler: hides the search spinner and, when neither a recipe nor a video was
        // found, shows the no-result snackbar and stops. Otherwise it inserts ads for non-premium
        // users, creates the adapter on allItems and attaches the paging listener. Between
        // resultcode3 and GetData it runs for the stored copy, or for the fresh response when
        // nothing was stored.
        try{
            loadprogress1.setVisibility(View.GONE);
            // photos is empty when the last parse added no recipe and allItems2 is empty when no
            // video came back; only when both are empty is the snackbar shown, with no adapter or
            // paging set up.
            if (photos.length() == 0 && allItems2.size() == 0) { Snackbar.make(rootView, getActivity().getString(R.string.no_result), Snackbar.LENGTH_LONG).show();
            } else {

                //add ads to recipes for non-premium users
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                // A missing preference reads as 0, so a user counts as non-premium and gets ads
                // unless the flag holds another value.
                Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));

                if(premiumuser==0) {
                    addNativeExpressAds();//recyclerview ads
                    setUpAndLoadNativeExpressAds();//to load ads
                }

                //Set adapter to the RecyclerView
                adapter = new RecyclerViewAdapterAllSearch(getActivity(), allItems);
                list.setAdapter(adapter);

                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();
                        // Fires at most once per request: loading stays true until resultcode2 or
                        // the retry dialog's Cancel clears it.
                        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                            // End has been reached, load the next page

                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if (loadMoreTask != null) {
                                loadMoreTask.cancel(true);
                            }
                            loadMoreTask = new GetData2();

                            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String code1 = prefs.getString("lang", "");
                            String code2 = prefs.getString("region", "");
                            String url = "http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno);
                            loading = true;

                            if (db.getResponseCount(url) > 0) {
                                String responseoffline = db.getResponse(url);
                                asyncprocess(responseoffline);
                                resultcode2();
                            }
                            loadMoreTask.execute(url);
                        }
                    }
                });
            }
        }catch (Exception e) {
            // getActivity() is null once the fragment is detached, so cleanup is skipped then;
            // otherwise the stored first-page response for this query is removed, so the next
            // visit fetches it again instead of parsing the same copy.
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                if(db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2)>0) {db.deleteResponse("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2);}
            }
        }
    }

    public void resultcode2() {
        // Later-page handler: hides every spinner and, when the page added recipes, inserts ad
        // rows for the new slots, refreshes the adapter and clears loading. When the page added no
        // recipe, loading stays true, so the scroll listener requests no further page after it.
        try{
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);loadprogress.setVisibility(View.GONE);

            if (photos.length() != 0) {

                //add ads to recipes for non-premium users
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));

                if(premiumuser==0) {
                    addNativeExpressAds();//recyclerview ads
                    setUpAndLoadNativeExpressAds();//to load ads
                }

                //Refresh the RecyclerView
                adapter.notifyDataSetChanged();
                loading = false;
            }
        }catch (Exception e) {
            // On failure the stored copy of the current page is removed, so the next request for
            // it goes to the network.
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                if(db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno))>0) {db.deleteResponse("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno));}
            }
        }
    }

    public void resultcode3() {
        // Starts recipe page 1 after the video step, with the same pattern: a stored copy keyed by
        // the URL without a page number is parsed and shown through resultcode, then the request
        // is sent either way. Exceptions are swallowed.
        try{
            searchTask = new GetData();
            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
            String url22 = "http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2;

            if(db.getResponseCount(url22)>0) {
                String responseoffline = db.getResponse(url22);
                asyncprocess(responseoffline);
                resultcode();
            }
            searchTask.execute(url22);//main recipe listview
        }catch (Exception e) {}

    }

    /**
     * Fetches the video search off the main thread and, back on it, either just refreshes the
     * stored copy or parses the result and starts the recipe step.
     */
    public class GetData3 extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params1) {
            // Reads the whole response line by line into one string, dropping line breaks, which
            // JSON parsing does not need. Any failure returns null, including an HTTP error
            // status, since getInputStream throws for those.
            URL url;
            BufferedReader ins = null;
            try {
                HttpURLConnection conn;
                url = new URL(params1[0]);
                conn = (HttpURLConnection) url.openConnection();

                ins = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));

                StringBuffer buffer = new StringBuffer("");String line;
                while ((line = ins.readLine()) != null) {
                    buffer.append(line);
                }
                ins.close();return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally{
                try {
                    if (ins != null) {ins.close();}
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{

                // A null result, a quota error or any response containing an "error" key is
                // replaced by a search response with zero items, so the recipe search still starts
                // and an empty video row is shown.
                if (result == null  || result.contains("dailyLimitExceeded") || result.contains("\"error\"")) {result = "{\n" +
                        " \"kind\": \"youtube#searchListResponse\",\n" +
                        " \"etag\": \"\\\"dummy\\\"\",\n" +
                        " \"regionCode\": \"IN\",\n" +
                        " \"pageInfo\": {\n" +
                        "  \"totalResults\": 0,\n" +
                        "  \"resultsPerPage\": 50\n" +
                        " },\n" +
                        " \"items\": []\n" +
                        "}";}

                if (result != null) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");

                    // Rebuilt from the same parts as in loadingPopup so it matches that cache key.
                    String VIDEOLIST = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=" + searchquery + getActivity().getString(R.string.recipes) + "&regionCode=" + land + "&type=video&key=" + getActivity().getString(R.string.youtube_key);

                    int response = db.getResponseCount(VIDEOLIST);
                    // If a stored copy existed, loadingPopup already showed it and called
                    // resultcode3, so the fresh result only replaces the stored copy and appears
                    // on the next visit; only when nothing was stored is it parsed and the recipe
                    // step started now.
                    if(response>0) {
                        db.deleteResponse(VIDEOLIST);
                    } else if(response==0) {
                        asyncprocess2(result);
                        resultcode3();
                    }
                    // Stored in both cases, including the zero-item substitute when the request
                    // failed.
                    db.addoffline(new Contact(VIDEOLIST, result));

                }

            }catch (Exception e) {
                // Runs only while the fragment is attached: logs an exception_page event and opens
                // an email chooser whose body holds the exception, the line of its top stack
                // frame, this class name and the raw response.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle(); bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    Intent intent;intent = new Intent(Intent.ACTION_SENDTO);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:"));// only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    // Used in the subject when the package info lookup fails.
                    String versionName = "vX.XX";
                    try {
                        PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        versionName = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e1) {}
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + versionName);
                    intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : "+this.getClass().getName().toString()+ "\n\nResponse Data : "+result+"\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n_________________\n" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }

        }
    }

    //recipe load more
    public class GetData2 extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params1) {
            URL url;
            BufferedReader ins = null;
            try {
                HttpURLConnection conn;
                url = new URL(params1[0]);
                conn = (HttpURLConnection) url.openConnection();

                ins = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));

                StringBuffer buffer = new StringBuffer("");String line;
                while ((line = ins.readLine()) != null) {
                    buffer.append(line);
                }
                ins.close();return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally{
                try {
                    if (ins != null) {ins.close();}
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{

                // A failed page request opens the connection dialog only when this page has no
                // stored copy; with a stored copy the page was already shown from it, and only the
                // spinners are hidden.
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);progressbacklin.setVisibility(View.GONE);loadprogress.setVisibility(View.GONE);

                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                    if(db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno))==0) {

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);

                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        final View textEntryView = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView favoritesText = (TextView) textEntryView.findViewById(R.id.item9);
                        TextView shoppingListText = (TextView) textEntryView.findViewById(R.id.item10);
                        // The dialog cannot be cancelled, so one button or a link must close it.
                        // Retry requests the same page number again and sets loading; Exit acts as
                        // a back press; Cancel steps pageno back and clears loading, so the next
                        // scroll near the end asks for this page again.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(textEntryView).setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichbutton) {

                                progressbacklin.setVisibility(View.VISIBLE);loadprogress.setVisibility(View.VISIBLE);
                                loadMoreTask = new GetData2();
                                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                                String url = "http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno);
                                loadMoreTask.execute(url);loading = true;
                            }
                        }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichbutton) {getActivity().onBackPressed();}}).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichbutton) {pageno--;loading = false;}}).create();
                        conDialog.show();

                        // The favorites and shopping list links in the dialog body pop the current
                        // back stack entry, open that screen in frame_container with slide
                        // animations on the back stack, then dismiss the dialog.
                        favoritesText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();FragmentTransaction fts = fragmentManager1.beginTransaction();fts.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);fts.replace(R.id.frame_container, fragment2,"favorites").addToBackStack("favorites").commit();
                                try{conDialog.dismiss();} catch(Exception e){Log.e(e.getClass().getName(), e.getMessage(), e);}
                            }
                        });

                        shoppingListText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment4 = new ShoppinglistFragment();
                                FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();FragmentTransaction fts3 = fragmentManager3.beginTransaction();fts3.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);fts3.replace(R.id.frame_container, fragment4,"shoppinglist").addToBackStack("shoppinglist").commit();
                                try{conDialog.dismiss();} catch(Exception e){Log.e(e.getClass().getName(), e.getMessage(), e);}
                            }
                        });

                    }

                }
                else {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                    int response = db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno));
                    // A stored page was already shown when the scroll listener fired, so fresh
                    // data only replaces it; otherwise it is parsed here and shown through
                    // resultcode2.
                    if(response>0) {db.deleteResponse("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno));} else if(response==0)
                    {
                        asyncprocess(result);resultcode2();
                    }

                    // Stored under this page's URL, in place of the copy deleted above.
                    db.addoffline(new Contact("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2+"&pageno="+Integer.toString(pageno), result));
                }

            }catch (Exception e) {
                // Same report as in GetData3, but the subject carries only the app name, with no
                // version.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle(); bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    Intent intent;intent = new Intent(Intent.ACTION_SENDTO);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:"));// only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : "+this.getClass().getName().toString()+ "\n\nResponse Data : "+result+"\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n_________________\n" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }

        }
    }

    //main
    public class GetData extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params1) {
            URL url;
            BufferedReader ins = null;
            try {
                HttpURLConnection conn;
                url = new URL(params1[0]);
                conn = (HttpURLConnection) url.openConnection();

                ins = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
                StringBuffer buffer = new StringBuffer("");String line;
                while ((line = ins.readLine()) != null) {
                    buffer.append(line);
                }
                ins.close();return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally{
                try {
                    if (ins != null) {ins.close();}
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{

                // A failed first-page request opens the dialog only when no stored copy was shown;
                // here Exit finishes the whole activity and Cancel leaves this screen with a back
                // press.
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                    if(db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2)==0) {

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_searchresult", bundle);

                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        final View textEntryView = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView favoritesText = (TextView) textEntryView.findViewById(R.id.item9);
                        TextView shoppingListText = (TextView) textEntryView.findViewById(R.id.item10);
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(textEntryView).setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichbutton) {

                                // Retry starts a new first-page request and shows the search
                                // spinner again; the dialog closes on its own after a button
                                // press.
                                searchTask = new GetData();
                                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                                String url22 = "http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2;
                                loadprogress1.setVisibility(View.VISIBLE);
                                searchTask.execute(url22);//main recipe listview
                            }
                        }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichbutton) {getActivity().finish();}}).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichbutton) {getActivity().onBackPressed();}}).create();
                        conDialog.show();

                        favoritesText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();FragmentTransaction fts = fragmentManager1.beginTransaction();fts.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);fts.replace(R.id.frame_container, fragment2,"favorites").addToBackStack("favorites").commit();
                                try{conDialog.dismiss();} catch(Exception e){Log.e(e.getClass().getName(), e.getMessage(), e);}
                            }
                        });

                        shoppingListText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment4 = new ShoppinglistFragment();
                                FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();FragmentTransaction fts3 = fragmentManager3.beginTransaction();fts3.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);fts3.replace(R.id.frame_container, fragment4,"shoppinglist").addToBackStack("shoppinglist").commit();
                                try{conDialog.dismiss();} catch(Exception e){Log.e(e.getClass().getName(), e.getMessage(), e);}
                            }
                        });

                    }

                }
                else {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String code1 = prefs.getString("lang", "");String code2 = prefs.getString("region", "");
                    int response = db.getResponseCount("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2);
                    // A stored first page was already shown through resultcode3, so fresh data
                    // only replaces it; otherwise it is parsed and resultcode builds the list now.
                    if(response>0) {db.deleteResponse("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2);} else if(response==0)
                    {
                        asyncprocess(result);resultcode();
                    }

                    db.addoffline(new Contact("http://203.0.113.10/~appserver/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch2.php?q=" + searchquery+"&lang="+code1+"&region="+code2, result));
                }

            }catch (Exception e) {
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle(); bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    Intent intent;intent = new Intent(Intent.ACTION_SENDTO);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:"));// only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    String versionName = "vX.XX";
                    try {
                        PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        versionName = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e1) {}
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + versionName);
                    intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : "+this.getClass().getName().toString()+ "\n\nResponse Data : "+result+"\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n_________________\n" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Clears both item lists and cancels every task still running; a cancelled AsyncTask skips
        // onPostExecute, so no handler adds to the lists after this.
        allItems.clear();allItems2.clear();
        try {
            if(searchTask!=null){searchTask.cancel(true);}
            if(loadMoreTask!=null){loadMoreTask.cancel(true);}
            if(videoTask!=null){videoTask.cancel(true);}
        }catch (Exception e){Log.e(e.getClass().getName(), e.getMessage(), e);}
        if(loadprogress1!=null){loadprogress1.setVisibility(View.GONE);}
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        // Detaches the adapter only if one was created; with no results the list never had one.
        if (adapter != null){list.setAdapter(null);}
        super.onDestroy();
    }

    /**
     * Recipient list for the error-report email built in the response handlers.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@app.example"};
    }


}
