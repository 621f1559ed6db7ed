/*
 * Shows a paged grid of recipe items for the category passed in the fragment arguments, loading
 * each page as JSON over HTTP. The first page is requested by loadingPopup through GetData, and
 * later pages by a scroll listener through GetData2. Each request first looks up its URL in
 * DatabaseHandler, renders any cached response at once, then fetches fresh data and stores it
 * under the same URL key. asyncprocess appends parsed items to the shared allItems list, and
 * resultcode or resultcode2 then attach or refresh the adapter. The loading flag and pageno gate
 * paging, and a failed fetch with nothing cached shows a retry dialog.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeasonalGridFragment extends Fragment {

    /**
     * Stays null until the first page has produced items, so onActivityCreated uses it to tell a
     * first load from a view rebuilt on an instance that already holds data.
     */
    RecyclerViewAdapterGrids adapter = null;
    View rootView;
    RecyclerView list;
    /**
     * Grows with every parsed page and is shared by reference with each adapter built here;
     * onDestroy empties it.
     */
    List<Object> allItems = new ArrayList<>();
    private GridLayoutManager lLayout;
    /**
     * Starts at 1 and matches the first request, which carries no page parameter, so the first
     * scroll-triggered request asks for page 2.
     */
    int pageno = 1;
    ProgressBar loadprogress,loadprogress1;
    LinearLayout progressbacklin;
    DatabaseHandler db;
    /**
     * Kept so onDestroy can cancel the task and so the retry button can start a replacement.
     */
    GetData obj = null;
    GetData2 obj2 = null;
    private static Typeface typeFace;
    /**
     * Apart from category, these hold the values of the last parsed element; photos doubles as the
     * "anything parsed" flag read by resultcode and resultcode2.
     */
    String category,photos,qphotos,pid,favcount,duration,calories;
    /**
     * True while a next-page request is outstanding; it blocks the scroll listener from firing
     * again until resultcode2 or the dialog's cancel button clears it.
     */
    boolean loading=false;
    int lastVisibleItem, totalItemCount;
    /**
     * Number of positions before the end at which the next page is requested.
     */
    int visibleThreshold = 4;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_searchrecycler, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The column count comes from an integer resource, so it can differ between screen-size
        // resource buckets.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);

        // The category argument must be non-empty, because the title line below takes its first
        // character with substring and would throw otherwise.
        category = getArguments().getString("category");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("seasonal_grid", "seasonal_grid");
        mFirebaseAnalytics.logEvent("seasonal_grid",params);
        db = new DatabaseHandler(getActivity());
        progressbacklin = (LinearLayout) rootView
                .findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView
                .findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView
                .findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

        ((MainActivity)getActivity()).getSupportActionBar().setTitle(category.substring(0, 1).toUpperCase() + category.substring(1));
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        ((MainActivity)getActivity()).search.setVisibility(View.GONE);
        ((MainActivity)getActivity()).result.setSelection(1L,false);

        // From here on category holds the form used in request URLs: spaces become "%20" and
        // hyphens become "%27". Every URL built later, including the cache keys, depends on this
        // rewritten value.
        category=category.replace(" ","%20");
        category=category.replace("-","%27");

        typeFace= ResourcesCompat.getFont(getActivity(), R.font.roboto_light);

        final AdView adView;
        adView = (AdView)rootView.findViewById(R.id.adViewsearch);
        adView.setVisibility(View.GONE);
        // Ads are requested only when the "premiumuser" preference is 0 (its default), and the
        // banner stays hidden until onAdLoaded makes it visible.
        final SharedPreferences sharedPreferences=getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
        Integer premiumuser=Integer.valueOf(sharedPreferences.getInt("premiumuser",0));
        if (premiumuser==0) {
            Integer status=Integer.valueOf(sharedPreferences.getInt("termsaccept",0));
            // When "termsaccept" is 2, the request carries the AdMob "npa" extra set to "1", which
            // asks for non-personalized ads; any other value sends a plain request.
            if (status == 2) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
            else {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
            // On a first run the data is fetched; otherwise the earlier items are reused and the
            // scroll listener is reattached to the new RecyclerView, without a network call.
            if (adapter == null) {
                loadingPopup();
            } else {
                loadprogress1.setVisibility(View.GONE);
                adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
                list.setAdapter(adapter);
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Paging check: with 20 items loaded and position 16 the last visible, 20
                        // <= 16 + 4 holds, so the next page is requested.
                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = lLayout.findLastVisibleItemPosition();
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            pageno++;
                            progressbacklin.setVisibility(View.VISIBLE);
                            loadprogress.setVisibility(View.VISIBLE);
                            // Only one next-page task is kept; a still-running earlier one is
                            // cancelled before the new one starts.
                            if(obj2 != null)
                                obj2.cancel(true);
                            obj2 = new GetData2();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String langg = sharedPreferences.getString("lang", "");
                            String region=sharedPreferences.getString("region","");
                            String urlg = "http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region;
                            // Setting loading before the cache lookup stops further scroll events
                            // from starting more requests, and resultcode2 clears it once cached
                            // items are shown.
                            loading = true;
                            int count = db.getResponseCount(urlg);
                            // A cached copy of this page is shown at once, and the network request
                            // still runs so GetData2 can refresh the cache entry.
                            if (count > 0) {
                                String response = db.getResponse(urlg);
                                asyncprocess(response);
                                resultcode2();
                            }
                            obj2.execute(urlg);
                        }
                    }
                });
            }

    }


    /**
     * Loads the first page. A cached response for the same URL is parsed and shown immediately,
     * then GetData fetches fresh data. When a cached copy existed, GetData's onPostExecute
     * replaces the cache entry without re-rendering.
     */
    private void loadingPopup() {
        obj = new GetData();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String langg = sharedPreferences.getString("lang", "");
        String region = sharedPreferences.getString("region", "");
        // This URL, without a page parameter, is the cache key for the first page, and the other
        // methods rebuild it character for character to find or delete that entry.
        String urlg = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region;
            int count = db.getResponseCount(urlg);
            if (count > 0) {
                String response = db.getResponse(urlg);
                asyncprocess(response);
                resultcode();
            }
            obj.execute(urlg);

    }

    /**
     * Appends one ItemObject per element of the "data" array to allItems. Parse errors are logged
     * and swallowed, so items added before the failure stay in the list.
     */
    public void asyncprocess(String jsondata) {
        try {
            JSONObject menu2 = new JSONObject(jsondata);
            JSONArray mnu = (JSONArray) menu2.get("data");
            // Clearing these first means photos stays empty when the loop adds nothing, which
            // resultcode and resultcode2 read as "no items".
            photos="";
            qphotos="";
            pid="";
            duration="";
            calories="";
            favcount="";
            // The loop stops one short of the array length, so the final element is never added:
            // with 5 elements, indexes 0 to 3 become items. With only 1 element, nothing is added
            // and photos stays empty.
            for (int t = 0; t < mnu.length()-1; t++) {
                JSONObject title = (JSONObject) mnu.get(t);
                photos = (String) title.get("source");
                // Rewrites the size markers in the image URL from 266x182 to 400x300, in both the
                // "width=/height=" form and the "w_/h_" form; replaceAll treats these as regexes,
                // but they contain no special characters.
                photos = photos.replaceAll("width=266","width=400");
                photos = photos.replaceAll("height=182","height=300");
                photos = photos.replaceAll("w_266","w_400");
                photos = photos.replaceAll("h_182","h_300");
                qphotos = (String) title.get("qsource");
                pid = (String) title.get("id");
                duration = (String) title.get("duration");
                calories = (String) title.get("calories");
                favcount = (String) title.get("favcount");
                allItems.add(new ItemObject(pid, qphotos,calories,duration,favcount, photos));
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * Renders the first page. It creates the adapter over allItems and adds the paging listener
     * only when something was parsed, and otherwise shows a "no matching recipe" snackbar.
     */
    public void resultcode() {
        try {
            loadprogress1.setVisibility(View.GONE);
            if (photos.length() != 0) {
                adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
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
                            if(obj2 != null)
                                obj2.cancel(true);
                            obj2 = new GetData2();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String langg = sharedPreferences.getString("lang", "");
                            String region=sharedPreferences.getString("region","");
                            String urlg = "http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region;
                            loading = true;
                            int count = db.getResponseCount(urlg);
                            if (count > 0) {
                                String response = db.getResponse(urlg);
                                asyncprocess(response);
                                resultcode2();
                            }
                            obj2.execute(urlg);
                        }
                    }
                });
            } else
                Snackbar.make(rootView, getActivity().getString(R.string.no_matching_recipe), Snackbar.LENGTH_LONG).show();

        } catch (Exception e) {
            // A failure while rendering deletes the cached first-page response, so the same stored
            // data is not replayed on the next visit.
            if (getActivity() != null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langg = sharedPreferences.getString("lang", "");
                String region = sharedPreferences.getString("region", "");
                int count = db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region);
                if (count > 0) {
                    db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region);
                }
            }
        }

    }

    /**
     * Refreshes the grid after a next page was appended. loading is cleared only when the page
     * produced items, so an empty page leaves it true and stops any further paging.
     */
    public void resultcode2() {
        try{
        loadprogress1.setVisibility(View.GONE);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        if (photos.length() != 0) {
            adapter.notifyDataSetChanged();
            loading=false;
        }
        }
        catch (Exception e) {
            // Mirrors resultcode: the cache entry for the current page number is dropped after a
            // rendering failure.
            if (getActivity() != null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langg = sharedPreferences.getString("lang", "");
                String region=sharedPreferences.getString("region","");
                int count = db.getResponseCount("http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region);
                if (count > 0) {
                    db.deleteResponse("http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region);
                }
            }
        }
    }

    /**
     * Cancelling both tasks keeps their onPostExecute from touching this fragment after it is
     * destroyed, and detaching the adapter releases allItems, which is cleared first.
     */
    @Override
    public void onDestroy() {
        allItems.clear();
        try {
            if(obj != null)
                obj.cancel(true);
            if(obj2 != null)
                obj2.cancel(true);
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        if (loadprogress != null ) {
            loadprogress.setVisibility(View.GONE);
        }
        if (adapter!=null){
            list.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Recipient list for the error-report email built in the onPostExecute exception handlers.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipes.example"};
    }

    /**
     * Fetches the first-page JSON on a background thread, and in onPostExecute renders it,
     * refreshes the cache, or reports the failure.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(in));

                StringBuffer sb = new StringBuffer("");
                String line = "";

                // Lines are joined without separators, which leaves the JSON parse unaffected.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();
                return sb.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
            }

            finally {
                try {
                    if (reader != null)
                        reader.close();
                }
                catch (Exception e) {}
            }
            // Any failure to connect or read ends here, and onPostExecute treats null as a
            // connection error.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // A null result shows the error dialog only when nothing is cached for the first
                // page; with a cached copy, that copy is already on screen and nothing more is
                // done.
                if (result == null) {
                    loadprogress1.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String langg=sharedPreferences.getString("lang","");
                    String region=sharedPreferences.getString("region","");
                    int count1 = db.getResponseCount("http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region);
                    if (count1 == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_seasonal_grid", params);
                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        final View textEntryView = factory.inflate(R.layout.custom_offline_alertbox,null);
                        TextView item9 = (TextView) textEntryView.findViewById(R.id.item9);
                        TextView item10 = (TextView) textEntryView.findViewById(R.id.item10);

                        // The dialog cannot be dismissed by tapping outside it. Retry starts a new
                        // GetData for the same URL, Exit finishes the activity, and Cancel goes
                        // back.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false)
                                .setView(textEntryView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        obj = new GetData();
                                        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                                        String langg=sharedPreferences.getString("lang","");
                                        String region=sharedPreferences.getString("region","");
                                        String urlg = "http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region;
                                        loadprogress1.setVisibility(View.VISIBLE);
                                        obj.execute(urlg);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();

                        conDialog.show();
                        // The two views in the offline layout each pop the back stack, replace the
                        // container with another fragment, and then close the dialog. This one
                        // opens FindPeopleFragment, tagged "favorites".
                        item9.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment newFragment = new FindPeopleFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, newFragment, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        // Same flow as above, opening ShoppinglistFragment, tagged "shoppinglist".
                        item10.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment newFragment = new ShoppinglistFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, newFragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
                else {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langg = sharedPreferences.getString("lang", "");
                    String region = sharedPreferences.getString("region", "");
                    // If a cached copy exists, it was already rendered by loadingPopup, so it is
                    // only deleted here. Otherwise the fresh result is parsed and rendered. In
                    // both cases addoffline then stores the fresh response under the URL key.
                    int count = db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region);
                    if (count > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region);
                    } else if (count == 0) {
                        asyncprocess(result);
                        resultcode();
                    }
                    db.addoffline(new Contact("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&region="+region, result));
                }
            } catch (Exception e) {
                // Any exception during handling logs an analytics event and opens an email
                // chooser. The prepared message holds the exception, the line of its top stack
                // frame, this class name and the raw response.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    params.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", params);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    // Used in the subject only if the package lookup below fails.
                    String versionName = "vX.XX";
                    try {
                        versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException nnfe) {
                    }
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + versionName);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________" + "\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString() + "\n\nResponse Data : " + result + "\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n" + "_________________" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }

        }
    }

    /**
     * Same fetch as GetData, but for next pages: its result is appended to the existing grid, and
     * its failure handling rolls back paging state.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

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
            } catch (Exception ex) {
            }

            finally {
                try {
                    if (reader != null)
                        reader.close();
                }
                catch (Exception e) {}
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result2) {

            super.onPostExecute(result2);

            try {
                // On failure all spinners are hidden. The dialog appears only when the current
                // page has no cached copy; otherwise resultcode2 already showed the cached items.
                if (result2 == null) {
                    loadprogress1.setVisibility(View.GONE);
                    progressbacklin.setVisibility(View.GONE);
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langg=sharedPreferences.getString("lang","");
                    String region=sharedPreferences.getString("region","");
                    int count1 = db.getResponseCount("http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region);
                    if (count1 == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_grid", params);
                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        final View textEntryView = factory.inflate(R.layout.custom_offline_alertbox,null);
                        TextView item9 = (TextView) textEntryView.findViewById(R.id.item9);
                        TextView item10 = (TextView) textEntryView.findViewById(R.id.item10);

                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false)
                                .setView(textEntryView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        progressbacklin.setVisibility(View.VISIBLE);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj2 = new GetData2();
                                        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                                        String langg=sharedPreferences.getString("lang","");
                                        String region=sharedPreferences.getString("region","");
                                        String urlg = "http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/seasonalgrid.php?category=" + category+"&lang="+langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region;
                                        obj2.execute(urlg);
                                        loading=true;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    // Cancel undoes the increment and re-enables paging, so the
                                    // next scroll asks for the same page again: a failed page 3
                                    // returns pageno to 2, and the next trigger requests 3.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        pageno--;
                                        loading=false;
                                    }
                                })
                                .create();
                        conDialog.show();

                        // Same navigation options as in GetData's offline dialog, opening
                        // FindPeopleFragment tagged "favorites".
                        item9.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment newFragment = new FindPeopleFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, newFragment, "favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch(Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        // Opens ShoppinglistFragment tagged "shoppinglist", as in GetData's
                        // dialog.
                        item10.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment newFragment = new ShoppinglistFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container, newFragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
                else {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langg = sharedPreferences.getString("lang", "");
                    String region = sharedPreferences.getString("region", "");
                    // The cache key includes the page number, so each page is cached separately. A
                    // page already shown from cache is not appended a second time; its entry is
                    // only replaced by addoffline below.
                    int count = db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region);
                    if (count > 0) {
                        db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region);
                    } else if (count == 0) {
                        asyncprocess(result2);
                        resultcode2();
                    }
                    db.addoffline(new Contact("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/seasonalgrid.php?category=" + category + "&lang=" + langg+"&appname="+getActivity().getString(R.string.appname)+"&page="+String.valueOf(pageno)+"&region="+region, result2));
                }
            } catch (Exception e) {
                // Same error report as in GetData, except the subject carries only the app label,
                // without a version.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    params.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", params);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________" + "\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString() + "\n\nResponse Data : " + result2 + "\n\n" + "Please leave this data in the email to help us improve the app issues and write below here. \n" + "_________________" + "\n\n");
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
                }
            }

        }
    }


}
