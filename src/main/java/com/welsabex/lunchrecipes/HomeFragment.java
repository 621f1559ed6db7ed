/*
 * Shows the home feed of recipe categories in a grid and drives the search box shared through
 * MainActivity. On start it builds a request link from the saved language and region, the device
 * ANDROID_ID and string resources. A response already cached under that link is parsed and shown
 * at once, while GetData fetches a fresh copy; the fresh copy is compared with the cache, offered
 * through a refresh snackbar when it differs, and then stored. asyncprocess turns the JSON into
 * grid items and delimited strings, and resultcode splits those strings into a header item at
 * position 0, inserts native ad slots for non-premium users and attaches the adapter. The search
 * listeners keep typed history in DatabaseHandler, fetch suggestions with GetData2 when a term is
 * exactly three characters long, and open SearchResults for a chosen query.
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
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen fragment. Its view is inflated in onCreateView, but all wiring happens in
 * onActivityCreated, which depends on rootView already being set.
 */
@SuppressWarnings("ALL")
public class HomeFragment extends Fragment {
    RecyclerView list;
    private GridLayoutManager lLayout;
    /**
     * Static, so the font loaded by one instance is shared by every HomeFragment instance.
     */
    private static Typeface itypeFace;
    View rootView;
    /**
     * Scratch strings filled by asyncprocess. The p-prefixed ones gather every personaldata entry
     * joined with the "xstream" separator; the t-prefixed ones hold the first banner entry.
     */
    String photos,qphotos,headings,pphotos,pqphotos,pheadings,pduration,tphotos,tqphotos,theadings;
    /**
     * Results of splitting the p-prefixed strings on "xstream". Entries at the same index describe
     * the same personal item.
     */
    String[] pmStrings ,pmqphotos,pmheadings,pmduration;
    ProgressBar loadprogress;
    String android_id;
    /**
     * Videofeed fields, each gathered by asyncprocess as one string with an "xstream" after every
     * entry, so that resultcode can split them into parallel arrays.
     */
    String auther, autherimg, storytitle, storyurl, storyimgurl,storydesc;
    Snackbar refreshsnackbar;
    GetData dataTask;
    /**
     * Prediction strings from the latest GetData2 run, rebuilt from that task's found list in
     * onPostExecute.
     */
    List<String> searches = new ArrayList<>();
    GetData2 searchTask;
    DatabaseHandler db;
    String[] tmStrings, tmqphotos, tmheadings;
    /**
     * Stays null until resultcode has built the feed. onActivityCreated reloads whenever it is
     * null or allItems is empty.
     */
    RecyclerViewAdapterHome adapter = null;
    /**
     * Backing list for the adapter: the ItemObjectHome header at 0, ItemObjectFav tiles after it,
     * and, for non-premium users, ad views inserted at positions 3 and 10.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * Position read by myRunnable; it steps from 3 to 10.
     */
    int adIndex = 3;
    /**
     * Position where addNativeExpressAds inserts the next ad view: 3 first, then 10.
     */
    int adInsertIndex = 3;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle Bundle){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        return rootView;
    }

    /**
     * Inserts empty ad views into allItems before any ads are loaded. Trace: adInsertIndex is 3,
     * so a view is added at 3 and the index becomes 10; the loop repeats, adds a second view at 10
     * and breaks. The second position counts the first ad, since the earlier insert shifted every
     * later item by one. If the list holds fewer than 10 items after the first insert, add throws,
     * and the exception reaches the catch in resultcode.
     */
    private void addNativeExpressAds() {
        while(adInsertIndex==3||adInsertIndex==10) {
            final UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.ad_content_install, null);
            allItems.add(adInsertIndex, adView);
            if (adInsertIndex==3){
                adInsertIndex=10;
            }
            else{
                break;
            }
        }
    }
    private void setUpAndLoadNativeExpressAds() {
        try {
            // post queues the runnable on the main thread, so ad loading starts only after
            // resultcode has returned and the adapter is attached.
            list.post(myRunnable);
        }
        catch (Exception e){
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        }
    }
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Casts the items at 3 and 10 to UnifiedNativeAdView. If either item is not an ad
                // view, the cast throws, the catch below swallows it, and no ad request is made.
                while (adIndex == 3 || adIndex == 10) {
                    UnifiedNativeAdView adItem = (UnifiedNativeAdView) allItems.get(adIndex);
                    if (adIndex == 3) {
                        adIndex = 10;
                    } else if (adIndex == 10) {
                        break;
                    }
                }
                // Only the ad at 3 is requested here; the load callbacks chain on to 10.
                loadNativeExpressAd(3);
            }
            catch (Exception e){

            }
        }
    };
    /**
     * Requests one native ad for the placeholder view at index. For index 3, both success and
     * failure go on to request index 10, while index 10 goes no further, so one chain makes at
     * most two requests. Any exception, including the deliberate ClassCastException, is swallowed
     * and ends the chain.
     */
    private void loadNativeExpressAd(final int index) {
        try {

            Object item = allItems.get(index);
            if (!(item instanceof UnifiedNativeAdView)) {
                // Guards against a position that holds a recipe item instead of an ad view, for
                // example when the list was too short for the inserts.
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

            // The ad unit id comes from a string resource.
            AdLoader.Builder adLoader = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));

            adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // adView is the placeholder captured from allItems, so filling it updates the
                    // row the adapter already shows.
                    populateContentAdView(unifiedNativeAd, adView);

                    // Load the next ad after the first one.
                    if (index != 10) {
                        loadNativeExpressAd(10);
                    }
                }
            });


            // The failure path chains to index 10 just as the success path does, so a failed first
            // ad still lets the second one load.
            AdLoader adLoader1 = adLoader.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (index != 10) {
                        loadNativeExpressAd(10);
                    }
                }
            }).build();
            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            // termsaccept defaults to 0 when unset. Only the value 2 changes the request.
            Integer termsaccepted = Integer.valueOf(prefs.getInt("termsaccept", 0));
            if (termsaccepted != 2) {
                adLoader1.loadAd(new AdRequest.Builder().build());
            } else {
                Bundle extras = new Bundle();
                // npa=1 in the AdMob network extras asks for non-personalized ads.
                extras.putString("npa", "1");

                adLoader1.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Binds a loaded native ad to its view. The headline, media and call-to-action views are
     * registered and filled before setNativeAd, so the ad view knows its asset views when the ad
     * is attached.
     */
    private void populateContentAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView){
        // Makes the call-to-action view visible only once an ad has actually loaded.
        adView.findViewById(R.id.contentad_call_to_action).setVisibility(View.VISIBLE);
        // Register the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        // Set other ad assets.

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getImages();
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The integer resource can differ by device configuration. A value of 2 gives a one-column
        // grid; any other value gives two columns.
        int sizeFinder = getResources().getInteger(R.integer.screen_size_finder);
        int mScreenSize = 2;
        if (sizeFinder==2) {
            mScreenSize = 1;
        }else{
            mScreenSize = 2;
        };
        final int screensize = mScreenSize;

        lLayout = new GridLayoutManager(getActivity(), screensize );
        // The header at position 0 spans every column. With 2 columns it takes 2 spans and each
        // tile or ad takes 1, so two share a row.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position==0){
                    return screensize;
                }
                // the first item spans the full width, the others take one column
                return 1;
            }
        });
        list = (RecyclerView) rootView.findViewById(R.id.list);
        // Fixed size tells RecyclerView that content changes do not resize the list itself.
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        itypeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle homea = new Bundle();
        homea.putString("home","home");
        mFirebaseAnalytics.logEvent("home_page", homea);
        // ANDROID_ID is sent as the userid parameter, so it also becomes part of the cache key for
        // the feed response.
        android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Local database used for search history and for cached responses keyed by their request
        // link.
        db = new DatabaseHandler(getActivity());
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatehome);

        // The search box is a static on MainActivity shared with other screens. It is cleared
        // before the history is re-added so entries are not duplicated each time this fragment
        // starts.
        MainActivity.search.setVisibility(View.VISIBLE);
        MainActivity.search.clearSearchable();
        List<Contact> f = db.getallsearches();
        for (Contact cn : f) {
            SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
            MainActivity.search.addSearchable(option);
        }

        MainActivity.search.setLogoText(getActivity().getString(R.string.search_for_recipes));
        MainActivity.search.setHint(getActivity().getString(R.string.search_for_recipes));
        MainActivity.search.setMenuListener(new com.quinny898.library.persistentsearch.SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                // The search box's menu button opens the navigation drawer.
                MainActivity.result.openDrawer();

            }

        });

        MainActivity.result.setSelection(1L,false);
        MainActivity.search.setSearchListener(new com.quinny898.library.persistentsearch.SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
                // History is reloaded on every open so that terms saved by earlier searches show
                // up.
                MainActivity.search.clearSearchable();
                List<Contact> fa = db.getallsearches();
                for (Contact cna : fa) {
                    SearchResult optionva = new SearchResult(cna.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                    MainActivity.search.addSearchable(optionva);


                }
            }

            @Override
            public void onSearchClosed() {
                // Reads the name of the top back stack entry, so at least one entry must exist.
                // Only screens whose entry is named "home" keep the search box visible when it
                // closes.
                int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                String name = getActivity().getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName();

                if (name.equals("home")) {

                } else {
                    MainActivity.search.hideCircularly(getActivity());
                }

            }

            @Override
            public void onSearchTermChanged(String term) {
                // React to the search term changing
                if (term.length() == 3) {
                    // History entries go in first; GetData2 appends server predictions after them
                    // when it finishes.
                    MainActivity.search.clearSearchable();
                    List<Contact> fav = db.getallsearches();
                    for (Contact cn : fav) {
                        SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                        MainActivity.search.addSearchable(option);
                    }
                    // A new task every time, since an AsyncTask instance can be executed only
                    // once. Only the latest one is kept for cancelling in onDestroy.
                    searchTask = new GetData2();
                    searches.clear();
                    String query = term;
                    try {
                        // Encodes the term for use in the query string. If encoding failed, the
                        // raw term would be sent unchanged.
                        query = URLEncoder.encode(term, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    String link = "http://203.0.113.10/~recipeapp/recipes2/searchprediction.php?query=" + query;


                    searchTask.execute(link);



                }
            }

            @Override
            public void onSearch(String searchTerm) {


                try {
                    // A term is stored only when its count is zero, which keeps history free of
                    // duplicates. Database errors are ignored so the search still opens.
                    if (db.searchcount(searchTerm) == 0) {
                        db.addsearches(searchTerm);

                    }
                } catch (Exception e) {

                }

                Fragment newcontentFragment = new SearchResults();
                Bundle bundle = new Bundle();
                // SearchResults reads the query from the "searchquery" argument.
                bundle.putString("searchquery", searchTerm);
                newcontentFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // update the main content by replacing fragments
                FragmentTransaction ftransaction = fragmentManager.beginTransaction();
                ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                ftransaction.replace(R.id.frame_container, newcontentFragment, "search");

                // The back stack entry is named "search", so onSearchClosed hides the search box
                // on this screen.
                ftransaction.addToBackStack("search");
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state.
                ftransaction.commitAllowingStateLoss();


            }

            @Override
            public void onSearchCleared() {

            }

            @Override
            public void onResultClick(final SearchResult result) {
                //React to a result being clicked
                try {
                    // Clicked suggestions are stored in history as well, and the toolbar shows the
                    // chosen text.
                    if (db.searchcount(result.toString()) == 0) {
                        db.addsearches(result.toString());
                    }

                    MainActivity.toolbar.setTitle(result.toString());
                }
                catch (Exception e){

                }
                Fragment newcontentFragment = new SearchResults();
                Bundle bundle = new Bundle();
                bundle.putString("searchquery", result.toString());
                newcontentFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // update the main content by replacing fragments
                FragmentTransaction ftransaction = fragmentManager.beginTransaction();
                ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                ftransaction.replace(R.id.frame_container, newcontentFragment, "search");
                ftransaction.addToBackStack("search");
                ftransaction.commit();
            }

        });
        // A fresh instance, or one whose items were cleared in onDestroy, loads the feed.
        // Otherwise the existing items are shown again without a network call.
        if (adapter == null || allItems.size()==0) {
            loadingPopup();
        } else {
            loadprogress.setVisibility(View.GONE);
            adapter=new RecyclerViewAdapterHome(getActivity(),allItems);
            list.setAdapter(adapter);
        }
    }
    /**
     * Starts the feed load. The link is also the cache key, so a change to the language or region
     * preference selects a different cache entry. Every other place that rebuilds this link must
     * produce the same string, or cache lookups will miss.
     */
    private void loadingPopup() {
        dataTask = new GetData();
        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String learning = prefs.getString("lang", "");
        String region = prefs.getString("region", "");
        String link="http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories4.php?userid="+android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+learning+"&region="+region+"&catname="+getActivity().getString(R.string.catname)+"&appvideos="+getActivity().getString(R.string.appvideos);
        // On a cache hit the cached JSON is parsed and shown at once. The request below still
        // runs, so onPostExecute can compare it and refresh the cache.
        if (db.getResponseCount(link)>0){
            String result =  db.getResponse(link);
            asyncprocess(result);
            resultcode();
        }
        dataTask.execute(link);
    }

    /**
     * Parses the feed JSON, which must contain the arrays "data", "banner", "personaldata" and
     * "videofeed". Every exception is swallowed, so a payload that fails part way leaves the
     * fields unset, still null on a first run, or partly built. resultcode then fails when
     * splitting them and deletes the cached response.
     */
    public void asyncprocess(final String result) {

        try {
            String jsonStr = result;
            JSONObject sr = new JSONObject(jsonStr);
            JSONArray dataJsonArr = (JSONArray) sr.get("data");
            JSONArray bannerArray = (JSONArray) sr.get("banner");
            JSONArray personaldataArray = (JSONArray) sr.get("personaldata");
            JSONArray videofeedArr = (JSONArray) sr.get("videofeed");

            photos = "";
            qphotos = "";
            headings = "";


            // Stops one short of the array length, so the last "data" entry gives no tile. With 5
            // entries, i runs from 0 to 3 and 4 ItemObjectFav tiles are appended.
            for (int i = 0; i < dataJsonArr.length()-1; i++) {


                JSONObject obj = (JSONObject) dataJsonArr.get(i);
                photos = (String) obj.get("source");
                qphotos = (String) obj.get("qsource");
                headings = (String) obj.get("lang");
                allItems.add(new ItemObjectFav(headings,qphotos,photos));

            }
            tphotos = "";
            tqphotos = "";
            theadings = "";

            // Only the first banner entry is used. An empty array throws here and skips everything
            // that follows.
            JSONObject banner = (JSONObject) bannerArray.get(0);
            tphotos = (String) banner.get("img");
            tqphotos = (String) banner.get("idstring");
            theadings = (String) banner.get("title");

            pphotos = "";
            pqphotos = "";
            pheadings = "";
            pduration = "";
            for (int i = 0; i < personaldataArray.length(); i++) {

                JSONObject obj = (JSONObject) personaldataArray.get(i);
                // Each value is followed by "xstream", so splitting in resultcode yields one
                // element per entry.
                pphotos += (String) obj.get("source") + "xstream";
                pqphotos += (String) obj.get("qsource") + "xstream";
                pheadings += (String) obj.get("lang") + "xstream";
                String duration = (String) obj.get("duration");
                // An empty duration becomes a single space so the arrays stay aligned, because
                // split drops trailing empty strings. Durations "10" and "" give "10xstream
                // xstream", which splits into ["10", " "]; storing "" would give
                // "10xstreamxstream", which splits into ["10"] only.
                if (!(duration.equals(""))) {
                    pduration += duration + "xstream";
                } else {
                    pduration += " " + "xstream";
                }

            }

            storyurl = "";
            storyimgurl = "";
            storytitle = "";
            storydesc = "";
            auther = "";
            autherimg = "";

            // The six videofeed fields are joined the same way, so their split arrays line up by
            // index.
            for (int i = 0; i < videofeedArr.length(); i++) {
                JSONObject obj = (JSONObject) videofeedArr.get(i);
                storyurl += (String) obj.get("storyurl") + "xstream";
                storyimgurl += (String) obj.get("storyimgurl") + "xstream";
                storytitle += (String) obj.get("storytitle") + "xstream";
                storydesc += (String) obj.get("storydesc") + "xstream";
                auther += (String) obj.get("auther") + "xstream";
                autherimg += (String) obj.get("autherimg") + "xstream";

            }
        }
        catch (Exception e){

        }


    }

    /**
     * Turns the gathered strings into the header and attaches the adapter. It must run after
     * asyncprocess. Splitting an empty string yields one empty element, so an empty personaldata
     * array still gives arrays of length 1.
     */
    public void resultcode() {
        try {
            loadprogress.setVisibility(View.GONE);
            pmStrings = pphotos.split("xstream");
            pmqphotos = pqphotos.split("xstream");
            pmheadings = pheadings.split("xstream");
            pmduration = pduration.split("xstream");
            String[] urLs = storyurl.split("xstream");
            String[] imgurLs = storyimgurl.split("xstream");
            String[] titles = storytitle.split("xstream");
            String[] descs = storydesc.split("xstream");
            String[] auther1s = auther.split("xstream");
            String[] autherimgs = autherimg.split("xstream");
            // Inserted at 0 after the tiles have been appended, so the header comes first, and it
            // is the item the span lookup stretches across the grid.
            allItems.add(0,new ItemObjectHome(tphotos,tqphotos,theadings,pmStrings,pmqphotos,pmheadings,pmduration,urLs,imgurLs,titles,descs,auther1s,autherimgs));
            SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            // premiumuser defaults to 0. Only 0 gets ad slots; any other value skips ads.
            Integer learntype = Integer.valueOf(prefs.getInt("premiumuser", 0));
            if (learntype == 0) {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }
            // Created after the ads are inserted so the adapter sees the final list. The posted ad
            // runnable runs after this line.
            adapter = new RecyclerViewAdapterHome(getActivity(), allItems);
            list.setAdapter(adapter);
        }
        catch (Exception e){
            e.printStackTrace();
            // Any failure here deletes the cached response for the same link, so the next load
            // does not reparse the same payload.
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String learning = prefs.getString("lang", "");
                String region = prefs.getString("region", "");

                if (db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos)) > 0) {
                    db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos));

                }
            }
        }


    }
    /**
     * Downloads the feed on a background thread and reconciles it with the cache on the main
     * thread.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                URL url = null;
                BufferedReader reader = null;

                try {
                    // create the HttpURLConnection
                    url = new URL(urls[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    // create a buffered reader for reading data efficiently
                    InputStream in = new BufferedInputStream(connection.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                    // Use a string buffer to get the response as a string
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // readLine drops line breaks, so a multi-line body is joined into one string,
                    // which does not change how the JSON parses.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    reader.close();
                    // hand the response to onPostExecute
                    return buffer.toString();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
            // null tells onPostExecute that the download failed.
            return null;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                if (result != null) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String learning = prefs.getString("lang", "");
                    String region = prefs.getString("region", "");
                    // Counts the cached rows for exactly the link built in loadingPopup.
                    int responseCount = db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos));

                    if (responseCount > 0) {
                        // Any difference between the cached and the fresh text shows an indefinite
                        // snackbar; identical text shows nothing.
                        if (!db.getResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos)).equals(result)) {
                            refreshsnackbar = Snackbar
                                    .make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            // Refresh pops the current entry and pushes a new
                                            // HomeFragment under the name "home", which reloads
                                            // from the cache written below.
                                            fragmentManager.popBackStack();

                                            // update the main content by replacing fragments
                                            HomeFragment newContentFragment = new HomeFragment();
                                            FragmentTransaction ftransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                            ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            ftransaction.replace(R.id.frame_container, newContentFragment, "home");
                                            ftransaction.addToBackStack("home");
                                            ftransaction.commit();


                                        }
                                    });

                            refreshsnackbar.show();
                        }
                        // The old row is removed before the fresh response is stored at the end of
                        // this branch, so the new copy replaces it.
                        db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos));
                    } else if (responseCount == 0) {
                        // Nothing was cached, so nothing has been shown yet; the fresh result is
                        // parsed and displayed here.
                        asyncprocess(result);
                        resultcode();
                    }

                    // Runs after both branches, so the latest response becomes the cache for the
                    // next launch.
                    db.addoffline(new Contact("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos), result)); // Inserting Contact

                } else {
                    // Download failed. If a cached copy exists it is already on screen and nothing
                    // more happens.
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String learning = prefs.getString("lang", "");
                    String region = prefs.getString("region", "");


                    if (db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos)) == 0) {
                        // no cached data: offer the offline options
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle homex = new Bundle();
                        homex.putString("connection","error");
                        mFirebaseAnalytics.logEvent("connection_error_home", homex);
                        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                        View promptView = layoutInflater.inflate(R.layout.custom_offline_alertbox, null);
                        final TextView item9 = (TextView) promptView.findViewById(R.id.item9);
                        final TextView item10 = (TextView) promptView.findViewById(R.id.item10);
                        // Not cancelable, so the user has to choose a button or one of the two
                        // shortcuts.
                        AlertDialog alertD = new AlertDialog.Builder(getActivity()).
                                setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(promptView).
                                        setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A new task is required because the failed one has
                                                // already executed.
                                                dataTask = new GetData();
                                                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                                String learning = prefs.getString("lang", "");
                                                String region = prefs.getString("region", "");
                                                String link = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos);
                                                loadprogress.setVisibility(View.VISIBLE);
                                                dataTask.execute(link);
                                            }
                                        }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Exit closes the whole activity; Cancel acts as a back
                                        // press.
                                        getActivity().finish();

                                    }
                                }).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().onBackPressed();

                                    }
                                }).create();
                        alertD.show();


                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment newcontentFragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                // popBackStack is queued rather than run at once, so the count
                                // stays fixed during the loop and one pop is queued per existing
                                // entry, emptying the stack before the new screen is added.
                                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                                    fragmentManager.popBackStack();
                                }
                                // update the main content by replacing fragments

                                FragmentTransaction ftransaction = fragmentManager.beginTransaction();
                                ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
                                ftransaction.replace(R.id.frame_container, newcontentFragment, "favorites");
                                ftransaction.addToBackStack("favorites");
                                ftransaction.commit();
                                try {
                                    // Navigation is committed first; a failure to dismiss is only
                                    // logged.
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });


                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment newcontentFragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                                    fragmentManager.popBackStack();
                                }
                                // update the main content by replacing fragments

                                FragmentTransaction ftransaction = fragmentManager.beginTransaction();
                                ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
                                ftransaction.replace(R.id.frame_container, newcontentFragment, "shoppinglist");
                                ftransaction.addToBackStack("shoppinglist");
                                ftransaction.commit();
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }

                }
            } catch (Exception e) {
                // If handling the response throws, the event is logged and the cached response is
                // deleted so a bad payload is not reused.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle homex = new Bundle();
                    homex.putString("exception","exception");
                    mFirebaseAnalytics.logEvent("exception_page", homex);
                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String learning = prefs.getString("lang", "");
                    String region = prefs.getString("region", "");

                    if (db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos)) > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newcategories4.php?userid=" + android_id + "&appname=" + getActivity().getString(R.string.appname) + "&lang=" + learning + "&region=" + region + "&catname=" + getActivity().getString(R.string.catname) + "&appvideos=" + getActivity().getString(R.string.appvideos));

                    }
                }
            }

        }
    }
    /**
     * Fetches search predictions. Both the download and the JSON parsing run on the background
     * thread; only the UI update happens in onPostExecute.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        /**
         * Filled in doInBackground and read in onPostExecute after the task completes.
         */
        private final List<String> found = new ArrayList<>();

        @Override
        protected String doInBackground(String... urls) {
            URL url = null;
            BufferedReader reader = null;

            try {
                // create the HttpURLConnection
                url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // create a buffered reader for reading data efficiently
                InputStream in = new BufferedInputStream(connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                // Use a string buffer to get the response as a string
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                String result = buffer.toString();
                String jsonStr = result;
                JSONObject sr = new JSONObject(jsonStr);
                JSONArray dataJsonArr = (JSONArray) sr.get("data");


                // As in asyncprocess, the last "data" entry is skipped; each remaining entry
                // contributes its "qsource" string.
                for (int i = 0; i < dataJsonArr.length()-1; i++) {

                    JSONObject obj = (JSONObject) dataJsonArr.get(i);
                    found.add((String) obj.get("qsource"));

                }

                // The raw body is returned only as a success signal; the predictions travel
                // through found.
                return result;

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
            // null, from any failure including bad JSON, makes onPostExecute do nothing.
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                searches.clear();
                searches.addAll(found);

                try {
                    // The search box is not cleared here, so predictions, shown with the search
                    // icon, follow the history entries added when the term reached three
                    // characters.
                    for (int i = 0; i < searches.size(); i++) {

                        SearchResult option2 = new SearchResult(searches.get(i), getResources().getDrawable(R.drawable.ic_search));
                        MainActivity.search.addSearchable(option2);
                    }
                } catch (Exception e) {
                    if (getActivity() != null) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle homex = new Bundle();
                        homex.putString("exception","exception");
                        mFirebaseAnalytics.logEvent("exception_page", homex);
                        // If adding suggestions fails, a mail chooser opens with a report
                        // prefilled with the exception, the line of its first stack frame, the
                        // class name and the raw response.
                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setData(Uri.parse("mailto:"));

                        emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                        // Uses only the first stack frame for the line number.
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\n" + "Line no : " + e.getStackTrace()[0].getLineNumber() + "\n" + "Classname : " + getClass().getName().toString() + "\n\n" + "Response Data : " + result + "\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. " + "\n_________________\n\n");
                        getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));

                    }
                }
            }
        }
    }
    @Override
    public void onStop () {
        // An indefinite snackbar would otherwise stay visible after the screen stops.
        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelled AsyncTasks call onCancelled instead of onPostExecute, so no callback touches
        // this fragment after it is destroyed.
        if (dataTask != null) {dataTask.cancel(true);}
        if (searchTask != null) {searchTask.cancel(true);}
        if (loadprogress != null) {loadprogress.setVisibility(View.GONE);}
        if (adapter != null) { list.setAdapter(null); }
        // Clearing the list makes the check in onActivityCreated reload if this instance is shown
        // again.
        allItems.clear();
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 100 carries speech recognition results. The first recognized phrase
            // becomes the search query.
            case 100:
                // data must be non-null, and the result list is assumed to hold at least one
                // phrase for get(0).
                if (resultCode == getActivity().RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    Fragment newcontentFragment = new SearchResults();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchquery", result.get(0));
                    newcontentFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // update the main content by replacing fragments
                    FragmentTransaction ftransaction = fragmentManager.beginTransaction();
                    ftransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    ftransaction.replace(R.id.frame_container, newcontentFragment, "search");
                    ftransaction.addToBackStack("search");
                    ftransaction.commitAllowingStateLoss();


                }
                break;
        }
    }
    /**
     * Returns the recipient array for the feedback mail; EXTRA_EMAIL expects a String array.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipeapp.example"};
    }
}
