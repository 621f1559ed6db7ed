/*
 * Shows a paged grid of video stories fetched as JSON from a server, with native ad views placed
 * among them, and caches each response in a local database keyed by its request URL. The first
 * page is loaded through loadingPopup and GetData, and later pages through a scroll listener and
 * GetData2. Both paths first render any cached copy of the response, then fetch from the network
 * and store the fresh result. asyncprocess appends parsed items to the shared allItems list, and
 * resultcode or resultcode2 then insert ad slots, bind or refresh the adapter and clear the
 * loading flag. When a fetch fails and nothing is cached, a dialog offers retry, exit, cancel or a
 * jump to other screens.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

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

public class VideosFeedGridFragment extends Fragment{

    /**
     * Spacing of ad slots in allItems: ads sit at indices 0, 7, 14 and so on of the growing list,
     * so six content items lie between two ads. addNativeExpressAds, the runnable and
     * loadNativeExpressAd all step by this value, so they only agree while it stays the same
     * between calls; because it is not final, any code can change it at runtime.
     */
    public static int ITEMS_PER_AD = 7;

    /**
     * Kept as a field because both scroll listeners read its item count and last visible position
     * to decide when to request the next page.
     */
    private GridLayoutManager lLayout;
    /**
     * Spinner shown together with progressbacklin while a later page loads; loadprogress1 is the
     * first-load spinner, which resultcode, resultcode2 and both failure branches hide.
     */
    ProgressBar loadprogress;
    ProgressBar loadprogress1;
    LinearLayout progressbacklin;
    View rootView;
    RecyclerView list;
    RecyclerViewAdapterVideo adapter=null;
    /**
     * Display-order list mixing ItemObjectVideo entries and inflated UnifiedNativeAdView slots;
     * the adapter reads this list directly, so each batch of inserts is followed by either a new
     * adapter or notifyDataSetChanged. It is emptied only in onDestroy, so it survives a view
     * being recreated from the back stack.
     */
    List<Object> allItems = new ArrayList<>();
    int lastVisibleItem;
    int totalItemCount;
    private static Typeface typeFace;
    //bodylist variables
    String storyurl;String storyimgurl;String storytitle;String storydesc;String auther;String autherimg;String storytype;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held in a field so onStop can dismiss it; it is created with an indefinite duration and
     * would otherwise stay up.
     */
    Snackbar refreshsnackbar;
    /**
     * Page counter: 0 stands for the first request, whose URL has no page parameter; each scroll
     * trigger increments it before building the next URL, and the cancel button of the page-error
     * dialog takes the increment back.
     */
    int pageno=0;
    Button btnLoadMore;
    /**
     * Response cache: every URL built here is used as a key for getResponseCount, getResponse,
     * deleteResponse and addoffline, so the strings must match exactly across methods for hits to
     * occur.
     */
    DatabaseHandler db;
    /**
     * obj fetches the first page and obj2 later pages. loading is set when a page request starts
     * and cleared by resultcode2 once a non-empty page has been appended; while it is true the
     * scroll listeners start no new request.
     */
    GetData obj=null; GetData2 obj2=null;  boolean loading=false;
    /**
     * How many positions before the end the next page is requested: with 40 items and the last
     * visible item at position 36, 40 <= 36 + 4 triggers a load, while at position 35 it does not.
     */
    int visibleThreshold = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and keeps the root; every view lookup happens later in onActivityCreated
        // through rootView.
        rootView = inflater.inflate(R.layout.fragment_videorecycler, container, false);
        return rootView;
    }
    /**
     * Posting the runnable delays ad loading until the RecyclerView has finished its current
     * layout pass; any exception from post is swallowed.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Post so that the ads are loaded after the RecyclerView has been laid out.
        try {
            list.post(myRunnable);
        }
        catch (Exception e){

        }
    }
    /**
     * Position the runnable's cast loop resumes from; it keeps its value between runs, so each run
     * only walks the slots added since the previous one.
     */
    int adi=0;
    private Runnable myRunnable=new Runnable() {
        @Override
        public void run() {
            try{
                // Walks the ad positions and casts each one to an ad view; a failing cast or
                // out-of-range index throws, the catch below swallows it, and that run then ends
                // without starting the ad chain.
                for(; adi <= allItems.size(); adi += ITEMS_PER_AD){
                    UnifiedNativeAdView nativeExpressAdView = (UnifiedNativeAdView) allItems.get(adi);

                }
                // Always starts the chain at index 0, so every ad slot, including those filled on
                // earlier pages, receives a new request on each run.
                loadNativeExpressAd(0);
            }
            catch (Exception e){

            }

        }
    };


    /**
     * Loads one native ad into the slot at index and, from either the loaded or the failed
     * callback, recurses to index + ITEMS_PER_AD, so requests run one after another rather than in
     * parallel.
     */
    private void loadNativeExpressAd(final int index) {
        // Ends the chain: with 24 items and slots at 0, 7, 14 and 21, the calls go 0, 7, 14, 21
        // and stop at 28.
        if (index >= allItems.size()) {
            return;
        }

        Object item = allItems.get(index);
        // Every index the chain reaches is expected to hold an inflated ad view; anything else
        // stops the chain with this exception.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

        // Ads are loaded one at a time: each loaded or failed ad moves on to the next
        // ad slot in the items list.
        AdLoader.Builder builder =new AdLoader.Builder(getActivity(),  getActivity().getString(R.string.native_ad_unit_content));
        // Asks for portrait images for the ad's media view.
        builder.withNativeAdOptions( new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT )
                .build());
        // On success the ad is bound into its slot view and the chain moves to the next slot.
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // Show the ad.
                        populateContentAdView(unifiedNativeAd, adView);
                        loadNativeExpressAd(index + ITEMS_PER_AD);
                    }
                });

        // A failed slot also advances the chain, so one failure does not leave the later slots
        // without a request.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // This ad failed to load. Attempt to load the next
                // ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        }).build();

        // Stored terms-acceptance value: 2 selects a non-personalized request, and any other
        // value, including the default 0 when nothing is stored, sends a plain request.
        int termsaccept= Integer.valueOf(getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("termsaccept",0));
        if(termsaccept!=2) {
            // Load the Native Express ad.
            adLoader.loadAd( new AdRequest.Builder().build());

        }
        else{
            Bundle extras = new Bundle();
            // The AdMob "npa" extra set to "1" marks the request as one for non-personalized ads.
            extras.putString("npa", "1");
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }
    /**
     * Binds the layout's headline, media and call-to-action views to the ad's assets; setNativeAd
     * is called last so the ad view registers the asset views that were set just before it.
     */
    private void populateContentAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        View button = adView.findViewById(R.id.contentad_call_to_action);
        // Made visible here, so the button only shows once an ad has actually been bound to the
        // slot.
        button.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        MediaView mediaView = (MediaView)adView.findViewById(R.id.contentad_image);

        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        nativeAd.getImages();
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }


    /**
     * Inserts a freshly inflated ad view every ITEMS_PER_AD positions, resuming from adj. Starting
     * empty with 10 items, ads go in at 0 and 7 (size 12) and adj ends at 14; after a page of 9
     * more items (size 21) the next call inserts at 14 and 21 (size 23) and stops with adj at 28.
     * Because the condition is <=, an index equal to the size appends at the end.
     */
    private void addNativeExpressAds() {
        // Insert an ad view every ITEMS_PER_AD positions.
        for(; adj <= allItems.size(); adj += ITEMS_PER_AD){
            // Each slot gets its own inflated view, so every ad can be bound to a separate view.
            UnifiedNativeAdView adView=(UnifiedNativeAdView) getActivity().getLayoutInflater()
                    .inflate(R.layout.listview_row_video_ad,null);
            allItems.add(adj,adView);

        }
    }
    /**
     * Next insertion index for addNativeExpressAds; never reset, which keeps ad spacing continuous
     * across pages.
     */
    int adj=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resource value differs by screen size; values up to 2 give one column, larger ones
        // give one less, so 3 gives 2 and 5 gives 4.
        int spancount=getResources().getInteger(R.integer.screen_size_finder);
        spancount=spancount<=2?1:spancount-1;
        lLayout = new GridLayoutManager(getActivity(),spancount);

        list = (RecyclerView) rootView.findViewById(R.id.list);

        // Tells RecyclerView that item changes do not resize the list view itself, so
        // notifyDataSetChanged does not trigger a full relayout of the parent.
        list.setHasFixedSize(true);

        list.setLayoutManager(lLayout);



        // Logs a page-view event each time the fragment's view is set up, including on return from
        // the back stack.
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("videospage", "videospage");
        mFirebaseAnalytics.logEvent("videospage", bundle);

        db=new DatabaseHandler(getActivity());

        progressbacklin=(LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress=(ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1=(ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch) ;
        // Hides the page-load spinner and its container at start; the first-load spinner
        // loadprogress1 is left as the layout sets it, until a load finishes.
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.kitchen_stories));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides a search view that MainActivity exposes statically, since this screen offers no
        // search.
        MainActivity.search.setVisibility(View.GONE);
        typeFace= ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.buttonFloat);
        // Opens the bookmarks grid on top of this screen; the transaction is added to the back
        // stack so Back returns here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VideosBookmarkGridFragment fragment = new VideosBookmarkGridFragment();
                FragmentTransaction fragmentTransaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                fragmentTransaction.replace(R.id.frame_container, fragment, "videosgrid").addToBackStack("videosgrid").commit();
            }
        });
        // A null adapter means this instance has never loaded, so the first page is fetched.
        // Otherwise the instance kept its fields while only its view was recreated, and the
        // existing allItems are bound again without refetching.
        if(adapter==null){
            loadingPopup();
        }
        else {
            // No first load runs on this path, so the first-load spinner is hidden directly.
            loadprogress1.setVisibility(View.GONE);
            // A premiumuser value of 0, which is also the default when unset, means ads are shown;
            // any other value skips ad slots.
            int premiumuser=  Integer.valueOf(getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                    .getInt("premiumuser", 0));
            if (premiumuser == 0) {
                // Because adj persists, this inserts slots only if items were appended beyond the
                // last ad position.
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }

            // The recreated RecyclerView has no adapter, so a new one is built over the same
            // allItems list.
            adapter = new RecyclerViewAdapterVideo(getActivity(), allItems);
            list.setAdapter(adapter);

            // Endless scrolling: near the end of the list it requests the next page. This listener
            // matches the one attached in resultcode, which covers the first-load path.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = lLayout.getItemCount();
                    lastVisibleItem = lLayout.findLastVisibleItemPosition();
                    // The loading check stops further requests on each scroll event until
                    // resultcode2 clears the flag.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        pageno++;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // Only one page request is in flight at a time: the previous task is
                        // cancelled before a new one replaces it.
                        if (obj2 != null)
                            obj2.cancel(true);
                        obj2 = new GetData2();
                        String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                        String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&page=" + String.valueOf(pageno) + "&appvideos=" + getActivity().getString(R.string.appvideos);
                        // Set before the cache check, so resultcode2 can clear it again when the
                        // cached page is rendered synchronously.
                        loading = true;
                        // A cached page is shown immediately; the network fetch below still runs,
                        // and its callback replaces the cache entry without appending the items a
                        // second time.
                        if (db.getResponseCount(URL) > 0) {
                            String database_response = db.getResponse(URL);
                            asyncprocess(database_response);
                            resultcode2();

                        }

                        // Runs even after a cache hit, so the cached copy for this page is
                        // refreshed for the next visit.
                        obj2.execute(URL);

                    }
                }
            });
        }
    }

    /**
     * Parses a JSON object with a "data" array and appends one ItemObjectVideo per entry it reads
     * to allItems. Any exception, such as a missing key or a value that is not a string, ends
     * parsing quietly and keeps the items already appended.
     */
    public void asyncprocess(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray mainobj = (JSONArray) jsonObject.get("data");
            // Reset before the loop, so an empty storyurl afterwards tells resultcode and
            // resultcode2 that no item was read from this response.
            storyurl ="";storyimgurl="";storytitle="";storydesc="";auther="";autherimg="";storytype="";
            for (int i = 0; i < (mainobj.length()-1); i++) {
                JSONObject object1=(JSONObject) mainobj.get(i);
                // The direct casts require each field to be a JSON string.
                storyurl =(String) object1.get("storyurl");
                storyimgurl=(String) object1.get("storyimgurl");
                storytitle=(String) object1.get("storytitle");
                storydesc=(String) object1.get("storydesc");
                auther=(String) object1.get("auther");
                autherimg=(String) object1.get("autherimg");
                storytype="";


                // storytype is always passed as an empty string.
                allItems.add(new ItemObjectVideo(storyurl, storyimgurl,storytitle,storydesc,auther,autherimg,storytype));

            }

        }
        catch (Exception e){

        }
    }
    /**
     * Builds the first-page URL (no page parameter), renders a cached copy if one exists, then
     * always starts the network fetch; GetData's callback decides whether the fresh result is
     * rendered or only stored.
     */
    private void loadingPopup(){
        obj=new GetData();
        String lang=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang","");
        String URL="http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos);

        // With a cache hit the content appears at once and GetData later only compares and stores
        // the response; without one, the first render waits for the network.
        if(db.getResponseCount(URL)>0){
            String response=db.getResponse(URL);
            asyncprocess(response);
            resultcode();


        }

        // The task instance is kept in obj so onDestroy can cancel it.
        obj.execute(URL);
    }

    /**
     * Finishes the first load: hides the spinner, then either reports that nothing was found or
     * adds ad slots, binds a new adapter and attaches the paging listener.
     */
    public void resultcode(){
        try{
            loadprogress1.setVisibility(View.GONE);
            // An empty storyurl means asyncprocess read no item, so a message is shown and no
            // adapter or scroll listener is set up.
            if(storyurl.equals("")){
                Toast.makeText(getActivity(),getActivity().getString(R.string.no_matching_recipe),Toast.LENGTH_LONG).show();
            }
            else{

                int premiumuser=  Integer.valueOf(getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0));
                if (premiumuser == 0) {
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // A new adapter is bound over allItems, which already holds the parsed items and
                // any ad slots.
                adapter = new RecyclerViewAdapterVideo(getActivity(), allItems);
                list.setAdapter(adapter);

                // Same paging logic as in onActivityCreated; resultcode runs once per load on the
                // first-load path, which attaches this listener.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();

                        // Fires when the last visible position comes within visibleThreshold of
                        // the end and no page is loading.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached
                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if (obj2 != null)
                                obj2.cancel(true);
                            obj2 = new GetData2();
                            String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                            String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&page=" + String.valueOf(pageno) + "&appvideos=" + getActivity().getString(R.string.appvideos);
                            loading = true;
                            // A cached page is appended and shown right away; obj2 still fetches
                            // it to refresh the cache.
                            if (db.getResponseCount(URL) > 0) {

                                String database_response = db.getResponse(URL);
                                asyncprocess(database_response);
                                resultcode2();

                            }

                                obj2.execute(URL);


                        }
                    }
                });
            }
        }
        catch (Exception e){
            // If anything above throws, the cached first-page response is deleted so the next
            // visit fetches it again instead of reusing the stored copy.
            if(getActivity()!=null) {
                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getActivity().getString(R.string.appvideos);
                if (db.getResponseCount(URL) > 0) {
                    db.deleteResponse(URL);
                }
            }
        }

    }
    /**
     * Finishes a later page: hides both spinners and, if items were read, adds ad slots, refreshes
     * the adapter and clears the loading flag.
     */
    public void resultcode2(){
        try{
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);
            // When the page had no items, loading stays true, so further scrolling starts no more
            // page requests for this instance.
            if(storyurl.length()==0){

            }
            else {

                int premiumuser=  Integer.valueOf(getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0));
                if (premiumuser == 0) {
                    // adj continues from the last page, so only the new part of the list gets ad
                    // slots before the ad chain restarts.
                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();
                }
                // The existing adapter reads allItems directly, so a notify is enough to show the
                // appended items.
                adapter.notifyDataSetChanged();

                loading = false;

            }
        }
        catch (Exception e){
            // On failure the cached copy of the current page is removed, so that page is fetched
            // again next time.
            if(getActivity()!=null) {
                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&page=" + String.valueOf(pageno) + "&appvideos=" + getActivity().getString(R.string.appvideos);
                if (db.getResponseCount(URL) > 0) {
                    db.deleteResponse(URL);
                }
            }
        }

    }

    /**
     * Fetches the first-page response on a background thread and, on the main thread, renders,
     * caches or reports it.
     */
    public class GetData extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection connection;
            BufferedReader reader = null;

            try {
                // The URL arrives as the only execute argument; the body is read as text through a
                // buffered reader.
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                // readLine drops line terminators, so the lines are joined without newlines, which
                // leaves JSON text parseable.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                return buffer.toString();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch(Exception e1){
            }
            finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                }
            }

            // Any failure returns null, which onPostExecute treats as a connection error.
            return null;
        }

        /**
         * Handles four cases: failure with or without a cached copy, and success with or without
         * one.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result == null) {

                    // The first-load spinner is hidden whatever the outcome.
                    loadprogress1.setVisibility(View.GONE);
                    String lang=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang","");
                    int responsecode=db.getResponseCount("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos));
                    // The error dialog appears only when nothing is cached; with a cached copy the
                    // content is already on screen and the failure is silent.
                    if (responsecode== 0){
                        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_notification", bundle);
                        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
                        View subView = inflater1.inflate(R.layout.custom_offline_alertbox, null);
                        final TextView item9=(TextView) subView.findViewById(R.id.item9);
                        final TextView item10=(TextView) subView.findViewById(R.id.item10);
                        // The dialog cannot be dismissed by tapping outside it, so one of its
                        // buttons or links must be chosen.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false).setView(subView)
                                .setPositiveButton(getActivity().getString(R.string.retry),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {

                                                // A new task is created because an AsyncTask
                                                // instance can be executed only once.
                                                obj = new GetData();
                                                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                                                String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getActivity().getString(R.string.appvideos);
                                                loadprogress1.setVisibility(View.VISIBLE);

                                                obj.execute(URL);


                                            }
                                        })
                                .setNegativeButton(getActivity().getString(R.string.exit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {

                                                // Exit finishes the whole activity.
                                                getActivity().finish();
                                            }
                                        })
                                .setNeutralButton(getActivity().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                // Cancel acts like the Back key and leaves this
                                                // screen.
                                                getActivity().onBackPressed();
                                            }
                                        })
                                .create();
                        conDialog.show();
                        // Link in the dialog body: pops the current back-stack entry, opens
                        // FindPeopleFragment, then dismisses the dialog; a failed dismiss is only
                        // logged.
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack ();

                                Fragment asearch = new FindPeopleFragment();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                        .beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, asearch, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception ex) {
                                    Log.e(ex.getClass().getName(), ex.getMessage(), ex);

                                }
                            }
                        });
                        // Second link, with the same steps as the first but opening
                        // ShoppinglistFragment.
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack ();

                                Fragment asearch = new ShoppinglistFragment();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                        .beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, asearch, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception ex) {
                                    Log.e(ex.getClass().getName(), ex.getMessage(), ex);

                                }
                            }
                        });
                    }
                }
                else {

                    String lang=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang","");
                    int responsecode=db.getResponseCount("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos));
                    // A cached copy exists, so its items are already shown; the fresh result is
                    // only compared and then stored.
                    if (responsecode> 0){
                        String db_m_id=db.getResponse("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos));

                        // When the server's response differs from the cached text, an indefinite
                        // snackbar offers a refresh.
                        if (!db_m_id.equals(result)) {

                            refreshsnackbar = Snackbar
                                    .make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getActivity().getSupportFragmentManager().popBackStack ();

                                            // The new instance starts with a null adapter, so it
                                            // loads through loadingPopup and renders the cache
                                            // entry stored below.
                                            Fragment videosgrid = new VideosFeedGridFragment();
                                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                                    .beginTransaction();
                                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            fragmentTransaction.replace(R.id.frame_container, videosgrid, "videosgrid").addToBackStack("videosgrid").commit();

                                        }
                                    });

                            refreshsnackbar.show();


                        }
                        // Removed here and added again below, so the cache holds exactly one entry
                        // for this URL, with the latest response.
                        db.deleteResponse("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos));
                    }

                    else if(responsecode== 0){
                        // Nothing was cached, so the fresh result is parsed and rendered now.
                        asyncprocess(result);
                        resultcode();

                    }
                    // Stores the response on every successful fetch; the next visit renders this
                    // copy first.
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&appvideos="+getActivity().getString(R.string.appvideos),result));

                }
            }
            catch (Exception e){
                // Any exception while handling the result logs an analytics event and drops the
                // cached first page, so a stored copy that caused the failure is not rendered
                // again.
                if(getActivity()!=null) {
                    mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                    int responsecode = db.getResponseCount("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getActivity().getString(R.string.appvideos));
                    if (responsecode > 0) {
                        db.deleteResponse("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getActivity().getString(R.string.appvideos));
                    }
                }
            }
        }
    }
    /**
     * Fetches a later page on a background thread; its callback mirrors GetData but uses page URLs
     * and the bottom spinner.
     */
    public class GetData2 extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection connection;
            BufferedReader reader = null;

            try {
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                return buffer.toString();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch(Exception e1){
            }
            finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result means the fetch failed; the dialog below appears only when this
                // page has no cached copy.
                if (result == null) {

                    loadprogress1.setVisibility(View.GONE);
                    String lang=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang","");
                    int responsecode=db.getResponseCount("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&page="+ String.valueOf(pageno)+"&appvideos="+getActivity().getString(R.string.appvideos));
                    if (responsecode== 0){
                        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);


                        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
                        View subView = inflater1.inflate(R.layout.custom_offline_alertbox, null);
                        final TextView item9=(TextView) subView.findViewById(R.id.item9);
                        final TextView item10=(TextView) subView.findViewById(R.id.item10);
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false).setView(subView)
                                .setPositiveButton(getActivity().getString(R.string.retry),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {
                                                // Retry asks for the same pageno again, because the
                                                // counter was already advanced when the request
                                                // first started.
                                                progressbacklin.setVisibility(View.VISIBLE);
                                                loadprogress.setVisibility(View.VISIBLE);
                                                obj2 = new GetData2();
                                                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                                                String URL = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&page=" + String.valueOf(pageno)+"&appvideos="+getActivity().getString(R.string.appvideos);

                                                obj2.execute(URL);
                                                // loading stays true until resultcode2 clears it, so
                                                // scrolling cannot start a parallel request
                                                // meanwhile.
                                                loading = true;



                                            }
                                        })
                                .setNegativeButton(getActivity().getString(R.string.exit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {

                                                // Exit here only leaves this screen through Back,
                                                // unlike the first-page dialog, which finishes the
                                                // activity.
                                                getActivity().onBackPressed();
                                            }
                                        })
                                .setNeutralButton(getActivity().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                progressbacklin.setVisibility(View.GONE);
                                                loadprogress.setVisibility(View.GONE);
                                                // Cancel takes back the page increment and clears
                                                // loading, so the next scroll requests the same page
                                                // again: a failed page 3 sets pageno back to 2, and
                                                // the next trigger asks for 3 once more.
                                                pageno--;
                                                loading = false;
                                            }
                                        })
                                .create();
                        conDialog.show();
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack ();

                                Fragment asearch = new FindPeopleFragment();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                        .beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, asearch, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception ex) {
                                    Log.e(ex.getClass().getName(), ex.getMessage(), ex);

                                }
                            }
                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack ();

                                Fragment asearch = new ShoppinglistFragment();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                        .beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, asearch, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception ex) {
                                    Log.e(ex.getClass().getName(), ex.getMessage(), ex);

                                }
                            }
                        });
                    }
                }
                else {

                    String lang=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang","");
                    int responsecode=db.getResponseCount("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&page="+ String.valueOf(pageno)+"&appvideos="+getActivity().getString(R.string.appvideos));
                    // With a cached copy, the page was already appended from the cache when the
                    // request started, so the fresh result is only stored, not appended a second
                    // time.
                    if (responsecode> 0){
                        db.deleteResponse("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&page="+ String.valueOf(pageno)+"&appvideos="+getActivity().getString(R.string.appvideos));
                    }

                    else if(responsecode== 0){
                        // No cached copy: the fresh page is parsed, appended and shown now.
                        asyncprocess(result);
                        resultcode2();

                    }
                    // Stores the page response under its page URL for the next visit.
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/videofeed.php?lang="+lang+"&page="+ String.valueOf(pageno)+"&appvideos="+getActivity().getString(R.string.appvideos),result));

                }
            }
            catch (Exception e){
                // An exception while handling a page opens an email chooser prefilled with the
                // exception text, the top stack frame's position, the task's class name and the
                // raw response.
                if(getActivity()!=null) {
                    mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps;
                    // NEW_TASK lets it start as a separate task.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    String trace_error=e.toString();
                    String linenumber="";
                    String classname="";
                    // Only the first frame of the stack trace is reported.
                    int line_number=e.getStackTrace()[0].getLineNumber();
                    linenumber="\nLine no : "+line_number;
                    classname="\nClassname : "+this.getClass().getName();
                    emailIntent
                            .putExtra(Intent.EXTRA_TEXT, "_________________" + "\nException : " + trace_error + linenumber+classname+"\n\nResponse Data : " + result + "\n\nPlease leave this data in the email to help us improve the app " +
                                    "issues and write below here. \n" +
                                    "_________________\n\n");
                    // The chooser lets the user pick the mail app; nothing is sent until the user
                    // sends it.
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
                }


            }
        }
    }

    /**
     * Returned as an array because Intent.EXTRA_EMAIL expects a String array of recipients.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@app.example"};
    }
    @Override
    public void onStop(){
        // The refresh snackbar is indefinite, so it is dismissed when the fragment stops and does
        // not stay over the next screen.
        if(refreshsnackbar!=null){
            refreshsnackbar.dismiss();
        }
        super.onStop();


    }
    @Override
    public void onDestroy(){
        // Clearing the list here means a fresh instance is needed to show content again after
        // destruction.
        allItems.clear();
        try {
            // Cancels any running first-page or page fetch, so its callback does not touch views
            // after the fragment is gone; a failure while cancelling is only logged.
            if (obj != null) {
                obj.cancel(true);
            }
            if (obj2 != null) {
                obj2.cancel(true);
            }
        }
        catch (Exception ex){
            Log.e(ex.getClass().getName(), ex.getMessage(), ex);

        }
        if(loadprogress!=null) {
            loadprogress.setVisibility(View.GONE);
        }

        // Detaches the adapter from the RecyclerView before the fragment is destroyed.
        if(adapter!=null){
            list.setAdapter(null);}

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        // The toolbar title is set back to the app's general title in the line just above, before
        // the fragment is torn down.
        super.onDestroy();


    }

}
