/*
 * Shows the signed-in user's own recipes in a grid, fetched page by page from a remote JSON
 * endpoint keyed by the stored email, and caches the first page for offline use. On first creation
 * loadingPopup starts GetData, which parses the first page into allItems, stores the raw response
 * in the local database and then attaches the adapter and a scroll listener. Scrolling near the
 * end starts GetData2 for the next page number, and the loading flag keeps only one page request
 * in flight. When the first request fails, a cached copy is shown if one exists, and otherwise a
 * connection dialog offers retry or navigation elsewhere. Ads are loaded only for non-premium
 * users.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

/**
 * Fragment that owns the grid, both download tasks and their shared state, so the tasks read and
 * write its fields directly.
 */
public class MyRecipesFragment extends Fragment {

    View rootView;
    RecyclerView list;
    /**
     * Stays null until a first page has been shown, so onActivityCreated uses it to tell a first
     * visit (fetch) from a recreated view (reuse allItems).
     */
    RecyclerViewAdapterMyrecipe adapter=null;
    /**
     * Backing list handed to every adapter built here; pages are appended, and onDestroy clears
     * it.
     */
    List<Object> allItems = new ArrayList<Object>();
    private GridLayoutManager lLayout;
    /**
     * loadprogress and progressbacklin mark a next-page load, while loadprogress1 marks the first
     * load.
     */
    ProgressBar loadprogress,loadprogress1;
    LinearLayout progressbacklin;
    /**
     * Page number of the last page asked for; the first request sends no page parameter and counts
     * as page 1.
     */
    int pageno=1;
    /**
     * True while a next-page request is pending, which stops the scroll listener from starting
     * another.
     */
    boolean loading = false;
    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    int visibleThreshold = 4;
    int lastVisibleItem, totalItemCount;
    /**
     * Scratch values written by the parsing loops; photos ends as the last parsed image source, or
     * empty when no row was parsed, and later code reads that emptiness as no results.
     */
    String photos,pid,qphotos,email;
    /**
     * Kept so onDestroy can cancel whichever task is running.
     */
    GetData obj;
    GetData2 obj2;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so it is shared by all instances and reloaded each time the view is set up.
     */
    private static Typeface typeFace;
    private TextView tv1,tv2;
    /**
     * Local store that holds the last successful first-page response per request URL.
     */
    DatabaseHandler db;

    public MyRecipesFragment() {

    }

