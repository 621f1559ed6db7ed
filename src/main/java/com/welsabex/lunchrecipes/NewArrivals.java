/*
 * Shows a grid of new recipe items loaded from a server endpoint chosen by the stored language,
 * the stored region and a category tag, and keeps the host MainActivity's toolbar, drawer
 * selection and search field in step with this screen. After setting up the grid,
 * onActivityCreated may load a native ad for non-premium users and then calls loadingPopup. That
 * method first renders any response that DatabaseHandler has cached under the request URL, then
 * starts GetData to download the body off the main thread. GetData.onPostExecute parses and shows
 * the body only when nothing was cached, and in both cases stores it as the new cache entry. A
 * failed download with no cache opens a retry dialog. Every step rebuilds the same URL string from
 * preferences and tag, because that string is the cache key.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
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
 * Items in allItems persist across view re-creation; the adapter field doubles as a marker of
 * whether a load already happened for this instance.
 */
public class NewArrivals extends Fragment {
    View rootView;
    /**
     * Scratch fields reused for each JSON element in asyncprocess; after a parse they hold the
     * values of the last element read.
     */
    String photos;
    String pid;
    String duration;
    String calories;
    String qphotos;
    String favcount;
    Snackbar refreshsnackbar;
    LinearLayout progressbacklin;
    ProgressBar loadprogress;
    ProgressBar loadprogress1;
    RecyclerView list;
    /**
     * Stays null until resultcode binds data; onActivityCreated fetches only while it is null and
     * otherwise rebinds the existing allItems without a request.
     */
    RecyclerViewAdapterGrids adapter = null;
    private GridLayoutManager lLayout;
    DatabaseHandler db;
    /**
     * The running download task, kept so onDestroy can cancel it; retry replaces it with a fresh
     * instance because an AsyncTask can execute only once.
     */
    GetData obj;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared list that asyncprocess appends to and each adapter wraps; it is cleared only in
     * onDestroy.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * Category part of the request; when it comes from arguments it is URL-encoded, and onDestroy
     * compares it with the default category name to choose the title.
     */
    String tag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because all view lookups happen later, in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_searchrecycler, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        list = rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        // One analytics event is logged each time this screen is set up.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("new_arrivals", "new_arrivals");
        mFirebaseAnalytics.logEvent("new_arrivals", bundle);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.banner2));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity)getActivity()).result.setSelection(1,false);
        ((MainActivity)getActivity()).search.setVisibility(View.GONE);
        // The overlay and the main spinner start hidden.
        progressbacklin = rootView.findViewById(R.id.progressbacklin);
        loadprogress = rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        // Cached server responses are stored and looked up by their full request URL.
        db = new DatabaseHandler(getActivity());
        loadprogress = rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);


        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0, which means ads are loaded; any other value skips ad loading
        // entirely.
        final Integer premiumuser = pref.getInt("premiumuser",0);
        final UnifiedNativeAdView nativeadView2 = rootView.findViewById(R.id.nativecontentad2);

        // The ad view stays hidden until an ad arrives, and the empty failure callback leaves it
        // hidden.
        nativeadView2.setVisibility(View.GONE);

        if (premiumuser == 0) {

            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeadView2.setVisibility(View.VISIBLE);
                    populateContentAdView2(unifiedNativeAd, nativeadView2);
                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            Integer accept = pref.getInt("termsaccept", 0);

            // Only a stored value of exactly 2 selects the non-personalized request; the default 0
            // and every other value send a standard request.
            if (accept != 2) {
                adLoader.loadAd(new AdRequest.Builder().build());

            } else {
                // Request non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adLoader.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        }

        final Bundle bundle1 = this.getArguments();
        // Without arguments the default category name is used unencoded; with arguments the raw
        // tag is shown as a "#tag" title and then encoded, so a tag "quick meals" reaches the
        // query as "quick%20meals".
        if (bundle1 == null) {
            tag = getActivity().getString(R.string.catname);
        } else {
            tag = bundle1.getString("tag");
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("#" + tag);
            tag = Uri.encode(tag);
        }
        // A null adapter means nothing has been loaded yet, so a fetch starts; otherwise the items
        // already in allItems are shown again.
        if (adapter == null) {

            loadingPopup();
        } else {

            loadprogress.setVisibility(View.GONE);
            adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
            list.setAdapter(adapter);
        }

    }

    private void loadingPopup() {

        String url = "";
        obj = new GetData();
        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        final String language = pref.getString("lang", "");
        String country = pref.getString("region","");
        // Empty strings are used when lang or region are not stored; this exact string is also the
        // cache key, so the copies built in the other methods must match it character for
        // character or cache lookups miss.
        url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;
        // Show the cached response first, then refresh from the network
        int responseCount = db.getResponseCount(url);
        // With a cached entry the grid fills at once; the network request below still runs either
        // way.
        if(responseCount>0){
            String response = db.getResponse(url);
            asyncprocess(response);
            resultcode();

        }
        obj.execute(url);
    }
    /**
     * Expects an object whose "data" array holds elements with string fields source, qsource, id,
     * duration, calories and favcount. It appends to allItems without clearing, and any parse or
     * cast error ends the loop silently, keeping the items added so far.
     */
    public void asyncprocess(String result) {
        try {


            JSONObject json = new JSONObject(result);
            JSONArray data = (JSONArray) json.get("data");
            photos = "";
            qphotos = "";
            pid = "";
            duration = "";
            calories = "";
            favcount = "";
            for (int i = 0; i < data.length() - 1; i++) {

                JSONObject c = (JSONObject) data.get(i);
                photos = (String) c.get("source");
                // Requests a larger image by rewriting the size parameters:
                // "...?width=266&height=182" becomes "...?width=400&height=300", and the
                // "w_266"/"h_182" forms become "w_400"/"h_300"; the patterns hold no regex
                // metacharacters, so they match literally.
                photos = photos.replaceAll("width=266", "width=400");
                photos = photos.replaceAll("height=182", "height=300");
                photos = photos.replaceAll("w_266","w_400");
                photos = photos.replaceAll("h_182","h_300");
                qphotos = (String) c.get("qsource");
                pid = (String) c.get("id");
                duration = (String) c.get("duration");
                calories = (String) c.get("calories");
                favcount = (String) c.get("favcount");
                // Constructor argument order is id, qsource, calories, duration, favcount, source.
                allItems.add(new ItemObject(pid, qphotos, calories, duration, favcount, photos));

            }

        } catch (Exception e) {
        }
    }

    /**
     * Binds a new adapter over allItems and hides the spinner; if binding throws, the cached entry
     * for the URL is deleted so the next load does not start from that cached body.
     */
    public void resultcode(){
        try {
            loadprogress.setVisibility(View.GONE);

            adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
            list.setAdapter(adapter);
        }
        catch (Exception e) {

            SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            final String language = pref.getString("lang", "");
            String country = pref.getString("region","");

            String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;
            int responseCount = db.getResponseCount(url);
            if(responseCount>0){
                db.deleteResponse(url);
            }
        }
    }


    /**
     * Downloads the response body in the background and handles it on the main thread in
     * onPostExecute.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            try {
                String url = params[0];
                StringBuffer buffer;
                URL urlw = new URL(url);
                HttpURLConnection connection =
                        (HttpURLConnection) urlw.openConnection();
                InputStream inputstream =
                        new BufferedInputStream(connection.getInputStream());
                // The body is decoded as UTF-8 and read line by line; readLine drops line
                // terminators, so the joined body has no newlines, which JSON parsing does not
                // need.
                reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
                buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                // Any exception, including the IOException that getInputStream throws for HTTP
                // error statuses, makes the method return null, which onPostExecute treats as a
                // connection failure.
                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                // Closing again after the close in the try block has no further effect on a
                // BufferedReader.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }

                }
            }return null;

        }

        /**
         * Runs on the main thread with three outcomes: a null body opens the failure dialog when
         * there is no cache, a body replaces the cache, and any exception clears the cache.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String result = null;
            try{
                if(s==null) {
                    loadprogress.setVisibility(View.GONE);

                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    final String language = pref.getString("lang", "");
                    String country = pref.getString("region","");

                    String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;

                    int responseCount = db.getResponseCount(url);
                    // When a cached copy exists it is already on screen, so a failed refresh stays
                    // silent.
                    if (responseCount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_newarrivals", bundle);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) promptsView.findViewById(R.id.item9);
                        TextView item10 = (TextView) promptsView.findViewById(R.id.item10);

                        // Not cancelable, so the user has to choose a button or one of the two
                        // shortcut views in the layout.
                        final AlertDialog dialog =  new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(promptsView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // A new task is needed for each retry; its result comes
                                        // back through this same onPostExecute.
                                        obj = new GetData();
                                        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        final String language = pref.getString("lang", "");
                                        String country = pref.getString("region","");
                                        String url = "";
                                        url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj.execute(url);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Exit finishes the whole host activity, not just this
                                        // fragment.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancel behaves like the back key and leaves this screen.
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();


                        dialog.show();

                        // Pops the current back stack entry, then slides FindPeopleFragment into
                        // frame_container under the tag "favorites" on the back stack, and only
                        // then dismisses the dialog.
                        item9.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                int enter_from_right = R.anim.enter_from_right;
                                int exit_to_left = R.anim.exit_to_left;
                                int enter_from_left = R.anim.enter_from_left;
                                int exit_to_right = R.anim.exit_to_right;
                                ft.setCustomAnimations(enter_from_right, exit_to_left, enter_from_left, exit_to_right);

                                ft.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        });
                        // Same flow as the other shortcut, opening ShoppinglistFragment under the
                        // tag "shoppinglist".
                        item10.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {

                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                int enter_from_right = R.anim.enter_from_right;
                                int exit_to_left = R.anim.exit_to_left;
                                int enter_from_left = R.anim.enter_from_left;
                                int exit_to_right = R.anim.exit_to_right;
                                ft.setCustomAnimations(enter_from_right, exit_to_left, enter_from_left, exit_to_right);

                                ft.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }


                            }
                        });
                    }


                }else{
                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                final String language = pref.getString("lang", "");
                String country = pref.getString("region","");
                String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;

                int responseCount = db.getResponseCount(url);
                if (responseCount > 0) {
                    // A cached copy is already shown; only replace the cache
                    result = db.getResponse(url);
                    result.equals(s);
                    db.deleteResponse(url);
                } else if (responseCount == 0) {
                    // No cached copy was shown, so the fresh body is parsed and displayed now.
                    asyncprocess(s);
                    resultcode();

                }

                // On both branches the fresh body becomes the cache entry; when a cache existed,
                // the grid keeps showing the older items until the next visit.
                db.addoffline(new Contact( "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country, s));
            }
        }
        catch (Exception e) {
            // Any failure while handling the result is logged to analytics, and the cached entry
            // is removed so the next load starts from the network.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("exception", "exception");
            mFirebaseAnalytics.logEvent("exception_page", bundle);
            SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            final String language = pref.getString("lang", "");
            String country = pref.getString("region","");
            String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + tag+"&region="+country;
            int responseCount = db.getResponseCount(url);
            if (responseCount > 0) {
                db.deleteResponse(url);
            }
        }
    }

    }


    @Override
    public void onStop() {
        // The snackbar is dismissed before the fragment stops, but only if one was shown.
        if(refreshsnackbar!=null){
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Clears the shared items, cancels a running download so its onPostExecute does not run,
        // and detaches the adapter from the grid.
        allItems.clear();
        if (obj != null) {
            obj.cancel(true);
        }
        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }
        if (adapter != null) {
            list.setAdapter(null);

        }
        // Restores the host title: the app toolbar name when this screen showed the default
        // category, otherwise the fixed text "Trending".
        if (tag.equals(getActivity().getString(R.string.catname)) == true) {

            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        }else{

            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Trending");
        }

        super.onDestroy();


    }
    private static String[] getFeedbackEmailAddress() {
        return new String[] {"support@appmail.example"};
    }
    /**
     * Registers the headline, media and call-to-action views with the ad view and fills in their
     * text; setNativeAd comes last so the ad binds to views that are already registered.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeAd,
                                        UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        MediaView mediaView = adView.findViewById(R.id.contentad_image2);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getImages();
        adView.setNativeAd(nativeAd);
    }


}
