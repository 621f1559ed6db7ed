/*
 * Shows a grid of recipe search results for a query passed in the fragment arguments. Results are
 * fetched page by page from a remote search endpoint, and each response is cached locally under
 * its full request URL. onActivityCreated sets up the grid and the banner ad, then loadingPopup
 * requests the first page: a cached copy is parsed into allItems and shown at once, while GetData
 * fetches a fresh copy in the background. resultcode installs a scroll listener that starts
 * GetData2 for the next pageno near the end of the list, and asyncprocess and resultcode2 append
 * and redraw the results. The fields loading, pageno, allItems and photos are shared by all these
 * paths, and network failures with no cached copy open a retry dialog.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
 * Must be hosted by MainActivity, because onActivityCreated casts getActivity() to it and hides
 * its static search view.
 */
public class GridDeeplinkFragment extends Fragment {

    RecyclerView list;
    /**
     * The column count comes from an integer resource, so it can differ per screen configuration;
     * the scroll listeners read the item count and last visible position from this manager.
     */
    private GridLayoutManager lLayout;
    /**
     * Stays null until the first page produces results. onActivityCreated uses that null to choose
     * between a first load and reusing allItems when the view is recreated.
     */
    RecyclerViewAdapterSearch adapter = null;
    /**
     * Accumulates items across every loaded page; asyncprocess only appends, and only onDestroy
     * clears it.
     */
    List<Object> allItems = new ArrayList<Object>();
    /**
     * loadprogress1 is the initial full-screen spinner; loadprogress, together with
     * progressbacklin, is shown while a further page loads.
     */
    ProgressBar loadprogress,loadprogress1;
    /**
     * searchquery holds the URL-encoded query after onActivityCreated. photos, qphotos and pid
     * hold the values of the last element parsed, and an empty photos means the last parse
     * produced nothing.
     */
    String searchquery,photos,qphotos,pid;
    LinearLayout progressbacklin;
    View rootView;
    /**
     * Both task fields are kept so they can be cancelled on a new page request or in onDestroy.
     */
    GetData dataTask;
    GetData2 moreDataTask;
    DatabaseHandler db;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The first request sends no pageno parameter, and the listener increments before building its
     * URL, so the first paged request asks for page 2.
     */
    int pageno=1;
    int totalItemCount,lastVisibleItem;
    /**
     * Blocks a new page request while one is in progress. It is set true when a page starts and
     * cleared by resultcode2 only when that page parsed something, or by the Cancel button of the
     * paging error dialog.
     */
    boolean loading=false;
    /**
     * Example: with 20 items loaded, a last visible position of 16 gives 20 <= 16 + 4, which
     * triggers the next page.
     */
    int visibleThreshold=4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView because every later method finds its views through
        // it.
        rootView = inflater.inflate(R.layout.fragment_searchrecycler, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));

        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);

        list.setLayoutManager(lLayout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundleseachquery = new Bundle();
        bundleseachquery.putString("deeplink_grid", "deeplink_grid");
        // Logs one analytics event each time the activity is created with this fragment.
        mFirebaseAnalytics.logEvent("deeplink_grid", bundleseachquery);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.search.setVisibility(View.GONE);

        db = new DatabaseHandler(getActivity());

        // Requires an arguments bundle carrying searchquery. The raw value becomes the action bar
        // title before it is changed for use in the URL.
        searchquery = getArguments().getString("searchquery");

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(searchquery);

        String oldsearchquery =searchquery;
        // Slashes are removed first, so "soup/stew" becomes "soupstew", and the result is then
        // form-encoded, so "chicken soup" becomes "chicken+soup". If encoding throws, the
        // slash-free text is used unencoded.
        searchquery = oldsearchquery.replaceAll("/","");
        try {
            //encode string to get respond from server.
            searchquery = URLEncoder.encode(searchquery,"utf-8");
        }catch (Exception e){
        }

        final AdView adView = (AdView) rootView.findViewById(R.id.adViewsearch);
        // The ad stays hidden until onAdLoaded shows it, so a failed load leaves no empty space.
        adView.setVisibility(View.GONE);
        SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Only a stored value of 0, which is also the default, shows an ad; any other premiumuser
        // value skips the ad request entirely.
        Integer checkprem = Integer.valueOf(prefs1.getInt("premiumuser", 0));

        if(checkprem==0) {
            Integer adpersoncheck = Integer.valueOf(prefs1.getInt("termsaccept", 0));
            // A termsaccept value of exactly 2 selects the non-personalized request; any other
            // value, including the default 0, sends a plain request.
            if (adpersoncheck!=2) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Start loading the ad with the request.
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
            else {
                // Request non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                // Start loading the ad with the request.
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // Get progressBar object
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        // Hide the paging progress bars
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

        // A null adapter means nothing has been shown yet, so the first page is fetched. Otherwise
        // the grid is rebuilt from the items already in allItems, without any network call.
        if (adapter == null) {
            loadingPopup();
        }
        else {
            loadprogress1.setVisibility(View.GONE);
            adapter = new RecyclerViewAdapterSearch(getActivity(), allItems);
            list.setAdapter(adapter);

            // This listener matches the one in resultcode, so a change to the paging logic must be
            // made in both places.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = lLayout.getItemCount();
                    lastVisibleItem = lLayout.findLastVisibleItemPosition();

                    // A page is requested only when no page is loading and the last visible
                    // position is within visibleThreshold of the end.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        pageno=pageno+1;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        // A page request still in flight is cancelled before a new task is
                        // created, because an AsyncTask can run only once.
                        if(moreDataTask!=null)
                            moreDataTask.cancel(true);
                        moreDataTask = new GetData2();

                        SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String langpref = prefs1.getString("lang", "");
                        String regionpref = prefs1.getString("region", "");
                        final String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref;
                        // loading is set before the cache check, because resultcode2, running
                        // synchronously on a cache hit, clears it again when that page has items.
                        loading=true;

                        // A cached copy of this page is rendered at once; the network request
                        // below still runs so that the cache gets refreshed.
                        if(db.getResponseCount(foodsurl)>0){
                            String savedresponse=db.getResponse(foodsurl);
                            asyncprocess(savedresponse);
                            resultcode2();
                        }
                        moreDataTask.execute(foodsurl);
                    }
                }
            });
        }
    }

    /**
     * Builds the first-page URL with no pageno. The same string is rebuilt in
     * GetData.onPostExecute and in resultcode's catch block as the cache key, so all of its parts
     * must stay identical across those places.
     */
    private void loadingPopup() {
        dataTask = new GetData();

        SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String langpref = prefs1.getString("lang", "");
        String regionpref = prefs1.getString("region", "");
        final String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref;

        // On a cache hit the cached results appear immediately. GetData.onPostExecute then sees a
        // non-zero count and only refreshes the stored copy.
        if(db.getResponseCount(foodsurl)>0){
            String savedresponse=db.getResponse(foodsurl);
            asyncprocess(savedresponse);
            resultcode();
        }

        // The fetch runs whether or not a cached copy was found.
        dataTask.execute(foodsurl);
    }

    /**
     * Expects a JSON object whose "data" array holds objects with string fields source, qsource
     * and id. The three fields are reset first, so if nothing is parsed photos stays empty. Any
     * exception, such as a missing key or a non-string value, stops parsing silently, and the
     * items added before it are kept.
     */
    public void asyncprocess(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray josn = (JSONArray) jObj.get("data");

            photos="";
            qphotos="";
            pid="";

            for (int lop = 0; lop < josn.length()-1; lop++) {

                JSONObject jobject = (JSONObject) josn.get(lop);

                photos = (String) jobject.get("source");
                // Rewrites image size parameters to a larger size, for example
                // "width=266&height=182" becomes "width=400&height=300"; the next line does the
                // same for the "w_266" and "h_182" form.
                photos = photos.replaceAll("width=266", "width=400").replaceAll("height=182", "height=300");
                photos = photos.replaceAll("w_266", "w_400").replaceAll("h_182", "h_300");
                qphotos = (String) jobject.get("qsource");
                pid = (String) jobject.get("id");
                // The ItemObjectFav constructor receives the values in the order id, qsource,
                // rewritten source.
                allItems.add(new ItemObjectFav(pid, qphotos,photos));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Runs after the first page is parsed. If photos is empty it shows a no-result snackbar and
     * installs no adapter or listener, so paging never starts. Otherwise it attaches the grid
     * adapter and the paging listener.
     */
    public void resultcode() {
        try{
            // The initial spinner is hidden in both the result and the no-result case.
            loadprogress1.setVisibility(View.GONE);

            if(photos.length()==0) {
                Snackbar.make(rootView, getActivity().getString(R.string.no_result),Snackbar.LENGTH_LONG ).show();
            }
            else{
                adapter = new RecyclerViewAdapterSearch(getActivity(), allItems);
                list.setAdapter(adapter);

                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();

                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            pageno=pageno+1;

                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            if(moreDataTask!=null)
                                moreDataTask.cancel(true);

                            moreDataTask = new GetData2();

                            SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String langpref = prefs1.getString("lang", "");
                            String regionpref = prefs1.getString("region", "");
                            final String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref;
                            loading=true;

                            if(db.getResponseCount(foodsurl)>0){
                                String savedresponse=db.getResponse(foodsurl);
                                asyncprocess(savedresponse);
                                resultcode2();
                            }
                            moreDataTask.execute(foodsurl);
                        }
                    }
                });
            }
        }catch (Exception e){

            if (getActivity() != null) {
                SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langpref = prefs1.getString("lang", "");
                String regionpref = prefs1.getString("region", "");
                String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref;
                if(db.getResponseCount(foodsurl)>0)
                    db.deleteResponse(foodsurl);
            }
        }
    }

    /**
     * Finishes a further page: it hides all spinners and redraws the grid. loading is cleared only
     * when the page parsed at least one item, so a page that returns nothing leaves loading true
     * and stops further page requests from scrolling.
     */
    public void resultcode2() {
        try{
            loadprogress1.setVisibility(View.GONE);
            progressbacklin.setVisibility(View.GONE);
            loadprogress.setVisibility(View.GONE);

            if(photos.length()!=0) {
                // Redraws the whole grid after asyncprocess has appended the new page to allItems.
                adapter.notifyDataSetChanged();
                loading=false;
            }
        }catch (Exception e){

            if (getActivity() != null) {
                SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langpref = prefs1.getString("lang", "");
                String regionpref = prefs1.getString("region", "");
                String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref;
                if(db.getResponseCount(foodsurl)>0)
                    db.deleteResponse(foodsurl);
            }
        }
    }

    @Override
    public void onDestroy() {
        // allItems is cleared first, so a later instance of the grid starts empty.
        allItems.clear();
        try {
            // Both tasks are cancelled so that neither onPostExecute runs against a destroyed
            // fragment.
            if(dataTask!=null)
                dataTask.cancel(true);
            if(moreDataTask!=null)
                moreDataTask.cancel(true);
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        if(loadprogress1!=null)
            loadprogress1.setVisibility(View.GONE);

        // The adapter is detached only if one was set; by then list has already been assigned,
        // because the adapter is created after it.
        if(adapter!=null) {
            list.setAdapter(null);
        }

        super.onDestroy();
    }

    /**
     * Downloads the first page on a background thread and returns the body, or null on any
     * failure. onPostExecute then runs on the main thread to render the page, update the cache or
     * ask the user to retry.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... varurl) {
            URL imgUrl;
            HttpURLConnection httpConnection;
            BufferedReader in = null;
            StringBuffer sb;

            try {

                imgUrl = new URL(varurl[0]);

                httpConnection = (HttpURLConnection) imgUrl.openConnection();
                BufferedInputStream bis = new BufferedInputStream(httpConnection.getInputStream());
                in = new BufferedReader(new InputStreamReader(bis));

                sb = new StringBuffer("");
                String line = "";
                // readLine strips the line breaks, so the lines are joined with no separator; this
                // does not change the meaning of a JSON body.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
            // null tells onPostExecute that the download failed, whatever the cause.
            return null;
        }

        @Override
        protected void onPostExecute(String responseserver) {
            super.onPostExecute(responseserver);
            try {
                // A null response means the download failed.
                if (responseserver == null) {
                    loadprogress1.setVisibility(View.GONE);

                    SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langpref = prefs1.getString("lang", "");
                    String regionpref = prefs1.getString("region", "");

                    // The error dialog appears only when there is no cached copy. With a cached
                    // copy the user already sees results, so the failure passes silently.
                    if(db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref)==0) {


                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle vviews = new Bundle();
                        vviews.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_griddeeplink", vviews);

                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.custom_offline_alertbox, null);
                        // Two text views in the custom dialog layout act as links to other screens
                        // that work offline.
                        final TextView item9 = (TextView) promptsView.findViewById(R.id.item9);
                        final TextView item10 = (TextView) promptsView.findViewById(R.id.item10);

                        // The dialog cannot be dismissed by tapping outside it. Retry runs a new
                        // GetData for the same URL with the spinner shown, Exit finishes the
                        // activity, and Cancel goes back.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(promptsView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dataTask = new GetData();

                                        SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String langpref = prefs1.getString("lang", "");
                                        String regionpref = prefs1.getString("region", "");
                                        final String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref;

                                        loadprogress1.setVisibility(View.VISIBLE);
                                        dataTask.execute(foodsurl);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();

                        conDialog.show();

                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pops this fragment, replaces the container with
                                // FindPeopleFragment tagged "favorites" and adds it to the back
                                // stack, then dismisses the dialog.
                                getActivity().getSupportFragmentManager().popBackStack();

                                Fragment fragment = new FindPeopleFragment();

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        });

                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Works like the other link, but opens ShoppinglistFragment under
                                // the tag "shoppinglist".
                                getActivity().getSupportFragmentManager().popBackStack();

                                Fragment fragment = new ShoppinglistFragment();

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        });
                    }
                }
                else {
                    SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langpref = prefs1.getString("lang", "");
                    String regionpref = prefs1.getString("region", "");

                    // The count tells whether loadingPopup already rendered a cached copy of this
                    // page.
                    int count = db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref);
                    // When a cached copy was already shown, the old entry is deleted and the fresh
                    // body is stored below without re-rendering, so the new data appears on the
                    // next visit. With no cached copy the fresh body is parsed and shown now.
                    if(count>0){
                        db.deleteResponse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref);
                    }
                    else if (count==0) {
                        asyncprocess(responseserver);
                        resultcode();
                    }
                    // The fresh body is stored under the full request URL in both branches.
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&lang="+langpref+"&region="+regionpref, responseserver));
                }
            } catch (Exception e) {

                if (getActivity() != null) {

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // NEW_TASK lets the chooser start as a separate task from the one holding this
                    // fragment.
                    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    email.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + this.getClass().getName().toString() + "\n\nResponse Data : " + responseserver + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. " + "\n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(email, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }
        }
    }

    /**
     * Fetches pages after the first in the same way as GetData. Its onPostExecute also hides the
     * paging spinners and, on failure, lets the user retry the same pageno or give it up.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... varurl) {
            URL imgUrl;
            HttpURLConnection httpConnection;
            BufferedReader in = null;
            StringBuffer sb;

            try {

                imgUrl = new URL(varurl[0]);

                httpConnection = (HttpURLConnection) imgUrl.openConnection();
                BufferedInputStream bis = new BufferedInputStream(httpConnection.getInputStream());
                in = new BufferedReader(new InputStreamReader(bis));

                sb = new StringBuffer("");
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                return sb.toString();
            } catch (final java.io.IOException e) {
                e.printStackTrace();
            } catch (final Exception e) {

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (final Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String responseserver) {
            super.onPostExecute(responseserver);
            try {
                if (responseserver == null) {
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);

                    SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langpref = prefs1.getString("lang", "");
                    String regionpref = prefs1.getString("region", "");

                    // The cache key uses the current pageno, so it matches the URL the scroll
                    // listener built for this request.
                    if(db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref)==0) {

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle vviews = new Bundle();
                        vviews.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", vviews);

                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.custom_offline_alertbox, null);
                        final TextView item9 = (TextView) promptsView.findViewById(R.id.item9);
                        final TextView item10 = (TextView) promptsView.findViewById(R.id.item10);

                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(promptsView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    // Retry asks again for the same pageno and sets loading to
                                    // block scroll-triggered requests until it finishes.
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);

                                        moreDataTask = new GetData2();

                                        SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String langpref = prefs1.getString("lang", "");
                                        String regionpref = prefs1.getString("region", "");
                                        String foodsurl = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref;
                                        moreDataTask.execute(foodsurl);
                                        loading = true;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Exit here only goes back; it does not finish the
                                        // activity as it does on the first page.
                                        getActivity().onBackPressed();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel undoes the increment and allows scrolling to load
                                        // again. For example, a failed page 3 resets pageno to 2,
                                        // so the next scroll asks for page 3 again.
                                        pageno--;
                                        loading = false;
                                    }
                                })
                                .create();

                        conDialog.show();

                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();

                                Fragment fragment = new FindPeopleFragment();

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        });

                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();

                                Fragment fragment = new ShoppinglistFragment();

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        });
                    }
                }
                else {
                    SharedPreferences prefs1 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langpref = prefs1.getString("lang", "");
                    String regionpref = prefs1.getString("region", "");

                    int count = db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref);
                    // Works like the first-page case: a cached page that was already shown only
                    // has its stored copy replaced, and an uncached page is appended and redrawn
                    // through resultcode2.
                    if(count>0){
                        db.deleteResponse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref);
                    }
                    else if (count==0) {
                        asyncprocess(responseserver);
                        resultcode2();
                    }
                    // The fresh body is stored under this page's full URL in both branches.
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/foodsearch.php?q="+searchquery+"&pageno="+Integer.toString(pageno)+"&lang="+langpref+"&region="+regionpref, responseserver));
                }
            } catch (Exception e) {

                // Handles an exception the same way GetData does, by sending an analytics event
                // and opening the prefilled email chooser.
                if (getActivity() != null) {

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);

                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    email.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + this.getClass().getName().toString() + "\n\nResponse Data : " + responseserver + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. " + "\n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(email, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }
        }
    }

    /**
     * Returns an array because EXTRA_EMAIL expects a String array of recipients.
     */
    private static String[] getFeedbackEmailAddress() {
            return new String[]{"feedback@mailbox.example"};
    }
}