    /**
     * Only inflates the layout; all view lookup and setup waits for onActivityCreated, which reads
     * rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_myrecipes, container, false);

        return rootView;
    }

    /**
     * Sets up the grid, toolbar, ads and floating button, then either starts the first fetch or
     * rebuilds the list from items already held by this instance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Column count comes from a resource integer, so it can differ by screen size qualifier.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        // Logs one analytics event each time this screen is set up.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("search_results", "search_results");
        mFirebaseAnalytics.logEvent("myrecipes", params);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        tv1=(TextView)rootView.findViewById(R.id.tv1);
        tv2=(TextView)rootView.findViewById(R.id.tv2);

        tv1.setTypeface(typeFace, Typeface.BOLD);
        tv2.setTypeface(typeFace);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        db = new DatabaseHandler(getActivity());
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.my_recipes));

        //show ads only for non premium member
        final MainActivity act = (MainActivity) getActivity();
        // Hides the activity's search control while this screen is shown.
        act.search.setVisibility(View.GONE);
        final AdView adView = (AdView) rootView.findViewById(R.id.adViewsearch);

        // The ad stays hidden until an ad has loaded, so a failed or skipped request leaves no
        // empty slot.
        adView.setVisibility(View.GONE);

        // A premiumuser value of 0, which is also the default when unset, means ads are shown; any
        // other value skips the ad request.
        SharedPreferences sp =getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        int rs=Integer.valueOf(sp.getInt("premiumuser", 0));
        if(rs==0) {
            int rs1=Integer.valueOf(sp.getInt("termsaccept", 0));
            // Unless termsaccept is 2, a plain ad request is sent.
            if(rs1!=2) {
                AdRequest adRequests = new AdRequest.Builder()

                        .build();
                adView.loadAd(adRequests);
                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
            else{
                // For termsaccept 2 the request carries the AdMob extra npa set to 1, which asks
                // for non-personalized ads.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        progressbacklin=(LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress=(ProgressBar)rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1=(ProgressBar)rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        // Next-page indicators start hidden; loadprogress1 is left as laid out until a task
        // finishes.
        progressbacklin.setVisibility(View.INVISIBLE);
        loadprogress.setVisibility(View.INVISIBLE);

        SharedPreferences sp1 =getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // encoded, since it is put into query strings
        email=Uri.encode(sp1.getString("email", ""));
        // Null adapter means no page has been shown yet, so the first page is fetched; otherwise
        // the held items are shown again at once.
        if (adapter==null) {
            loadingPopup();
        }
        else{
            // Already-loaded items need no first-load spinner.
            loadprogress1.setVisibility(View.INVISIBLE);
            adapter=new RecyclerViewAdapterMyrecipe(getActivity(),allItems);
            list.setAdapter(adapter);

            list.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);



                    // With 20 items and the last visible at position 16, 20 <= 16 + 4 holds and
                    // the next page is requested; at position 15 it does not.
                    totalItemCount=lLayout.getItemCount();
                    lastVisibleItem=lLayout.findLastVisibleItemPosition();


                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Raised before the request; GetData2 lowers it again if the request
                        // fails, so the same page is tried on the next scroll.
                        pageno++;
                        progressbacklin.setVisibility(View.VISIBLE);
                        loadprogress.setVisibility(View.VISIBLE);
                        obj2=new GetData2();
                        final String data_url = "http://203.0.113.10/~recipesapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipes.php?email="+email+"&page=" + Integer.toString(pageno);

                        obj2.execute(data_url);

                        // Set after execute; GetData2 clears it only when a page with rows arrives
                        // or the request fails.
                        loading = true;

                    }
                }
            });
        }
        // Opens AddRecipeFragment in the shared container and adds it to the back stack, so Back
        // returns to this list.
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.buttonFloat);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                AddRecipeFragment lf=new AddRecipeFragment();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                ft.replace(R.id.frame_container, lf,"addrecipe").addToBackStack("addrecipe").commit();
            }
        });
    }

    /**
     * Requests the first page without a page parameter; this URL is also the key used for the
     * offline copy in GetData.
     */
    private void loadingPopup() {
        obj=new GetData();
        final String data_url = "http://203.0.113.10/~recipesapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipes.php?email="+email;

        obj.execute(data_url);
    }
    /**
     * Empties the item list, cancels any running task with interruption and detaches the adapter
     * before the fragment goes.
     */
    @Override
    public void onDestroy(){
        allItems.clear();
        try{
            if(obj!=null)
            {
                obj.cancel(true);
            }
            if(obj2!=null)
            {
                obj2.cancel(true);
            }
        }
        catch (Exception e){
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        if(adapter!=null)
        {
            // Detaching lets the RecyclerView release the adapter.
            list.setAdapter(null);
        }
        super.onDestroy();
    }


    /**
     * Loads one further page; rows go into a private list first and are added to allItems only in
     * onPostExecute on the main thread.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {

        /**
         * Rows parsed by this task alone; each task instance is run once, so the list starts
         * empty.
         */
        private final List<Object> newItems = new ArrayList<Object>();


        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;

            try {
                // Opens a plain GET to the URL passed to execute, which is always the single first
                // parameter.
                URL url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined without separators, which JSON parsing does not need.
                StringBuffer stringBuffer = new StringBuffer("");
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {

                    stringBuffer.append(line);
                }

                bufferedReader.close();
                String data=stringBuffer.toString();
                // The body must be a JSON object with a data array; anything else throws and the
                // task reports null.
                JSONObject object = new JSONObject(data);
                JSONArray array = (JSONArray) object.get("data");

                // Reset so that a page with no parsed rows leaves photos empty, which
                // onPostExecute reads as the end of results.
                photos="";
                pid="";
                qphotos="";

                for(int i=0; i<array.length()-1;i++)
                {
                    JSONObject jsonobject = (JSONObject) array.get(i);
                    photos=(String)jsonobject.get("source");
                    // Rewrites size markers in the image source: a source holding w_266 and h_182
                    // comes out with w_400 and h_300, and likewise for width= and height= query
                    // values.
                    photos =photos.replaceAll("width=266", "width=400");
                    photos =photos.replaceAll("height=182", "height=300");
                    photos =photos.replaceAll("w_266", "w_400");
                    photos =photos.replaceAll("h_182", "h_300");
                    qphotos=(String)jsonobject.get("qsource");
                    pid=(String)jsonobject.get("id");
                    // Each row becomes an ItemObjectFav built from id, qsource and the rewritten
                    // source.
                    newItems.add(new ItemObjectFav(pid,qphotos,photos));
                }
                // The raw text is returned only to signal success; onPostExecute does not parse it
                // again.
                return data;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // malformed response: treated as no data
            }
            finally{
                if(bufferedReader!=null){
                    try{
                        bufferedReader.close();
                    }
                    catch (Exception e){

                    }
                }
            }
            // Reached after any read or parse failure, which onPostExecute treats as a failed
            // page.
            return null;


        }

