/*
 * Shows the recipes saved in the local database as a grid and keeps that list in step with a
 * server keyed by the stored email. onActivityCreated sets up the toolbar, analytics and an
 * optional native ad, then calls loadingPopup, which reads the database. If it has rows, they go
 * into the grid and their ids are uploaded through GetData. If it is empty, the "favoriteempty"
 * preference decides the next step. When it is 1, GetData asks the server to delete the list.
 * Otherwise GetData2 fetches an id list and one GetData3 per id stores each recipe, and the last
 * stored reply reopens the fragment.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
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

public class FindPeopleFragment extends Fragment 
{
    private GridLayoutManager lLayout;
    RecyclerView list;
    View rootView;
    /**
     * Static, so every instance of this fragment shares the font that the latest onActivityCreated
     * loaded.
     */
    private static Typeface typeFace;
    List<Object> allItems = new ArrayList<>();
    RecyclerViewAdapterFav adapter;
    GetData obj;
    GetData2 obj2;
    GetData3 obj3;
    /**
     * photos, qphotos and pid end up holding only the last contact's values, while ppid grows with
     * each id followed by "xstream". lastfav is set by GetData2 and read by GetData3.
     */
    String photos,qphotos,pid,ppid,lastfav;
    DatabaseHandler db;
    TextView tv1,tv2;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // Kept in a field because onActivityCreated and loadingPopup look up their views through
        // it after this returns.
        rootView = inflater.inflate(R.layout.fragment_favgridcycler, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance and this list survive while the fragment sits on the back stack,
        // so without clearing, a recreated view would show each favourite twice.
        allItems.clear();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("favorites", "favorites");
        mFirebaseAnalytics.logEvent("favorites", params);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.favourites));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.result.setSelection(3L,false);
        MainActivity.search.setVisibility(View.GONE);
        db= new DatabaseHandler(getActivity());
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);  
        tv1=(TextView)rootView.findViewById(R.id.tv1);
        tv2=(TextView)rootView.findViewById(R.id.tv2);
        tv1.setTypeface(typeFace,Typeface.BOLD);
        tv2.setTypeface(typeFace);

        // All settings this fragment reads or writes live in the private "pref" file: premiumuser,
        // termsaccept, email, favoriteempty and lang.
        final SharedPreferences prefs = this.getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
        Integer premiumuser = prefs.getInt("premiumuser", 0);
        
        //Admob
        final UnifiedNativeAdView nativeadView2;
        nativeadView2 = (UnifiedNativeAdView) rootView.findViewById(R.id.nativecontentad2);
        // Hidden until an ad arrives, so a failed or skipped load leaves no empty slot.
        nativeadView2.setVisibility(View.GONE);
        // A missing key reads as 0, so ads load unless premiumuser was stored as something other
        // than 0.
        if (premiumuser == 0)
        {
            AdLoader.Builder builder = new AdLoader.Builder(this.getActivity(), this.getActivity().getString(R.string.native_ad_unit_content));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() 
            {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) 
                {
                    nativeadView2.setVisibility(View.VISIBLE);
                    populateContentAdView2(unifiedNativeAd, nativeadView2);
                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() 
            {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();

            Integer termscheck = prefs.getInt("termsaccept", 0);
            // A termsaccept value of 2 sends AdMob's "npa" extra, which requests non-personalized
            // ads. Any other value sends a plain request.
            if (termscheck == 2) 
            {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
            }
            else
            {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
        loadingPopup();
    }

    private void loadingPopup()
    {
        photos="";
        qphotos="";
        pid="";
        ppid="";
        // Each contact sets pid to its id string, which is never empty, so pid is still ""
        // afterwards only when the database returned no rows.
        List<Contact> contacts = db.getAllContacts();
        for (Contact cn : contacts) {
            photos=cn.getImageurl();
            qphotos=cn.getName();
            pid=Integer.toString(cn.getID());
            ppid=ppid+pid+"xstream";
            allItems.add(new ItemObjectFav(pid,qphotos,photos));
        }
        if(pid.equals(""))
        {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            final SharedPreferences prefs = this.getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            String emaila = Uri.encode(prefs.getString("email", ""));
            Integer favoriteempty = prefs.getInt("favoriteempty", 0);
            // With no stored email neither request runs, and only the empty-list messages show.
            // The email is URI-encoded before going into the query string.
            if(!emaila.equals("") && favoriteempty == 1)
            {
                // favoriteempty is 1 only after a sync of a non-empty local list, so an empty list
                // here means the server copy is asked to be removed. GetData resets the flag when
                // the reply is "deleted".
                obj = new GetData();
                String favoriteget = "http://203.0.113.10/~cookapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoritedelete.php?email="+getActivity().getString(R.string.appname)+"-"+emaila;
                obj.execute(favoriteget);
            }
            else if(!emaila.equals("") && favoriteempty != 1)
            {
                obj2 = new GetData2();
                String favoriteget = "http://203.0.113.10/~cookapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoriteload.php?email="+getActivity().getString(R.string.appname)+"-"+emaila;
                obj2.execute(favoriteget);
            }
        }
        else
        {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            // The column count comes from an integer resource, so it can differ by screen size.
            lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
            list = (RecyclerView)rootView.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(lLayout);
            adapter = new RecyclerViewAdapterFav(getActivity(),allItems);
            list.setAdapter(adapter);

            // Worked example: ids 3 and 7 give ppid "3xstream7xstream", then "3,7," and, after
            // dropping the last character, "3,7". This branch needs at least one contact, so the
            // string is never empty when the substring runs.
            String recipeids=ppid.replaceAll("xstream",",");
            recipeids=recipeids.substring(0, recipeids.length() - 1);
            final SharedPreferences prefs = this.getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            String emaila = Uri.encode(prefs.getString("email", ""));
            if (!emaila.equals("")) 
            {
                // The flag is written synchronously before the upload starts, so a later empty
                // local list takes the delete path even if this request fails.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).edit();
                editor.putInt("favoriteempty",1);
                editor.commit();
                //Send the local favorites to the server
                obj = new GetData();
                String url = "http://203.0.113.10/~cookapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoritesync.php?email="+getActivity().getString(R.string.appname)+"-"+emaila+"&recipeids="+recipeids;
                obj.execute(url);
            }
        }
    }

    @Override
    public void onDestroy() 
    {
        // adapter and list are set together only in the non-empty branch, so this check also keeps
        // list from being null here.
        if(adapter!=null)
        {
            list.setAdapter(null);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        // Restores the general toolbar title that onActivityCreated replaced.
        super.onDestroy();
    }




    //----------
    //ADMOB
    //----------

    private void populateContentAdView2(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) 
    {
        // The headline, media and call-to-action views are registered with the ad view before
        // their text is filled in.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        nativeAd.getImages();

        // Called last, after the assets are in place, so the SDK attaches the ad to a view that is
        // already populated.
        adView.setNativeAd(nativeAd);
    }




    //------------------
    //GETTING ONLINE DATA
    //------------------

    public class GetData3 extends AsyncTask<String, Void, String> 
    {
        // each fetch keeps the recipe it read: the next fetch can read its reply before this one is stored
        String recipeid,name,imageurl,description,ingradiants,tduration,servings,calories,nutritionalfacts;

        @Override
        protected String doInBackground(String... params) 
        {
            BufferedReader reader = null;
            try 
            {
                // The reply is read line by line with the line breaks dropped, then parsed as JSON
                // with a "data" array.
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream()), "UTF-8"));
                {
                    String line;
                    StringBuffer sbuf = new StringBuffer("");
                    while ((line = reader.readLine()) != null) 
                    {
                        sbuf.append(line);
                    }
                    reader.close();
                    final String result = sbuf.toString();
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray array = jsonobject.getJSONArray("data");
                    // Each field is reset and then appended from every entry of "data", so a
                    // one-entry reply leaves each field equal to that entry's value.
                    recipeid="";
                    name="";
                    imageurl="";
                    description="";
                    ingradiants="";
                    tduration="";
                    servings="";
                    calories="";
                    nutritionalfacts="";
                    for(int i = 0; i < array.length() ; i++)
                    {
                        JSONObject json = array.getJSONObject(i);
                        recipeid=recipeid+(String)json.get("id");
                        name=name+(String)json.get("name");
                        imageurl=imageurl+(String)json.get("imageurl");
                        description=description+(String)json.get("description");
                        ingradiants=ingradiants+(String)json.get("ingradiants");
                        tduration=tduration+(String)json.get("tduration");
                        servings=servings+(String)json.get("servings");
                        calories=calories+(String)json.get("calories");
                        nutritionalfacts=nutritionalfacts+(String)json.get("nutritionalfacts");
                    }
                    // The raw text is returned, but onPostExecute uses only the fields filled
                    // above.
                    return result;
                }
            } 
            catch (IOException ex) 
            {
                ex.printStackTrace();
                return null;
            }
            catch (Exception ex) 
            {
                return null;
            }
            finally
            {
                // reader is still null if the connection failed before it was made, and it is
                // already closed on success. Either way the empty catch absorbs the outcome.
                try
                {
                    reader.close();
                }
                catch(Exception ex) {}
            }
        }

        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            try
            {
                // A non-numeric id or a database error lands in the empty catch. That recipe is
                // then skipped without notice, and if it is the last one, no reload follows.
                db.addContact(new Contact(Integer.parseInt(recipeid),name,imageurl,tduration,ingradiants,description,servings,calories,nutritionalfacts));
                // With execute, the tasks run one after another, so the reply for the final id
                // from GetData2 is the last one stored. Reopening the fragment only then lets the
                // new instance read every fetched favourite.
                if(lastfav.equals(recipeid))
                {
                    // The current favorites entry is popped and a fresh instance is pushed under
                    // the same tag, so loadingPopup runs again on the filled database.
                    getActivity().getSupportFragmentManager().popBackStack();
                    Fragment fragment = new FindPeopleFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment,"favorites").addToBackStack("favorites").commit();
                }
            }
            catch(Exception ex) {}
        }
    }

    public class GetData2 extends AsyncTask<String, Void, String> 
    {
        @Override
        protected String doInBackground(String... params) 
        {
            BufferedReader reader = null;
            try 
            {
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream()), "UTF-8"));
                {
                    String line;
                    StringBuffer sbuf = new StringBuffer("");
                    while ((line = reader.readLine()) != null) 
                    {
                        sbuf.append(line);
                    }
                    reader.close();
                    final String result = sbuf.toString();
                    return result;
                }
            } 
            catch (IOException ex) 
            {
                ex.printStackTrace();
                return null;
            }
            catch (Exception ex) 
            {
                return null;
            }
            finally
            {
                try
                {
                    reader.close();
                }
                catch(Exception ex) {}
            }
        }

        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            // getActivity() is null if the fragment was detached while the request ran, and the
            // reply is null after any read error.
            if (result != null && getActivity() != null) 
            {
                try
                {
                    // An empty reply means the server has no favourites to restore, so the
                    // empty-list messages stay as they are.
                    if (!result.equals("")) 
                    {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.favorite_sync),Toast.LENGTH_LONG).show();
                        // The reply is taken as comma-separated ids. For example, "4,9" starts two
                        // fetches with id=4 and id=9 and sets lastfav to "9".
                        final String[] resultarray = result.split(",");
                        for (int l = 0; l < resultarray.length; l++) 
                        {
                            obj3 = new GetData3();
                            final SharedPreferences prefs = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                            String lang = prefs.getString("lang", "");
                            String url = "http://203.0.113.10/~cookapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoritesbyid.php?id="+resultarray[l]+"&lang="+lang;
                            obj3.execute(url);
                        }
                        // Set after the tasks are started, but still before any of their
                        // onPostExecute calls. Those run on the main thread, which is busy in this
                        // callback until it returns.
                        lastfav=resultarray[resultarray.length - 1];
                    }
                }
                catch(Exception ex) 
                {
                    // Any failure while starting the fetches shows the sync-failed message
                    // instead.
                    Toast.makeText(getActivity(),getActivity().getString(R.string.sync_failed),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Used both for the upload in loadingPopup and for the delete request. Only the delete reply
     * changes any state.
     */
    public class GetData extends AsyncTask<String, Void, String> 
    {
        @Override
        protected String doInBackground(String... params) 
        {
            BufferedReader reader = null;
            try 
            {
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream()), "UTF-8"));
                {
                    String line;
                    StringBuffer sbuf = new StringBuffer("");
                    while ((line = reader.readLine()) != null) 
                    {
                        sbuf.append(line);
                    }
                    reader.close();
                    final String result = sbuf.toString();
                    return result;
                }
            } 
            catch (IOException ex) 
            {
                ex.printStackTrace();
                return null;
            }
            catch (Exception ex) 
            {
                return null;
            }
            finally
            {
                try
                {
                    reader.close();
                }
                catch(Exception ex) {}
            }
        }

        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            if (result != null && getActivity() != null) 
            {
                // Only the exact reply "deleted" resets favoriteempty to 0, so later empty lists
                // load from the server instead of deleting. Every other reply, including the
                // upload's, leaves the setting unchanged.
                if (result.equals("deleted")) 
                {
                    final SharedPreferences prefs = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                    prefs.edit().putInt("favoriteempty",0).commit();
                }
            }
        }
    }
}
