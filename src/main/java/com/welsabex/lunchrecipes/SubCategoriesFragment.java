/*
 * Shows a grid of subcategory items for the category passed in the fragment arguments, loaded from
 * a JSON endpoint whose URL is built from the stored language and that category. loadingPopup
 * first renders any copy of the response cached in DatabaseHandler under that exact URL, then
 * always starts a GetData task to fetch it again. GetData.onPostExecute shows the fresh response
 * only when no cached copy existed, and stores it whenever the fetch succeeds; if the fetch fails
 * and nothing is cached, it opens a retry dialog. asyncprocess fills allItems and resultcode binds
 * that list to the RecyclerView, so they must run in that order.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

/**
 * Must be hosted by MainActivity, since onActivityCreated casts the activity to it to change the
 * toolbar, search view and drawer selection.
 */
public class SubCategoriesFragment extends Fragment {
    View rootView;
    private FirebaseAnalytics mFirebaseAnalytics;

    //For RecyclerView
    RecyclerView list;
    private GridLayoutManager lLayout;
    RecyclerViewAdapterSub adapter;
    /**
     * Shared state: asyncprocess appends to it and both adapters receive this same list, so it is
     * cleared on creation, on a parse failure and in onDestroy.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * Scratch holders for the current JSON entry while asyncprocess loops; after the loop they
     * hold the values of the last entry parsed.
     */
    String photos,qphotos,headings;
    ProgressBar loadprogress;
    /**
     * The most recent fetch task; a new one replaces it on each retry, and onDestroy cancels
     * whichever is current.
     */
    GetData obj;
    DatabaseHandler db;
    RecyclerViewAdapterSitemap siteadapter;
    /**
     * Value of the "category" argument; it is both the appname query parameter and the switch
     * between the sitemap and subcategory adapters in resultcode.
     */
    String category;

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Kept in rootView because later methods, including the async callback, look up the
        // progress bar, ad and list through it.
        rootView = inflater.inflate(R.layout.fragment_home_sub, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared so items from an earlier creation of this instance are not kept when the cache
        // and network responses are appended.
        allItems.clear();

        Bundle args = getArguments();
        category = args.getString("category");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle instantbundle = new Bundle();
        instantbundle.putString("subcategories", "subcategories");
        mFirebaseAnalytics.logEvent("subcategories", instantbundle);

        db = new DatabaseHandler(getActivity());
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatehome);

