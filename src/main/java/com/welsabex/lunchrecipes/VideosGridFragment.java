/*
 * Shows a paged grid of recipe videos fetched as JSON from a remote feed, caches each page's
 * response in the local database, and mixes native ads into the list for users who are not
 * premium. The first page loads through loadingPopup and GetData, and later pages load through a
 * scroll listener and GetData2. Both paths first show any cached response for their URL, then
 * fetch from the network and store the fresh body. Parsed entries and ad views share one list,
 * allItems, which the adapter renders. Ad slots are inserted every ITEMS_PER_AD positions after
 * each parse and then filled one at a time by a chain of ad requests. The fields loading, pageno,
 * adi and adj carry state between the scroll listener, the background tasks and the ad code.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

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

public class VideosGridFragment extends Fragment
{
    RecyclerView list;
    private static Typeface typeFace;
    /**
     * Grid manager whose span count is chosen in onActivityCreated; the scroll listeners read its
     * item count and last visible position from it.
     */
    private GridLayoutManager lLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null until the first page has been shown. onActivityCreated uses it to tell a first
     * start, which runs loadingPopup, from a recreated view over rows already loaded, which
     * rebuilds the adapter from allItems without fetching again.
     */
    RecyclerViewAdapterVideo adapter = null;
    /**
     * Response cache keyed by request URL: getResponseCount, getResponse, deleteResponse and
     * addoffline check, read, drop and store the raw body for a page.
     */
    DatabaseHandler db;
    ProgressBar loadprogress, loadprogress1;
    LinearLayout progressbacklin;

    Button btnLoadMore;
    /**
     * Fields of the entry last parsed by asyncprocess. They are reset to empty strings before each
     * parse, so storyurl stays empty when a response has no entries; resultcode and resultcode2
     * use that as their sign that nothing was added.
     */
    String storyurl;
    String storyimgurl;
    String storytitle, storydesc;
    String auther, autherimg, storytype;
    View rootView;
    /**
     * Rows for the adapter: ItemObjectVideo entries and UnifiedNativeAdView slots in one list, so
     * every position counts the ad slots too. Pages are appended in order and the list is only
     * cleared in onDestroy.
     */
    List<Object> allItems = new ArrayList<Object>();
    /**
     * Page of the latest request. 0 stands for the first page, whose URL has no page parameter;
     * the first scroll load raises it to 1 and asks for page=1.
     */
    int pageno = 0;
    /**
     * Task for the first page, kept so onDestroy can cancel it.
     */
    GetData obj = null;
    /**
     * Task for the latest next-page request; a new scroll load cancels the previous one before
     * replacing it.
     */
    GetData2 obj2 = null;

    /**
     * Indefinite snackbar offering a reload when the first page changed on the server; onStop
     * dismisses it.
     */
    Snackbar refreshsnackbar;

    /**
     * True while a next-page load is pending, which stops the scroll listener from asking for more
     * pages. It is set before the request and cleared by resultcode2 when a page brought entries,
     * or by the error dialog's cancel button.
     */
    boolean loading = false;
    int totalItemCount;
    /**
     * A next page is requested once the last visible position is within 4 of the item count; with
     * 30 rows, for example, reaching position 26 triggers it.
     */
    int lastVisibleItem, visibleThreshold = 4;

    /**
     * Spacing of ad slots in allItems: slots sit at positions 0, 7, 14 and so on, counted in the
     * list that already holds the ads.
     */
    public static int ITEMS_PER_AD = 7;
    /**
     * Cursors into allItems that persist across pages. adj is the next position where
     * addNativeExpressAds inserts a slot, and adi is the next slot myRunnable checks, so each
     * later call continues where the previous one stopped.
     */
    int adi = 0;
    int adj = 0;

    /**
     * Only inflates the layout; onActivityCreated does all the wiring and relies on rootView being
     * set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_videorecycler, container, false);

        return rootView;
    }

    /**
     * Posts myRunnable to the list's message queue, so ad loading starts after the current UI
     * work, such as attaching the adapter. Any exception from posting is ignored.
     */
    private void setUpAndLoadNativeExpressAds() {
        try {
            list.post(myRunnable);

        } catch (Exception e) {
        }
    }
    /**
     * Requests one native ad for the slot at index. When that ad loads or fails, it moves on to
     * index + ITEMS_PER_AD, so slots fill one after another rather than in parallel. The chain
     * ends once the index passes the end of allItems; with 12 rows it visits 0 and 7 and stops at
     * 14.
     */
    private void loadNativeExpressAd(final int index) {
        if (index >= allItems.size()) {
            return;
        }
        Object item = allItems.get(index);
        // Slot positions must match those addNativeExpressAds used; a row that is not an ad view
        // throws here instead of being replaced.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
        }
        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

        // The ad unit id comes from a string resource, and the loader needs the activity, so this
        // only works while the fragment is attached.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));


        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Each loaded ad fills only this slot's view, and the request for the next slot starts
        // from this callback.
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
// Fill this ad slot, then move on to the next one.
                        populateContentAdView(unifiedNativeAd, adView);
                        loadNativeExpressAd(index + ITEMS_PER_AD);
                    }
                });

        // A failed slot stays empty but the chain still advances, so one failure does not stop
        // later slots from being filled.
        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                loadNativeExpressAd(index + ITEMS_PER_AD);
                            }
                        })
                        .build();
        // Consent choice stored in preferences. A value of 2 selects non-personalized ads; any
        // other value, including the default 0, sends a plain request.
        int termacceptance = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("termsaccept", 0);
        if(Integer.valueOf(termacceptance) != 2) {
            adLoader.loadAd(new AdRequest.Builder().build());

        }else {

            Bundle extras = new Bundle();
            // The npa extra passed to the AdMob adapter asks for non-personalized ads.
            extras.putString("npa", "1");

            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build());
        }


    }
    /**
     * Binds a loaded ad to its row view. It registers the headline, media and call-to-action views
     * with the ad view and sets their texts from the ad. setNativeAd comes last and hands the ad
     * to the view together with the assets registered above.
     */
    private void populateContentAdView(UnifiedNativeAd nativeAd,
                                       UnifiedNativeAdView adView) {

        // The call-to-action view is made visible in case the inflated row layout starts with it
        // hidden.
        adView.findViewById(R.id.contentad_call_to_action).setVisibility(View.VISIBLE);
// Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        nativeAd.getImages();

// Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Inserts an inflated ad row at adj and every ITEMS_PER_AD positions after it, while adj is at
     * most the list size. Each insert grows the list, so the bound moves with it. With 10 entries
     * and adj 0, slots go in at 0 and 7 (size 12) and adj stops at 14. After a next page of 10
     * entries (size 22), slots go in at 14 and 21 and adj stops at 28.
     */
    private void addNativeExpressAds() {
        for (; adj <= allItems.size(); adj += ITEMS_PER_AD) {
            final UnifiedNativeAdView adView =
                    (UnifiedNativeAdView) getActivity().getLayoutInflater()
                            .inflate(R.layout.listview_row_video_ad, null);
            // Inserting at an index equal to the size appends, so a slot can land at the very end
            // of the list.
            allItems.add(adj, adView);

        }
    }
    /**
     * Walks the slot positions from adi onward, casting each row to an ad view, then starts the ad
     * chain at slot 0. A row that is not an ad view throws inside the loop; the catch swallows it,
     * and no ads are requested on that call.
     */
    private Runnable myRunnable = new Runnable() {
        public void run() {
            try {

                for (; adi <= allItems.size(); adi += ITEMS_PER_AD) {
                    final UnifiedNativeAdView adView =
                            (UnifiedNativeAdView) allItems.get(adi);


                }
                // The chain starts from slot 0 on every call, so earlier slots are requested again
                // along with the new ones.
                loadNativeExpressAd(0);

            } catch (Exception e) {
            }
        }
    };

    /**
     * Builds the grid and hooks up analytics, the progress views, the action bar and the bookmark
     * button. It then either starts the first load or, when adapter survived from an earlier view,
     * reattaches the existing rows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Span count comes from a resource that varies by screen. Values up to 2 give one column
        // and larger values give one less than the value, so 4 gives 3 columns.
        int itemwidth = getResources().getInteger(R.integer.screen_size_finder);

        if (itemwidth <= 2) {
            lLayout = new GridLayoutManager(getActivity(), 1);
        } else {
            lLayout = new GridLayoutManager(getActivity(), itemwidth - 1);

        }

        list = (RecyclerView) rootView.findViewById(R.id.list);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so
        // inserted rows do not force it to re-measure itself.
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("videospage", "videospage");
        mFirebaseAnalytics.logEvent("videospage", bundle);
        db = new DatabaseHandler(getActivity());
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        // The next-page spinner and its backdrop stay hidden until a scroll load shows them;
        // resultcode2 and the dialog's cancel button hide them again.
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.kitchen_stories));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The host must be MainActivity: the lines above cast to it for the action bar, and its
        // static search view is hidden while this screen shows.
        MainActivity.search.setVisibility(View.GONE);

        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.buttonFloat);
        // Opens the bookmarked videos screen on the back stack, so pressing back returns to this
        // grid.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment conf1 = new VideosBookmarkGridFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                fragmentTransaction.replace(R.id.frame_container, conf1, "videosgrid").addToBackStack("videosgrid").commit();
            }
        });

        // A first start goes through loadingPopup; otherwise the existing rows are shown again.
        // Because adj and adi persist, addNativeExpressAds only adds slots past the last one
        // already present.
        if (adapter == null) {
            loadingPopup();
        } else {
            loadprogress1.setVisibility(View.GONE);
            int premiumuser = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0);
            if (Integer.valueOf(premiumuser) == 0) {

                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();

            }
            adapter = new RecyclerViewAdapterVideo(getActivity(), allItems);
            list.setAdapter(adapter);

            // Next-page logic, matching the listener in resultcode: once the end is near and
            // nothing is loading, it asks for page pageno + 1.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = lLayout.getItemCount();

                    lastVisibleItem = lLayout.findLastVisibleItemPosition();

                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        pageno += 1;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // Only one next-page request runs at a time; the previous one is cancelled
                        // if it is still running.
                        if (obj2 != null) {
                            obj2.cancel(true);
                        }
                        obj2 = new GetData2();

                        String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "") + "&page=" + String.valueOf(pageno);
                        // Set before any cached page is parsed, so onScrolled calls made while
                        // this page loads do not request another page.
                        loading = true;

                        int res = db.getResponseCount(url);

                        // A cached copy of the page is shown at once. resultcode2 clears loading
                        // when that copy brought entries, so scrolling can continue while the
                        // network request below still runs; a further page request then cancels
                        // it.
                        if (res > 0) {
                            String result = db.getResponse(url);
                            asyncprocess(result);
                            resultcode2();
                        }
                        // The network copy is still fetched. GetData2 refreshes the cache and,
                        // when a cached copy was already shown, does not add its entries a second
                        // time.
                        obj2.execute(url);

                    }
                }
            });
        }
    }

    /**
     * Starts the first-page load: a cached response, when present, is parsed and shown at once,
     * and then GetData fetches the same URL. This URL has no page parameter, and the same string
     * is the cache key used by GetData and resultcode.
     */
    private void loadingPopup() {

        obj = new GetData();
        String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
        int res = db.getResponseCount(url);
        if (res > 0) {
            String result = db.getResponse(url);

            asyncprocess(result);
            resultcode();
        }


        obj.execute(url);

    }

    /**
     * Parses a response of the form {data: [...]} and appends one ItemObjectVideo per entry to
     * allItems, reading seven string fields by name. Any failure, such as malformed JSON or a
     * missing or non-string field, ends the parse silently, and entries added before it stay in
     * the list. The story fields keep the values of the entries read, so callers test storyurl to
     * see whether anything was parsed.
     */
    public void asyncprocess(String theResult) {

        try {

            JSONObject json = new JSONObject(theResult);
            JSONArray arraydata = (JSONArray) json.get("data");
            storyurl = "";
            storyimgurl = "";
            storytitle = "";
            storydesc = "";
            auther = "";
            autherimg = "";
            storytype = "";

            for (int i = 0; i < arraydata.length() - 1; i++) {
                json = (JSONObject) arraydata.get(i);
                storyurl = (String) json.get("storyurl");
                storyimgurl = (String) json.get("storyimgurl");
                storytitle = (String) json.get("storytitle");
                storydesc = (String) json.get("storydesc");

                auther = (String) json.get("auther");
                autherimg = (String) json.get("autherimg");
                storytype = (String) json.get("storytype");
                allItems.add(new ItemObjectVideo(storyurl, storyimgurl, storytitle, storydesc, auther, autherimg, storytype));
            }


        } catch (Exception e) {
        }
    }

    /**
     * Shows the first page after asyncprocess. With no entries it only shows a toast; otherwise it
     * adds ad slots for non-premium users, creates the adapter over allItems and attaches the
     * scroll listener for later pages. If anything throws, the cached first-page response is
     * deleted, so the next start fetches it fresh instead of reading it again.
     */
    public void resultcode() {
        try {
            loadprogress1.setVisibility(View.GONE);


            if (storyurl.equals("")) {
                Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.no_matching_recipe), Toast.LENGTH_LONG);

                toast.show();
            } else {
                // premiumuser defaults to 0, so users who never had the flag set get ads.
                int premiumuser = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0);
                if (Integer.valueOf(premiumuser) == 0) {

                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();

                }
                adapter = new RecyclerViewAdapterVideo(getActivity(), allItems);
                list.setAdapter(adapter);

                // Next-page listener; the matching listener in onActivityCreated describes the
                // threshold and the cache-then-network order.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = lLayout.getItemCount();

                        lastVisibleItem = lLayout.findLastVisibleItemPosition();

                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            pageno += 1;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if (obj2 != null) {
                                obj2.cancel(true);
                            }
                            obj2 = new GetData2();

                            String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "") + "&page=" + String.valueOf(pageno);
                            loading = true;

                            int res = db.getResponseCount(url);

                            if (res > 0) {
                                String result = db.getResponse(url);
                                asyncprocess(result);
                                resultcode2();
                            }
                            obj2.execute(url);

                        }
                    }
                });
            }
        } catch (Exception e) {

            if (getActivity() != null) {
                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang;

                int res = db.getResponseCount(url);


                if (res > 0) {
                    db.deleteResponse(url);
                }


            }
        }
    }

    /**
     * Shows a next page after asyncprocess appended it. It hides all spinners and, when entries
     * were parsed, adds ad slots, refreshes the adapter and clears loading. When a page brings no
     * entries, loading stays true and the listener requests no further pages. On an exception the
     * cached copy of the current page is deleted.
     */
    public void resultcode2() {
        try {
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);
            if (storyurl.length() != 0) {
                int premiumuser = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0);
                if (Integer.valueOf(premiumuser) == 0) {

                    addNativeExpressAds();
                    setUpAndLoadNativeExpressAds();

                }
                // A full refresh is used because entries and ad slots were inserted at several
                // positions.
                adapter.notifyDataSetChanged();
                loading = false;
            }

        } catch (Exception e) {

            if (getActivity() != null) {
                String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang + "&page=" + String.valueOf(pageno);

                int res = db.getResponseCount(url);

                if (res > 0) {
                    db.deleteResponse(url);
                }

            }
        }

    }

    /**
     * Fetches one next page in the background. Back on the main thread, it either reports a
     * connection error or merges the body with the cache.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {

        /**
         * Reads the whole response body as text, joining lines without separators, and returns it.
         * Any failure yields null, which onPostExecute treats as a connection error.
         */
        @Override
        protected String doInBackground(String... voids) {


            HttpURLConnection urlConnection = null;
            String result2 = "";
            BufferedReader bufferedReader2 = null;
            try {

                URL url = new URL(voids[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream2 = new BufferedInputStream(urlConnection.getInputStream());

                bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream2));
                StringBuffer buffer2 = new StringBuffer("");
                String line2 = "";
                while ((line2 = bufferedReader2.readLine()) != null) {
                    buffer2.append(line2);

                }
                bufferedReader2.close();
                result2 = buffer2.toString();

                return result2;
            } catch (IOException e2) {

                e2.printStackTrace();

            } catch (Exception e) {

            } finally {

                // Closes the reader on the error paths too; closing it again after success has no
                // effect.
                if (bufferedReader2 != null) {
                    try {
                        bufferedReader2.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after the request. With no body and no cached copy of the page,
         * it shows an error dialog. With a body, it stores the body as the page's cache entry and
         * parses it only when no cached copy was shown before.
         */
        @Override
        protected void onPostExecute(String theResult) {
            super.onPostExecute(theResult);

            try {

                if (theResult == null) {

                    loadprogress1.setVisibility(View.GONE);

                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                    String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang + "&page=" + String.valueOf(pageno);

                    int res = db.getResponseCount(url);


                    // When a cached copy exists, the scroll listener already showed it, so a
                    // failed refresh is not reported.
                    if (res == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");

                        mFirebaseAnalytics.logEvent("connection_error_grid", bundle);

                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);

                        TextView tv1 = (TextView) item.findViewById(R.id.item9);
                        TextView tv2 = (TextView) item.findViewById(R.id.item10);

                        AlertDialog cond = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(item)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Retry asks for the same page again, since pageno was
                                        // already advanced for it, and marks a load as pending.
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj2 = new GetData2();

                                        String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "") + "&page=" + String.valueOf(pageno);
                                        obj2.execute(url);

                                        loading = true;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }

                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancel undoes the page step and clears loading, so the
                                        // next scroll asks for the same page again.
                                        progressbacklin.setVisibility(View.GONE);
                                        loadprogress.setVisibility(View.GONE);
                                        pageno -= 1;
                                        loading = false;
                                    }
                                })

                                .create();
                        cond.show();
                        final AlertDialog conDialog = cond;
                        // The two links in the dialog's custom view pop the current back stack
                        // entry, open another screen and dismiss the dialog, which cannot be
                        // cancelled any other way.
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();

                                fm.popBackStack();
                                Fragment conf = new FindPeopleFragment();

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, conf, "favorites").addToBackStack("favorites").commit();


                                try {

                                    conDialog.dismiss();

                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }


                        });
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();

                                fm.popBackStack();
                                Fragment conf = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, conf, "shoppinglist").addToBackStack("shoppinglist").commit();


                                try {

                                    conDialog.dismiss();

                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }


                        });


                    }
                } else {

                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                    String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang + "&page=" + String.valueOf(pageno);
                    int res = db.getResponseCount(url);


                    // A cached copy means this page was already shown, so the old entry is dropped
                    // and the fresh body replaces it below without being parsed; this keeps
                    // entries from appearing twice. Only an uncached page is parsed and shown
                    // here.
                    if (res > 0) {
                        db.deleteResponse(url);
                    } else if (res == 0) {
                        asyncprocess(theResult);
                        resultcode2();

                    }
                    // The fresh body becomes the cache entry read by the next request for this
                    // URL.
                    db.addoffline(new Contact(url, theResult));
                }

            } catch (Exception e) {

                // Any exception while handling the result is logged to analytics and offered to
                // the user as a prefilled email. The email holds the exception, the line of its
                // top stack frame, this class name and the response body.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");

                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    String data1 = e.toString();
                    int data1l = e.getStackTrace()[0].getLineNumber();
                    String data2 = getClass().getName().toString();

                    emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________\nException : " + data1 + "\nLine no : " + data1l + "\nClassname : " + data2 + "\n\nResponse Data : " + theResult + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));

                }

            }


        }
    }

    /**
     * An indefinite snackbar never goes away by itself, so it is dismissed when the fragment
     * stops.
     */
    @Override
    public void onStop() {

        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Clears the rows, cancels any running tasks, detaches the adapter and restores the default
     * title. A cancelled AsyncTask skips onPostExecute, so no result is added after the rows are
     * cleared.
     */
    @Override
    public void onDestroy() {

        allItems.clear();

        try {

            if (obj != null) {
                obj.cancel(true);
            }

            if (obj2 != null) {
                obj2.cancel(true);
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }

        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }

        if (adapter != null) {
            list.setAdapter(null);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }

    /**
     * Fetches the first page. Its result handling follows GetData2, but it keys the cache by the
     * URL without a page parameter and, when a cached copy was shown, compares it with the fresh
     * body.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Same download as GetData2: the body as one string, or null on any failure.
         */
        @Override
        protected String doInBackground(String... voids) {


            HttpURLConnection urlConnection = null;
            String result2 = "";
            BufferedReader bufferedReader2 = null;
            try {

                URL url = new URL(voids[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream2 = new BufferedInputStream(urlConnection.getInputStream());

                bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream2));
                StringBuffer buffer2 = new StringBuffer("");
                String line2 = "";
                while ((line2 = bufferedReader2.readLine()) != null) {
                    buffer2.append(line2);

                }
                bufferedReader2.close();
                result2 = buffer2.toString();

                return result2;
            } catch (IOException e2) {

                e2.printStackTrace();

            } catch (Exception e) {

            } finally {

                if (bufferedReader2 != null) {
                    try {
                        bufferedReader2.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread with the first-page body, or null when the request failed. The
         * cached entry for the first-page URL decides whether an error dialog, a refresh offer or
         * a direct parse follows.
         */
        @Override
        protected void onPostExecute(String theResult) {
            super.onPostExecute(theResult);

            try {
                if (theResult == null) {

                    loadprogress1.setVisibility(View.GONE);
                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");

                    String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang;

                    int res = db.getResponseCount(url);


                    // An error is only reported when nothing could be shown from the cache.
                    if (res == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");

                        mFirebaseAnalytics.logEvent("connection_error_notification", bundle);

                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);

                        TextView tv1 = (TextView) item.findViewById(R.id.item9);
                        TextView tv2 = (TextView) item.findViewById(R.id.item10);

                        AlertDialog cond = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(item)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Retry shows loadprogress1 again and starts a new GetData
                                        // for the first page.
                                        obj = new GetData();
                                        String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        obj.execute(url);

                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Exit here finishes the whole activity, while cancel goes
                                        // back one step.
                                        getActivity().finish();
                                    }

                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();

                                    }
                                })

                                .create();
                        cond.show();
                        final AlertDialog conDialog = cond;
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();

                                fm.popBackStack();
                                Fragment conf = new FindPeopleFragment();

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, conf, "favorites").addToBackStack("favorites").commit();


                                try {

                                    conDialog.dismiss();

                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }


                        });
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();

                                fm.popBackStack();
                                Fragment conf = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, conf, "shoppinglist").addToBackStack("shoppinglist").commit();


                                try {

                                    conDialog.dismiss();

                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }


                        });


                    }
                } else {

                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                    String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang;
                    int res = db.getResponseCount(url);


                    // A cached first page was already shown. If the fresh body differs, the user
                    // is offered a refresh, which replaces this fragment with a new instance that
                    // reads the newer cache entry stored below. Either way the old entry is
                    // deleted and the fresh body is not parsed into the current list.
                    if (res > 0) {
                        if (!db.getResponse(url).equals(theResult)) {


                            refreshsnackbar = Snackbar
                                    .make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            FragmentManager fm = getActivity().getSupportFragmentManager();

                                            fm.popBackStack();
                                            VideosGridFragment conf = new VideosGridFragment();

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                                            fragmentTransaction.replace(R.id.frame_container, conf, "videosgrid").addToBackStack("videosgrid").commit();
                                        }
                                    });

                            refreshsnackbar.show();

                        }


                        db.deleteResponse(url);
                    }
                    // With no cached copy nothing has been shown yet, so the fresh body is parsed
                    // and displayed here.
                    if (res == 0) {
                        asyncprocess(theResult);
                        resultcode();


                    }
                    db.addoffline(new Contact(url, theResult));
                }

            } catch (Exception e) {

                // Drops the cached first page, so a body that failed to process is not reused on
                // the next start.
                if (getActivity() != null) {

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");

                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");
                    String url = "http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=" + lang;
                    int res = db.getResponseCount(url);


                    if (res > 0) {

                        db.deleteResponse(url);
                    }
                }

            }
        }
    }

    /**
     * EXTRA_EMAIL takes an array of recipients, so the single feedback address is wrapped in a
     * one-element array.
     */
    private static String[] getFeedbackEmailAddress() {
        String[] addresses = new String[1];

        addresses[0] = "feedback@mail.example";


        return addresses;
    }

}
