/*
 * Shows a grid of subcategory items for the category passed in the fragment arguments, loaded as
 * JSON from a server endpoint whose query holds the saved language preference and that category.
 * onActivityCreated sets up the grid, analytics, banner ad and action bar, then loadingPopup shows
 * any response cached in DatabaseHandler at once and starts GetData to fetch a fresh copy in the
 * background. asyncprocess parses the JSON into allItems, and resultcode binds allItems to a new
 * adapter. When the fetch finishes, onPostExecute caches the fresh response, shows an offline
 * dialog if the fetch failed and nothing is cached, or offers an email report on any error. The
 * full request URL is the cache key and is rebuilt the same way in four places, so those must stay
 * identical.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SitemapCategoriesFragment extends Fragment {
	
	DatabaseHandler db;
	View rootView;
	/**
	 * Scratch values holding the fields of the entry being parsed; after parsing they keep only
	 * the last entry read.
	 */
	String photos,headings,qphotos;
	String category;
	RecyclerView list;
	RecyclerViewAdapterSitegrid adapter = null;
    /**
     * Shared by asyncprocess, which appends to it, and the adapter, which reads it; emptied on a
     * parse failure and in onDestroy.
     */
    List<Object> allItems = new ArrayList<>();
    ProgressBar loadprogress;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GridLayoutManager lLayout;
    /**
     * The current fetch task, kept so onDestroy can cancel it; each retry replaces it with a new
     * task.
     */
    GetData obj;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_home_sub, container, false);
    	return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
     super.onActivityCreated(savedInstanceState);
     
     int number_of_columns;
       
     // A screen_size_finder value of 2 gives one column; any other value gives two.
     if(getResources().getInteger(R.integer.screen_size_finder)==2)
    	 number_of_columns = 1;
     else
    	 number_of_columns = 2;
     
     lLayout = new GridLayoutManager(getActivity(), number_of_columns);
     
     list = (RecyclerView) rootView.findViewById(R.id.list);

     list.setHasFixedSize(true);

     list.setLayoutManager(lLayout);
     
     // The arguments must carry a "category" string; without one, the replace on the next line
     // throws.
     category = getArguments().getString("category");
     // Spaces are encoded so the category can sit in the query string, e.g. "Pasta Salad" becomes
     // "Pasta%20Salad"; other characters pass through unchanged.
     category=category.replace(" ","%20");
     
     // Obtain the FirebaseAnalytics instance.
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
      Bundle bundle = new Bundle();
      bundle.putString("subcategories", "subcategories");
      mFirebaseAnalytics.logEvent("subcategories", bundle);
     
     db = new DatabaseHandler(getActivity());
     loadprogress = (ProgressBar)rootView.findViewById(R.id.progressBarCircularIndetermininatehome);
     
     AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
     // The banner stays hidden until onAdLoaded fires, so a failed load leaves no empty ad space.
     mAdView.setVisibility(View.GONE);
     SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
     // A premiumuser value of 0, also the default when the preference is unset, loads ads; any
     // other value skips the ad entirely.
     Integer premiumuserint = mPrefs.getInt("premiumuser",0);
     if(premiumuserint==0){
     Integer termsaccept = mPrefs.getInt("termsaccept",0);
     // A termsaccept value of 2 requests non-personalized ads; any other value, including the
     // default 0, sends a standard request.
     if(termsaccept!=2){
     AdRequest adRequest = new AdRequest.Builder().build();
     mAdView.loadAd(adRequest);
     mAdView.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
             mAdView.setVisibility(View.VISIBLE);
         }
     });
     } else {
    		// Non-personalized ads
    		Bundle extras = new Bundle();
			// The AdMob "npa" extra set to "1" asks for non-personalized ads.
			extras.putString("npa", "1");
     		AdRequest adRequest = new AdRequest.Builder()
    	      .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	      	// Load ads into Banner Ads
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
	 MainActivity.search.setVisibility(View.GONE);
	 ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.recipes));
     MainActivity.result.setSelection(1L,false);
     
     // A null adapter means this fragment instance has not loaded yet, so it fetches. Otherwise
     // the view was recreated while the instance was kept, and the grid is rebuilt from the items
     // already in allItems without a network call.
     if(SitemapCategoriesFragment.this.adapter==null)
     loadingPopup();
     else {
         loadprogress.setVisibility(View.GONE);
		 SitemapCategoriesFragment.this.adapter = new RecyclerViewAdapterSitegrid(getActivity(), SitemapCategoriesFragment.this.allItems);
		 list.setAdapter(SitemapCategoriesFragment.this.adapter);
     }
    }
    
    /**
     * Cache first, then network: a cached response is rendered at once, and a fetch is started in
     * every case.
     */
    private void loadingPopup() {
        obj = new GetData();
		SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		String lang = mPrefs.getString("lang","");
        // The language defaults to an empty string when unset. This URL is both the request and
        // the key for the cached response.
        String tempurl = "http://203.0.113.10/~siteowner/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+"?lang=" + lang + "&appname=" + category;

        // Show the cached response first, then refresh from the network
        if(db.getResponseCount(tempurl) > 0) {
			String response = db.getResponse(tempurl);
			try {
				asyncprocess(response);
				resultcode();
			} catch (RuntimeException e) {
				db.deleteResponse(tempurl);
			}

        }
        // An AsyncTask can execute only once, which is why each load and each retry creates a new
        // GetData.
        obj.execute(tempurl);		
    }
    
    /**
     * Expects an object with a "data" array of objects that have string fields "source", "qsource"
     * and "lang". Each one becomes ItemObjectFav(lang, qsource, source) and is appended to
     * allItems, not swapped in.
     */
    public void asyncprocess(String str) {
    	    JSONArray jObject;
			try {
            	JSONObject job = new JSONObject(str);
            	jObject = (JSONArray) job.get("data");
		    
                photos = "";
                qphotos = "";
  	 			headings = "";
            // The bound is length minus one, so the last array element is never read: a data array
            // of 4 entries yields 3 items, and one of 0 or 1 entries yields none.
            for(int i=0;i<((jObject.length())-1);i++)
            {
                JSONObject dobj = (JSONObject) jObject.get(i);
                photos = (String) dobj.get("source");
                qphotos =(String) dobj.get("qsource");
                headings = (String) dobj.get("lang");
		
				// Adding item to the ArrayList:
				allItems.add(new ItemObjectFav(headings,qphotos,photos));
		
            }
			} catch (Exception e) {
				// Any failure, such as malformed JSON, a missing key or a non-string value, drops
				// the items added so far and is rethrown unchecked, so callers deal with one
				// exception type.
				allItems.clear();
				throw new RuntimeException(e);
			}
    }
    
    /**
     * Hides the spinner and binds a new adapter over allItems. If that throws, the cached response
     * for the current URL is deleted so it is not shown again.
     */
    public void resultcode() {
    	try {
	    		loadprogress.setVisibility(View.GONE);
	    		SitemapCategoriesFragment.this.adapter = new RecyclerViewAdapterSitegrid(getActivity(), SitemapCategoriesFragment.this.allItems);
	    		list.setAdapter(SitemapCategoriesFragment.this.adapter);
			} catch (Exception e) {

                SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String lang = mPrefs.getString("lang", "");
                String tempurl = "http://203.0.113.10/~siteowner/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+"?lang=" + lang + "&appname=" + category;

				if(db.getResponseCount(tempurl) > 0)
					db.deleteResponse(tempurl);			
			}
    	
    }
    
    /**
     * Downloads the text at the given URL off the main thread and handles the result on the main
     * thread in onPostExecute.
     */
    public class GetData extends AsyncTask<String, Void, String> {
		

		@Override
		protected String doInBackground(String... params) {
            String newurl = params[0];
            
			URL url;
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			  try {
			    url = new URL(newurl);
			    
			    urlConnection = (HttpURLConnection) url.openConnection();

			    InputStream in = new BufferedInputStream(
			    urlConnection.getInputStream());

			    reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));

			    String line = null;

			    StringBuffer responseBuffer = new StringBuffer("");

			    // readLine drops line terminators, so the lines are joined with no separator; the
			    // JSON parser does not need them.
			    while ((line = reader.readLine()) != null) {
			        responseBuffer.append(line);
			    }
			    reader.close();
			    return responseBuffer.toString();
			  } catch (IOException e) {
			    e.printStackTrace();
			  } catch (Exception e) {

			  } finally {
			    if(reader != null)
			      try {
			            reader.close();
			        } catch (Exception squish) {
			        }

			  }
			  // Reached after any exception once the finally block has closed the reader; null
			  // tells onPostExecute that the fetch failed.
			  return null;
		}
		
		@Override
		protected void onPostExecute(String s) {
        	super.onPostExecute(s);
			try {
			   // A failed fetch always hides the spinner. The dialog follows only when no cached
			   // copy exists, because a cached copy is already on screen.
			   if(s==null) {
				   SitemapCategoriesFragment.this.loadprogress.setVisibility(View.GONE);
				   SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				   String lang = mPrefs.getString("lang", "");
				   String tempurl = "http://203.0.113.10/~siteowner/"+getActivity().getString(R.string.hbrecipes2)+
						   "/commoncodes/newcategories.php"+"?lang=" + lang + "&appname=" + category;

					if(db.getResponseCount(tempurl) == 0) {

						// Obtain the FirebaseAnalytics instance.
						mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
						Bundle bundle = new Bundle();
						bundle.putString("connection", "error");
						mFirebaseAnalytics.logEvent("connection_error_subcategories", bundle);

							/**************Showing dialog if not connected with internet******************/
						LayoutInflater factory = LayoutInflater.from(getActivity());
						final View textEntryView = factory.inflate(R.layout.custom_offline_alertbox, null);
						TextView item9 = (TextView) textEntryView.findViewById(R.id.item9);
						TextView item10 = (TextView) textEntryView.findViewById(R.id.item10);
							 // The dialog cannot be dismissed by tapping outside it. Retry starts
							 // a new fetch and shows the spinner again, Exit finishes the
							 // activity, and Cancel acts as the back key.
							 final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
							.setTitle(getActivity().getString(R.string.connection_error))
							.setCancelable(false)
							.setView(textEntryView)
							.setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener()
							{ public void onClick(DialogInterface dialog, int whichButton)
							{
								obj = new GetData();
								SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
								String lang = mPrefs.getString("lang","");
								String tempurl = "http://203.0.113.10/~siteowner/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+"?lang=" + lang + "&appname=" + category;
								loadprogress.setVisibility(View.VISIBLE);
								obj.execute(tempurl);

							}
							}).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) {
									getActivity().finish();
							}}).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										getActivity().onBackPressed();

									}
								}).create();
								conDialog.show();

							// Both custom links pop this fragment's back stack entry and put
							// another screen into frame_container under its own back stack tag,
							// then dismiss the dialog.
							item9.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									getActivity().getSupportFragmentManager().popBackStack();
									Fragment fragment = new FindPeopleFragment();
									// create fragment transaction
									FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
									fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
									fragmentTransaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();
									try{
										conDialog.dismiss();
									}catch(Exception e)
									{
										Log.e(e.getClass().getName(),e.getMessage(),e);
									}
								}
							});
							item10.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									getActivity().getSupportFragmentManager().popBackStack();
									Fragment fragment = new ShoppinglistFragment();
									// create fragment transaction
									FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
									fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
									fragmentTransaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
									try{
										conDialog.dismiss();
									}catch(Exception e)
									{
										Log.e(e.getClass().getName(),e.getMessage(),e);
									}
								}
							});
						}

			   } else {

				   SharedPreferences mPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				   String lang = mPrefs.getString("lang", "");
				   String tempurl = "http://203.0.113.10/~siteowner/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories.php"+"?lang=" + lang + "&appname=" + category;

				   // If a cached copy exists, it was already displayed by loadingPopup, so it is
				   // only replaced here and the new data appears on the next load. With no cached
				   // copy, the response is parsed and shown now. Either way the response is stored
				   // under the URL key.
				   int responseCount = db.getResponseCount(tempurl);
				   if(responseCount > 0) {
					   db.deleteResponse(tempurl);
				   } else if(responseCount == 0) {
					   asyncprocess(s);
					   resultcode();

				   }
				   db.addoffline(new Contact(tempurl, s));

			   }
		   } catch (Exception e) {
               // Any exception while handling the result, including a parse failure rethrown by
               // asyncprocess on first load, shows a toast, logs an analytics event and opens an
               // email chooser.
               Toast.makeText(getActivity(), "Oops! Something went wrong, Try again later!",
                       Toast.LENGTH_LONG).show();
               // Obtain the FirebaseAnalytics instance.
               mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
               Bundle bundle = new Bundle();
               bundle.putString("exception", "exception");
               mFirebaseAnalytics.logEvent("exception_page", bundle);

               Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
               emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // ACTION_SENDTO with mailto data limits the chooser to email apps.
               emailIntent.setData(Uri.parse("mailto:"));
               emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
               String versionName = "vX.XX";
               try {
                   versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
               } catch (PackageManager.NameNotFoundException e1) {}
               // Email 'Subject":
               emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                       getString(getActivity().getApplicationInfo().labelRes)+ " v"+versionName);
               // Email 'Body":
               emailIntent.putExtra(Intent.EXTRA_TEXT,
                       "_________________\nException : " + e.toString() +
                               "\nLine no : " + e.getStackTrace()[0].getLineNumber() +
                               "\nClassname : " + getClass().getName().toString() +
                               "\n\nResponse Data : " + s +
                               "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
               getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
           }
		}
    	}
    
    /**
     * Cancelling the pending task stops onPostExecute from running on a destroyed fragment.
     * Detaching the adapter and clearing allItems releases the loaded items.
     */
    @Override
	public void onDestroy()
	{
		allItems.clear();
		if(obj!=null)
	        obj.cancel(true);
		loadprogress.setVisibility(View.GONE);
		if(adapter!=null)
			list.setAdapter(null);
	    super.onDestroy();
	}
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@mailbox.example"};
    }
  }