        final AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        // Hidden until an ad actually loads, so no empty banner area shows; for premium users no
        // request is made and it stays hidden.
        mAdView.setVisibility(View.GONE);
        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A value of 0, which is also the default when the key is absent, means ads are requested
        // at all.
        Integer premiumuser = Integer.valueOf(pref.getInt("premiumuser", 0));
        if(premiumuser==0) {
            Integer termsaccept = Integer.valueOf(pref.getInt("termsaccept", 0));
            // A termsaccept value of 2 selects the non-personalised request below; any other
            // value, including the default 0, requests a normal ad.
            if(termsaccept !=2) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
            else{
                // Non-personalised ads
                Bundle extras = new Bundle();
                // The npa extra set to "1" is how the AdMob adapter is asked for non-personalised
                // ads.
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Hide search view in toolbar
        ((MainActivity) getActivity()).search.setVisibility(View.GONE);

        ((MainActivity) getActivity())
                .getSupportActionBar()
                .setTitle(getActivity()
                        .getString(R.string.recipes));

        //Set drawer selection as recipes
        ((MainActivity) getActivity()).result.setSelection(1, false);

        //Load main page
        loadingPopup();

    }
    private void loadingPopup() {

        //AyncTask
        obj = new GetData();
        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String lang = pref.getString("lang", "");

        // This same string is rebuilt in onPostExecute, the retry handler and resultcode; it must
        // stay identical everywhere because it is the cache key in DatabaseHandler.
        String url = "http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                "?lang="+ lang +"&appname="+category;

        // A count above zero means a stored response exists for this exact language and category.
        Integer responseCount = db.getResponseCount(url);
        if (responseCount > 0) {
            //Load offline data first (offline-pack)
            String response = db.getResponse(url);
            try {
                // Showing the stored copy first fills the screen while the network request below
                // is still running.
                asyncprocess(response);
                resultcode();
            } catch (RuntimeException e) {
                Log.e("SubCategoriesFragment", "Cached response unreadable", e);
                db.deleteResponse(url);
            }
        }

        // Runs even when the stored copy was shown, so that copy is refreshed each time the screen
        // opens.
        obj.execute(url);
    }

    /**
     * Reads the whole response body on a background thread and handles the outcome on the main
     * thread; onPostExecute relies on the fragment's activity, db and views still being present.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Declared outside the try so finally can reach it; when opening the connection fails
            // first, the close there meets null and the empty catch around it absorbs that.
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                BufferedInputStream buffer = new BufferedInputStream(connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(buffer, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // readLine strips line endings and they are not added back, so a multi-line body
                // becomes one line; whitespace between JSON tokens is not needed for parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            finally{
                try {
                    reader.close();
                }catch (Exception e) {
                }
            }
            // Every failure path ends here with null, which onPostExecute treats as a connection
            // error.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{
                // null means the fetch failed for any reason, not only a lost connection.
                if(result == null){
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");

                    Integer responseCount = db.getResponseCount("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                            "?lang="+ lang +"&appname="+category);
                    // The error dialog appears only when nothing is cached; with a cached copy the
                    // items were already shown by loadingPopup, so the failure passes without a
                    // message.
                    if (responseCount == 0) {
                        //Attempt for connection again

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_subcategories", bundle);

                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View dialogView = inflater.inflate(R.layout.custom_offline_alertbox, null);

                        final TextView button9 = (TextView) dialogView.findViewById(R.id.item9);
                        final TextView button10 = (TextView) dialogView.findViewById(R.id.item10);


                        // Not cancellable, so the user must choose retry, exit, cancel or one of
                        // the two custom items inside dialogView.
                        AlertDialog.Builder alertDialogBuilderConnection = new AlertDialog.Builder(getActivity())
                                //set title
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(dialogView)
                                //set callback listener
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An AsyncTask instance can execute only once, so each
                                        // retry needs a new GetData.
                                        obj = new GetData();

                                        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String lang = pref.getString("lang", "");

                                        String url = "http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                                                "?lang="+ lang +"&appname="+category;
                                        // Shown again because it was hidden when the failed result
                                        // arrived.
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj.execute(url);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Exit finishes the whole activity, not just this
                                        // fragment.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().onBackPressed();

                                    }
                                });
                        final AlertDialog confirm_Dialog_connection_error = alertDialogBuilderConnection.create();
                        // The dialog is created and shown before the item listeners are attached;
                        // they hold this instance so they can dismiss it after navigating.
                        confirm_Dialog_connection_error.show();
                        button9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Queues a pop of the current back-stack entry, then replaces the
                                // container with FindPeopleFragment under the tag "favorites" with
                                // slide animations.
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment cuisineFragment = new FindPeopleFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, cuisineFragment, "favorites").addToBackStack("favorites").commit();
                                try {
                                    confirm_Dialog_connection_error.dismiss();


                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        button10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same sequence as the other custom item, but it opens
                                // ShoppinglistFragment under the tag "shoppinglist".
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment cuisineFragment = new ShoppinglistFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, cuisineFragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    confirm_Dialog_connection_error.dismiss();


                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
                else{
                    //Add offline database and response
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = pref.getString("lang", "");
                    Integer responseCount = db.getResponseCount("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                            "?lang="+ lang +"&appname="+category);
                    // With a stored copy already on screen, the old row is deleted and the fresh
                    // result is only stored, not shown; parsing it here would append a second set
                    // of items to allItems.
                    if (responseCount > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                                "?lang="+ lang +"&appname="+category);
                    }
                    else if(responseCount == 0){
                        asyncprocess(result);
                        resultcode();
                    }
                    // Stores the fresh response under the URL key; in the cached case the old row
                    // was deleted just above, so the new one takes its place.
                    db.addoffline(new Contact("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                            "?lang="+ lang +"&appname="+category, result));

                }

            }catch(Exception e) {
                // Any exception in the success or failure handling lands here: a toast, an
                // analytics event, then an email chooser carrying the error details.
                Toast toast = Toast.makeText(getActivity(), "Oops! Something went wrong, Try again later!",Toast.LENGTH_LONG);
                toast.show();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", bundle);
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                String version;
                try {
                    version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                }catch (PackageManager.NameNotFoundException e2) { version = "vX.XX";}
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) +
                        " v" + version);
                // The body carries the exception, the line number from its top stack frame, the
                // class name of this GetData instance and the raw response text.
                intent.putExtra(Intent.EXTRA_TEXT,"_________________" +
                        "\nException : "+ e.toString() +
                        "\nLine no : "+ e.getStackTrace()[0].getLineNumber() +
                        "\nClassname : "+ this.getClass().getName().toString() +
                        "\n\nResponse Data : "+ result +
                        "\n\nPlease leave this data in the email to help us improve the app issues and write below here. " +
                        "\n_________________" +
                        "\n\n");
                getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }

    /**
     * Parses the object's "data" array and appends one ItemObjectFav per entry, built from its
     * lang, qsource and source strings in that order. On any failure it clears allItems and
     * rethrows wrapped in RuntimeException, so the caller gets either appended items or an
     * exception with the list emptied.
     */
    public void asyncprocess(String result)
    {
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Getting JSON Array node
            JSONArray contacts = (JSONArray) jsonObj.get("data");
            // looping through All Contacts
            photos="";
            qphotos="";
            headings="";


            // The bound stops one before the last index: for a data array of 5 entries, entries 0
            // to 3 become items and entry 4 is not read.
            for (int i = 0; i < contacts.length() - 1; i++) {
                // The casts expect every entry to be an object and each field a string; a missing
                // key or another type throws and reaches the catch below.
                JSONObject c = (JSONObject) contacts.get(i);

                photos = (String) c.get("source");
                qphotos = (String) c.get("qsource");
                headings = (String) c.get("lang");
                allItems.add(new ItemObjectFav(headings, qphotos, photos));

            }
        } catch (Exception e) {
            allItems.clear();
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new layout manager and adapter around allItems on each call, so the list shows
     * whatever has been appended so far. If any step throws, the stored response for this URL is
     * deleted so it is not used again.
     */
    public void resultcode() {

        try {
            loadprogress.setVisibility(View.GONE);
            //Spannable grid in two columns
            int gridspan = 2;
            // A screen_size_finder value of 2 selects a single column; any other value keeps two.
            if (getResources().getInteger(R.integer.screen_size_finder) == 2) {
                gridspan = 1;
            }
            lLayout = new GridLayoutManager(getActivity(), gridspan);
            list = (RecyclerView) rootView.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(lLayout);
            // The "sitemap" category uses its own adapter type over the same list; any other
            // category uses RecyclerViewAdapterSub.
            if(category.equals("sitemap")) {
                siteadapter = new RecyclerViewAdapterSitemap(getActivity(), allItems);
                list.setAdapter(siteadapter);
            }
            else{

                adapter = new RecyclerViewAdapterSub(getActivity(), allItems);
                list.setAdapter(adapter);
            }
        }catch(Exception e){
            //Remove offline data from url and response
            SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String lang = pref.getString("lang", "");
            Integer responseCount = db.getResponseCount("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                    "?lang="+ lang +"&appname="+category);
            if (responseCount > 0) {
                db.deleteResponse("http://203.0.113.10/~recipes/"+ getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+
                        "?lang="+ lang +"&appname="+category);
            }
        }

    }


    @Override
    public void onDestroy() {
        // Cancelling with true means onPostExecute will not run for that task, so it cannot touch
        // views after this fragment is gone.
        allItems.clear();
        if(obj!=null)
            obj.cancel(true);
        loadprogress.setVisibility(View.GONE);

        if(adapter!=null)
        {
            // Detaching the adapter releases its hold on the list view before the fragment is
            // destroyed.
            list.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Returned as an array because EXTRA_EMAIL takes a String array of recipients.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipes.example"};
    }
}