        /**
         * Runs on the main thread, so it can touch the views and allItems.
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            loadprogress1.setVisibility(View.INVISIBLE);
            if(data!=null)
            {
                try{
                    // New rows are added even when empty, and the adapter is only notified if the
                    // page had rows.
                    allItems.addAll(newItems);
                    progressbacklin.setVisibility(View.INVISIBLE);
                    loadprogress.setVisibility(View.INVISIBLE);
                    // When the page parsed no rows, loading stays true, so the scroll listener
                    // starts no further page requests.
                    if(photos.length()!= 0){
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        loading=false;

                    }
                }
                catch (Exception e) {

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    params.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", params);

                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.setData(Uri.parse("mailto:"));
                    // EXTRA_EMAIL takes a String array, which is why the address helper returns
                    // one.
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    // Body carries the exception text, the top stack frame's line, this task's
                    // class name and the raw response, for the user to send.
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"_________________\nException : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+this.getClass().getName().toString()+"\n\nResponse Data : "+data+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }
            else
            {
                progressbacklin.setVisibility(View.INVISIBLE);
                loadprogress.setVisibility(View.INVISIBLE);
                // Undoes the increment made before the request, and clearing loading lets the next
                // scroll retry the same page.
                pageno--;
                loading=false;
            }

        }
    }
    /**
     * Loads the first page, caches it on success and falls back to the cached copy or a connection
     * dialog on failure.
     */
    public class GetData extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;

            try {
                URL url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer("");
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {

                    stringBuffer.append(line);
                }

                bufferedReader.close();
                String data=stringBuffer.toString();
                JSONObject object = new JSONObject(data);
                JSONArray array = (JSONArray) object.get("data");

                photos="";
                qphotos="";
                pid="";

                for(int i=0; i<array.length()-1;i++)
                {
                    JSONObject jsonobject = (JSONObject) array.get(i);
                    photos=(String)jsonobject.get("source");
                    photos =photos.replaceAll("width=266", "width=400");
                    photos =photos.replaceAll("height=182", "height=300");
                    photos =photos.replaceAll("w_266", "w_400");
                    photos =photos.replaceAll("h_182", "h_300");
                    qphotos=(String)jsonobject.get("qsource");
                    pid=(String)jsonobject.get("id");
                    // Unlike GetData2, rows are added straight into allItems from the background
                    // thread.
                    allItems.add(new ItemObjectFav(pid,qphotos,photos));
                }
                return data;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // malformed response: treated as no data
            }
            finally{
                if(bufferedReader!=null){
                    try{
                        bufferedReader.close();
                    }
                    catch (Exception e){

                    }
                }
            }
            return null;


        }

        /**
         * Chooses among three outcomes: fresh data, a cached copy, or the connection dialog when
         * neither is available.
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            loadprogress1.setVisibility(View.INVISIBLE);
            try {
                // Null means the download or parse failed, so the cached first-page response for
                // this email is tried.
                if (data == null) {
                    int resp1 = db.getResponseCount("http://203.0.113.10/~recipesapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/myrecipes.php?email=" + email);
                    // A count above zero is taken to mean a copy is stored, and getResponse reads
                    // it back by the same URL key.
                    if (resp1 > 0) {
                        String offlineResponse = db.getResponse("http://203.0.113.10/~recipesapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/myrecipes.php?email=" + email);

                        try{


                            JSONObject object = new JSONObject(offlineResponse);
                            JSONArray array = (JSONArray) object.get("data");

                            photos="";
                            qphotos="";
                            pid="";

                            // Same parsing and image rewrite as the live path, applied to the
                            // cached text.
                            for(int i=0; i<array.length()-1;i++)
                            {
                                JSONObject jsonobject = (JSONObject) array.get(i);
                                photos=(String)jsonobject.get("source");
                                photos =photos.replaceAll("width=266", "width=400");
                                photos =photos.replaceAll("height=182", "height=300");
                                photos =photos.replaceAll("w_266", "w_400");
                                photos =photos.replaceAll("h_182", "h_300");
                                qphotos=(String)jsonobject.get("qsource");
                                pid=(String)jsonobject.get("id");
                                allItems.add(new ItemObjectFav(pid,qphotos,photos));
                            }

                        } catch (Exception e1) {

                        }
                        // Shows a short no-results message instead of the empty-state texts used
                        // on the live path.
                        if(photos.length()== 0)
                        {
                            String noresults=getActivity().getString(R.string.no_result);
                            Snackbar snackbar = Snackbar
                                    .make(rootView, noresults, Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                        // The cached items get an adapter but no scroll listener, so no further
                        // pages are requested offline.
                        adapter=new RecyclerViewAdapterMyrecipe(getActivity(),allItems);
                        list.setAdapter(adapter);
                    } else {
                        // No network data and no cached copy: log a connection error and ask the
                        // user what to do.
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_searchresult", params);

                        LayoutInflater adbInflater = LayoutInflater.from(getActivity());
                        View eulaLayout = adbInflater.inflate(R.layout.custom_offline_alertbox, null);
                        final TextView item9View = (TextView) eulaLayout.findViewById(R.id.item9);
                        final TextView item10View = (TextView) eulaLayout.findViewById(R.id.item10);
                        // Not cancelable, so the user must pick one of the buttons or one of the
                        // two links inside the custom view.
                        final AlertDialog conDialog=new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false)
                                .setView(eulaLayout)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A fresh GetData is needed because an AsyncTask instance
                                        // runs only once; the first-load spinner is shown again.
                                        obj=new GetData();
                                        final String data_url = "http://203.0.113.10/~recipesapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipes.php?email="+email;
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        obj.execute(data_url);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Exit closes the hosting activity.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancel behaves as Back, leaving this screen.
                                        getActivity().onBackPressed();

                                    }

                                })
                                .create();

                        conDialog.show();
                        // Leaves this screen for FindPeopleFragment, tagged favorites, then closes
                        // the dialog.
                        item9View.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                FragmentManager fManager = getActivity().getSupportFragmentManager();
                                // Popping first removes this fragment's back stack entry, so Back
                                // from the new screen does not return to the failed list.
                                fManager.popBackStack();
                                FindPeopleFragment lf = new FindPeopleFragment();
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, lf,"favorites").addToBackStack("favorites").commit();
                                try{
                                    conDialog.dismiss();
                                }
                                catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        // Same as the link above but opens ShoppinglistFragment.
                        item10View.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                FragmentManager fManager = getActivity().getSupportFragmentManager();
                                fManager.popBackStack();
                                ShoppinglistFragment lf = new ShoppinglistFragment();
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, lf,"shoppinglist").addToBackStack("shoppinglist").commit();
                                try{
                                    conDialog.dismiss();
                                }
                                catch (Exception e){
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }

                } else {
                    // Success: the fresh response replaces any stored copy for this URL, so the
                    // cache holds one entry per email.
                    loadprogress1.setVisibility(View.INVISIBLE);
                    if (db.getResponseCount("http://203.0.113.10/~recipesapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/myrecipes.php?email=" + email) > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipesapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/myrecipes.php?email=" + email);
                    }
                    // Contact pairs the request URL as key with the raw JSON as value.
                    db.addoffline(new Contact("http://203.0.113.10/~recipesapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipes.php?email="+email, data));

                    // No rows parsed means the user has no recipes, so the empty-state texts are
                    // shown and no adapter is attached.
                    if (photos.length() == 0) {
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);

                    } else {
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);

                        // The adapter is created only here or in the cached path, which makes it
                        // non-null for later view recreations.
                        adapter=new RecyclerViewAdapterMyrecipe(getActivity(),allItems);
                        list.setAdapter(adapter);

                        // Paging begins only after a first page with rows; each scroll can start
                        // GetData2 for pageno plus one.
                        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);


                                totalItemCount=lLayout.getItemCount();
                                lastVisibleItem=lLayout.findLastVisibleItemPosition();


                                // Same threshold rule as the listener in onActivityCreated: 20
                                // items with position 16 visible triggers a request.
                                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                    pageno=pageno+1;
                                    progressbacklin.setVisibility(View.VISIBLE);
                                    loadprogress.setVisibility(View.VISIBLE);
                                    obj2=new GetData2();
                                    final String data_url = "http://203.0.113.10/~recipesapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipes.php?email="+email+"&page=" + Integer.toString(pageno);

                                    obj2.execute(data_url);

                                    loading = true;

                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle params = new Bundle();
                params.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", params);

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "_________________\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + this.getClass().getName().toString() + "\n\nResponse Data : " + data + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }
    /**
     * Returns the feedback address as a one-element array, the form that EXTRA_EMAIL takes.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{
                "feedback@recipes.example"
        };
    }
}
