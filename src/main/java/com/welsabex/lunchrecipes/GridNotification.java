/*
 * Shows a grid of recipe items read from a remote JSON feed, and pages through it as the user
 * scrolls. The feed URL depends on the "lang" and "region" preferences. For non-premium users,
 * native ad placeholders are mixed into the grid. onActivityCreated sets up the grid and calls
 * loadingPopup. loadingPopup renders any cached copy of the first page at once through
 * asyncprocess and resultcode, then starts GetData to fetch a fresh copy. Scrolling near the end
 * raises pageno and runs the same cache-then-network steps through GetData2 and resultcode2. All
 * of these share allItems, the ad indexes, the loading flag and the fields filled by asyncprocess,
 * and DatabaseHandler caches each response under its full request URL.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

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
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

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

public class GridNotification extends Fragment{
	/**
	 * Hold the values of the entry most recently parsed by asyncprocess. resultcode and
	 * resultcode2 read an empty photos string as "this response added no items".
	 */
	String pid,photos,qphotos,duration,calories,favcount;
	DatabaseHandler db;
	Snackbar refreshsnackbar;
	private GridLayoutManager lLayout;
	ProgressBar loadprogress,loadprogress1;
	LinearLayout progressbacklin;
	private FirebaseAnalytics mFirebaseAnalytics;
	RecyclerView list;
	View rootView;
	private static Typeface typeFace;

	// for ads
	public static int ITEMS_PER_AD=11;
	private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
	RecyclerViewAdapter adapter = null;
	/**
	 * Mixed list of ItemObject entries and UnifiedNativeAdView placeholders. The adapter is given
	 * this same list, so later appends appear once notifyDataSetChanged is called.
	 */
	List<Object> allItems = new ArrayList<Object>();
	/**
	 * adIndex is moved only by myRunnable. adInsertIndex is never reset, so each new page
	 * continues the ad spacing where the previous page stopped.
	 */
	int adIndex=0;
	int adInsertIndex=0;
	/**
	 * Starts at 1, and the first-page URL has no page parameter. The first scroll-triggered
	 * request raises it to 2 before building its URL.
	 */
	int pageno=1;
	int totalItemCount,lastVisibleItem;
	GetData initialTask = null;
	GetData2 loadMoreTask = null;
	/**
	 * While true, the scroll listeners start no new page request. It is set before each page
	 * request and cleared only when resultcode2 renders a non-empty page, or when the offline
	 * dialog's cancel button is pressed.
	 */
	boolean loading = false;
	/**
	 * Example: with 30 items and last visible position 26, the check 30 <= 26 + 4 holds and the
	 * next page is requested.
	 */
	int visibleThreshold = 4;
	String category,title;

	//for index
	private String mTitle,mUrl,mDescription;



	public GridNotification(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout and keeps it in rootView. onActivityCreated looks up the grid
		// and progress views from it, and the refresh snackbar anchors to it.
		rootView = inflater.inflate(R.layout.fragment_gridrecycler, container, false);
		return rootView;
	}


	/**
	 * list.post queues myRunnable to run later on the UI thread through the view's message queue,
	 * rather than running it inline.
	 */
	private void setUpAndLoadNativeExpressAds() {
		try{
			// call the function that will add the ads
			list.post(myRunnable);
		}catch(Exception E){
			Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves adIndex over the ad slots, then always starts loading ads from slot 0. Each call
	 * therefore requests ads for every placeholder in the list, not just those added by the latest
	 * page.
	 */
	private Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			try{
				// If any step in this loop throws, the catch below swallows it and
				// loadNativeExpressAd is not reached for this run.
				while(adIndex<=allItems.size()){
					UnifiedNativeAdView nativeExpressAdView=(UnifiedNativeAdView)allItems.get(adIndex);
					adIndex+=ITEMS_PER_AD;
				}
				int index=0;
				loadNativeExpressAd(index);
			}catch(Exception E){

			}

		}

	};


	/**
	 * Loads one ad into the placeholder at index. When it succeeds or fails, the listeners call
	 * this again with index + ITEMS_PER_AD, so requests run one after another and stop once the
	 * index passes the list size. Example with ITEMS_PER_AD 11 and 25 entries: slots 0, 11 and 22
	 * are loaded, then 33 returns.
	 */
	private void loadNativeExpressAd(final int index) {

		if (index >= allItems.size()) {
			return;
		}

		Object item = allItems.get(index);
		// Every multiple of ITEMS_PER_AD must hold a placeholder. addNativeExpressAds inserts
		// placeholders at exactly those positions, and any other item found here throws.
		if (!(item instanceof UnifiedNativeAdView)) {
			throw new ClassCastException("Expected item at index " + index + " to be a Native"
					+ " Express ad.");
		}

		final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

		AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
		builder.withNativeAdOptions(
				new NativeAdOptions.Builder()
						// Methods in the NativeAdOptions.Builder class can be
						// used here to specify individual options settings.
						.setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
						.build());
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Assign native ad object to the native view.
				populateContentAdView(unifiedNativeAd, adView);
				loadNativeExpressAd(index + ITEMS_PER_AD);
			}
		});
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Move on to the next ad slot.
				loadNativeExpressAd(index + ITEMS_PER_AD);
			}
		}).build();

		// A stored value of 2 adds the AdMob network extra "npa"="1", which requests
		// non-personalized ads. Every other value, including the default 0, sends a plain request.
		SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		Integer termsaccept = Integer.valueOf(pref.getInt("termsaccept", 0));
		if(termsaccept!=2){
			adLoader.loadAd(new AdRequest.Builder().build());
		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adLoader.loadAd(new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build());
		}

	}


	/**
	 * Registers the headline, media and call-to-action views from the ad row layout and fills in
	 * their text. setNativeAd comes last so the SDK binds the ad to views that are already
	 * registered.
	 */
	private void populateContentAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {
		adView.findViewById(R.id.contentad_call_to_action).setVisibility(View.VISIBLE);

		adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
		adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

		// Set other ad assets.
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// The return value is discarded; the MediaView registered above is what shows the ad's
		// media.
		nativeAd.getImages();

		adView.setNativeAd(nativeAd);


	}

	/**
	 * Inserts a newly inflated placeholder at adInsertIndex and at every ITEMS_PER_AD after it, up
	 * to and including the end of the list. Each insert shifts later items right by one. Example:
	 * 20 items and a spacing of 11 give inserts at 0, 11 and 22 (22 equals the size by then, so it
	 * is appended), and adInsertIndex stops at 33 for the next page.
	 */
	private void addNativeExpressAds() {
		while(adInsertIndex<=allItems.size()){
			UnifiedNativeAdView nativeExpressAdView=(UnifiedNativeAdView) getActivity().getLayoutInflater().inflate(R.layout.listview_row_ad, null);
			allItems.add(adInsertIndex, nativeExpressAdView);
			adInsertIndex+=ITEMS_PER_AD;
		}
	}

	/**
	 * adapter is non-null when this instance has loaded before and its view is being recreated. In
	 * that case allItems still holds the earlier items, because it is cleared only in onDestroy,
	 * and the grid is rebuilt from them instead of loading again.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// The same integer resource gives the grid's column count. Values 2 to 5 also set the ad
		// spacing; any other value keeps the current static value, which starts at 11.
		int screensiz= getResources().getInteger(R.integer.screen_size_finder);
		if(screensiz==2){
			ITEMS_PER_AD=8;
		}else if(screensiz==3){
			ITEMS_PER_AD=10;
		}else if(screensiz==4){
			ITEMS_PER_AD=12;
		}else if(screensiz==5){
			ITEMS_PER_AD=12;
		}

		// Initialize grid view of layout manager
		this.lLayout = new GridLayoutManager(getActivity(),
				getResources().getInteger(R.integer.screen_size_finder));
		// Both branches return 1, so ad placeholders take one cell like recipe items.
		lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (position % ITEMS_PER_AD == 0) {
					return 1;
				}
				return 1;
			}
		});
		list = (RecyclerView) rootView.findViewById(R.id.list);
		list.setHasFixedSize(true);
		list.setLayoutManager(lLayout);
		// Both fields come from the "title" argument; a "category" argument is not read here.
		category = getArguments().getString("title");
		title= getArguments().getString("title");

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		Bundle bundle= new Bundle();
		bundle.putString("grid_page","grid_page");
		mFirebaseAnalytics.logEvent("grid_page",bundle);

		// For index
		mTitle=category;
		// The indexing URL is built from the unencoded category, because the replacements below
		// run later.
		mUrl="http://www.mealsite.example/recipes/"+category;
		mDescription=mTitle;
		// indexRecipe and getAction read mTitle, mUrl and mDescription, so those must be set
		// first. The view action started here is ended in onStop.
		indexRecipe();
		FirebaseUserActions.getInstance().start(getAction());


		db = new DatabaseHandler(getActivity());
		progressbacklin = (LinearLayout)rootView.findViewById(R.id.progressbacklin);
		loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
		loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
		progressbacklin.setVisibility(View.GONE);
		loadprogress.setVisibility(View.GONE);

		// Upper-cases the first character, for example "pasta" becomes "Pasta". An empty title is
		// skipped because substring(0, 1) would throw on it.
		if (!title.isEmpty()) {
			((MainActivity) getActivity()).getSupportActionBar().setTitle(
					title.substring(0, 1).toUpperCase() + title.substring(1));
		}
		((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		((MainActivity) getActivity()).result.setSelection(1,false);
		((MainActivity)getActivity()).search.setVisibility(View.GONE);

		// A space becomes "%20" and a hyphen becomes "%27", for example "quick-soup bowl" becomes
		// "quick%27soup%20bowl". The snackbar refresh in GetData reverses both replacements before
		// passing the category on.
		category = category.replace(" ", "%20");
		category = category.replace("-", "%27");

		typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);


		if(adapter == null){
			loadingPopup();
		}else{
			loadprogress1.setVisibility(View.GONE);
			SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
			Integer premuser= Integer.valueOf(pref.getInt("premiumuser", 0));
			if(premuser == 0){
				// addNativeExpressAds continues from the retained adInsertIndex, so placeholders
				// already in allItems are not inserted again.
				addNativeExpressAds();
				setUpAndLoadNativeExpressAds();
			}
			adapter = new RecyclerViewAdapter(getActivity(), allItems);
			list.setAdapter(adapter);
			
			// A new listener is added on each pass through this branch. It shares pageno, loading
			// and loadMoreTask with the listener that resultcode adds.
			list.addOnScrollListener(new RecyclerView.OnScrollListener() {
				
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			    {
			        super.onScrolled(recyclerView, dx, dy);
			       
			        totalItemCount = lLayout.getItemCount();
			        lastVisibleItem = lLayout.findLastVisibleItemPosition();
			        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
			            // Near the end: load the next page
							pageno=pageno+1;
							progressbacklin.setVisibility(View.VISIBLE);
							loadprogress.setVisibility(View.VISIBLE);
							// Cancels any page task still running before replacing it.
							if(loadMoreTask != null){
								loadMoreTask.cancel(true);
							}
							loadMoreTask = new GetData2();
							SharedPreferences pref2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
							String sharedlang2 = pref2.getString("lang", "");
							String sharedregion2 = pref2.getString("region", "");
							String URL2="http://203.0.113.10/~appfeeds/"
									+getActivity().getString(R.string.hbrecipes2)
									+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno);
							// Set before the cache check so that resultcode2, run just below on a
							// cache hit, can clear it again.
							loading = true;
							// A cached page is appended and shown at once, and the network fetch
							// below still runs. GetData2 then only replaces the cache entry and
							// does not render the page a second time.
							if(db.getResponseCount(URL2)>0){
								String jsonData = db.getResponse(URL2);
								asyncprocess(jsonData);
								resultcode2();
							}
							loadMoreTask.execute(URL2);
						}
			            }
			        });
			    }
	}


	/**
	 * Renders the cached first page if there is one, then always fetches it again. The URL without
	 * a page parameter is also the first page's cache key.
	 */
	private void loadingPopup(){
		initialTask = new GetData();
		SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		String sharedlang = pref.getString("lang", "");
		String sharedregion = pref.getString("region", "");
		
		String URL="http://203.0.113.10/~appfeeds/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion;
		
		if(db.getResponseCount(URL)>0){
			String jsonData = db.getResponse(URL);
			asyncprocess(jsonData);
			resultcode();
		}
		// A new GetData is created on each call, because an AsyncTask instance can be executed
		// only once.
		initialTask.execute(URL);
	}
	
	/**
	 * Expects an object with a "data" array and appends one ItemObject per entry read. The loop
	 * reads indices 0 to length - 2, so the last array element is never turned into an item, and
	 * an array of one element adds nothing.
	 */
	public void asyncprocess(String result){
		try{
			JSONObject object = new JSONObject(result);
			JSONArray jArray = (JSONArray) object.get("data");

			// Cleared first so that a response that adds no entries leaves photos empty for
			// resultcode and resultcode2.
			photos="";
			qphotos="";
			pid="";
			duration="";
			calories="";
			favcount="";


			for (int i = 0; i < jArray.length()-1; i++) {
				JSONObject oneveg = (JSONObject) jArray.get(i);
				String newString = (String) oneveg.get("source");
				// Rewrites size tokens in the image URL. width=266 becomes width=400, height=182
				// becomes height=300, and the w_266/h_182 forms become w_400/h_300. For example
				// "…/w_266,h_182/…" becomes "…/w_400,h_300/…".
				String newString2 = newString.replaceAll("width=266", "width=400");
				String newString3 = newString2.replaceAll("height=182", "height=300");
				String newString4 = newString3.replaceAll("w_266", "w_400");
				String newString5 = newString4.replaceAll("h_182", "h_300");
				photos=newString5;
				qphotos = (String) oneveg.get("qsource");
				pid=(String) oneveg.get("id");
				duration=(String) oneveg.get("duration");
				calories=(String) oneveg.get("calories");
				favcount=(String) oneveg.get("favcount");

				// The constructor takes pid, qphotos, calories, duration, favcount and photos in
				// that order.
				allItems.add(new ItemObject(pid,qphotos,calories,duration,favcount,photos));
			}
		}catch(Exception E){
			// Items appended before the failing entry stay in allItems.
			Log.e("GridNotification", "feed parse error", E);
		}
	}


	/**
	 * Renders the first page. If nothing was parsed, it opens a search dialog instead of the grid.
	 * Otherwise it adds ad placeholders for non-premium users, attaches the adapter and installs
	 * the paging scroll listener.
	 */
	public void resultcode(){
		try{
			loadprogress1.setVisibility(View.GONE);
			if(photos.equals("")){ // nothing found: offer a search

				LayoutInflater factory = LayoutInflater.from(getActivity());
				final View view = factory.inflate(R.layout.search_popup, null);
				final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(view).create();

				final EditText searchtxt = (EditText)view.findViewById(R.id.searchtxt);
				Button button = (Button)view.findViewById(R.id.searchbtn);

				// The toolbarname string is passed to replaceAll, so it is read as a regular
				// expression. The trimmed remainder of the title becomes the starting query.
				searchtxt.setText(title.replaceAll(getActivity().getString(R.string.toolbarname),"").trim());
				searchtxt.setSelection(searchtxt.getText().length());

				// The button and the keyboard's search action both open SearchResults with the
				// typed query under the back-stack name "appindex", then close the dialog.
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Fragment frag = new SearchResults() ;
						Bundle args = new Bundle();
						args.putString("searchquery", searchtxt.getText().toString()); 
						frag.setArguments(args);

						FragmentTransaction fragmentTransaction = 
								getActivity().getSupportFragmentManager().beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
						fragmentTransaction.replace(R.id.frame_container, frag,"appindex").addToBackStack("appindex").commit();
						conDialog.cancel();
					}
				});

				searchtxt.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean handled = false;
						// Only the IME search action is handled. Returning false for other actions
						// leaves them to the default editor handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							Fragment frag = new SearchResults() ;
							Bundle args = new Bundle();
							args.putString("searchquery", searchtxt.getText().toString()); 
							frag.setArguments(args);

							FragmentTransaction fragmentTransaction = 
									getActivity().getSupportFragmentManager().beginTransaction();
							fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
							fragmentTransaction.replace(R.id.frame_container, frag,"appindex").addToBackStack("appindex").commit();
							conDialog.cancel();
							handled = true;
						}
						return handled;
					}
				});
				conDialog.show();

			}else{
				SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				Integer premuser= Integer.valueOf(pref.getInt("premiumuser", 0));
				if(premuser == 0){
					addNativeExpressAds();
					setUpAndLoadNativeExpressAds();
				}
				adapter = new RecyclerViewAdapter(getActivity(), allItems);
				// The adapter wraps allItems directly, so later pages only need
				// notifyDataSetChanged.
				list.setAdapter(adapter);
				list.addOnScrollListener(new RecyclerView.OnScrollListener() {
					
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy)
				    {
				        super.onScrolled(recyclerView, dx, dy);
				       
				        totalItemCount = lLayout.getItemCount();
				        lastVisibleItem = lLayout.findLastVisibleItemPosition();
				        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
				            // Near the end: load the next page
								pageno=pageno+1;
								progressbacklin.setVisibility(View.VISIBLE);
								loadprogress.setVisibility(View.VISIBLE);
								if(loadMoreTask != null){
									loadMoreTask.cancel(true);
								}
								loadMoreTask = new GetData2();
								SharedPreferences pref2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
								String sharedlang2 = pref2.getString("lang", "");
								String sharedregion2 = pref2.getString("region", "");
								String URL2="http://203.0.113.10/~appfeeds/"
										+getActivity().getString(R.string.hbrecipes2)
										+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno);
								loading = true;
								if(db.getResponseCount(URL2)>0){
									String jsonData = db.getResponse(URL2);
									asyncprocess(jsonData);
									resultcode2();
								}
								loadMoreTask.execute(URL2);
							}
				            }
				        });	
			}
		}catch(Exception E){
			// On any failure, deletes the cached first-page response, so the next loadingPopup
			// call skips the cached render and waits for the network.
			if(getActivity() != null){
				SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				String sharedlang = pref.getString("lang", "");
				String sharedregion = pref.getString("region", "");
				if(db.getResponseCount("http://203.0.113.10/~appfeeds/"
						+getActivity().getString(R.string.hbrecipes2)
						+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion)>0){
					db.deleteResponse("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion);
				}
			}

		}
	}
	
	/**
	 * Finishes a following page. It hides every progress view and, if the page added entries,
	 * inserts ad placeholders, refreshes the adapter and clears loading. An empty page leaves
	 * loading true, so the scroll listeners request no further pages.
	 */
	public void resultcode2(){
		try{
			loadprogress1.setVisibility(View.GONE);
			progressbacklin.setVisibility(View.GONE);
			loadprogress.setVisibility(View.GONE);
			if(photos.length() != 0){
				SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				Integer premuser= Integer.valueOf(pref.getInt("premiumuser", 0));
				if(premuser == 0){
					addNativeExpressAds();
					setUpAndLoadNativeExpressAds();
				}
				adapter.notifyDataSetChanged();
				loading = false;
			}
		}catch(Exception E){
			// On failure, deletes the cache entry for the current pageno, so that page is not
			// rendered from cache again.
			if(getActivity() != null){
				SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				String sharedlang = pref.getString("lang", "");
				String sharedregion = pref.getString("region", "");
				if(db.getResponseCount("http://203.0.113.10/~appfeeds/"
						+getActivity().getString(R.string.hbrecipes2)
						+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion+"&page="+String.valueOf(pageno))>0){
					db.deleteResponse("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion+"&page="+String.valueOf(pageno));
				}
			}

		}
	}
	
	@Override
	public void  onStop() {
		// Ends the view action only if onActivityCreated set mUrl. The refresh snackbar is
		// indefinite, so it is dismissed here.
		if(mUrl!=null)
			FirebaseUserActions.getInstance().end(getAction());
		if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
		super.onStop();
	}



	/**
	 * Async Task that downloads the first page of the feed.
	 * */
	public class GetData extends AsyncTask<String, Void, String> {

		/**
		 * Reads the whole response body line by line and joins the lines without separators. Any
		 * exception gives null, which onPostExecute treats as a connection failure.
		 */
		@Override
		protected String doInBackground(String... uri) {

			BufferedReader reader = null;
			try
			{
				URL url = new URL(uri[0]);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				BufferedInputStream content = new BufferedInputStream(
						con.getInputStream());
				reader = new BufferedReader(new InputStreamReader(content));
				StringBuffer sb = new StringBuffer("");
				String line;

				while ((line = reader.readLine()) != null) 
				{
					sb.append(line);
				}
				reader.close();

				return sb.toString();
			} catch (final IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			finally
			{
				if (reader != null)
				{
					try
					{

						reader.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread with the body, or null if the fetch failed.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				// A null result shows the offline dialog only when the first page has no cache
				// entry. With a cache entry, the cached copy was already rendered by loadingPopup,
				// so only the spinner is hidden.
				if(result == null){
					loadprogress1.setVisibility(View.GONE);
					SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
					String sharedlang = pref.getString("lang", "");
					String sharedregion = pref.getString("region", "");
					if(db.getResponseCount("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion)==0){

						mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
						Bundle bundle= new Bundle();
						bundle.putString("connection","error");
						mFirebaseAnalytics.logEvent("connection_error_grid",bundle);
						LayoutInflater factory = LayoutInflater.from(getActivity());
						final View view = factory.inflate(R.layout.custom_offline_alertbox, null);

						// item9 and item10 in the offline layout pop this fragment, open
						// FindPeopleFragment or ShoppinglistFragment, and dismiss the dialog.
						TextView item9 = (TextView)view.findViewById(R.id.item9);
						TextView item10 = (TextView)view.findViewById(R.id.item10);

						final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
						.setTitle(getActivity().getString(R.string.connection_error))
						.setCancelable(false)
						.setView(view)
						.setPositiveButton(getActivity().getString(R.string.retry),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Retry builds a new task for the same first-page URL and shows
								// the spinner again. The dialog cannot be cancelled, so the user
								// must choose retry, exit (finish the activity) or cancel (go
								// back).
								initialTask = new GetData();
								SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
								String sharedlang = pref.getString("lang", "");
								String sharedregion = pref.getString("region", "");

								String URL="http://203.0.113.10/~appfeeds/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion;
								loadprogress1.setVisibility(View.VISIBLE);
								initialTask.execute(URL);
							}
						})
						.setNegativeButton(getActivity().getString(R.string.exit),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								getActivity().finish();
							}
						})
						.setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getActivity().onBackPressed();
							}
						})
						.create();

						conDialog.show();
						item9.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().getSupportFragmentManager().popBackStack();
								Fragment frag =new FindPeopleFragment();
								FragmentTransaction fragmentTransaction= getActivity().getSupportFragmentManager().beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
								fragmentTransaction.replace(R.id.frame_container, frag,"favorites").addToBackStack("favorites").commit();
								try{
									conDialog.dismiss();
								}catch(Exception G){
									Log.e(G.getClass().getName(), G.getMessage(), G);
								}
							}
						});

						item10.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().getSupportFragmentManager().popBackStack();
								Fragment frag =new ShoppinglistFragment();
								FragmentTransaction fragmentTransaction= getActivity().getSupportFragmentManager().beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
								fragmentTransaction.replace(R.id.frame_container, frag,"shoppinglist").addToBackStack("shoppinglist").commit();
								try{
									conDialog.dismiss();
								}catch(Exception G){
									Log.e(G.getClass().getName(), G.getMessage(), G);
								}
							}
						});
					}
				}else{

					SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
					String sharedlang = pref.getString("lang", "");
					String sharedregion = pref.getString("region", "");
					int cacheCount=db.getResponseCount("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion);
					// When a cached copy exists, it was already rendered. A fresh response that
					// differs only raises a refresh snackbar and is not rendered now. Without a
					// cache entry, the fresh response is rendered immediately.
					if(cacheCount>0){
						// compare the cached response with the fresh one

						String jsonData = db.getResponse("http://203.0.113.10/~appfeeds/"
								+getActivity().getString(R.string.hbrecipes2)
								+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion);

						if(!jsonData.equals(result)){
							refreshsnackbar = Snackbar
									.make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
									.setAction(getActivity().getString(R.string.refresh), new OnClickListener() {
										@Override
										public void onClick(View view) {
											// Undoes the encoding applied in onActivityCreated
											// before handing the value to the new instance.
											category = category.replace("%20", " ");
											category = category.replace("%27", "-");

											// reload this page
											getActivity().getSupportFragmentManager().popBackStack();
											// Replaces this page with a new instance under the
											// back-stack name "gridpage". The new instance reads
											// only its "title" argument.
											Fragment frag =new GridNotification();
											Bundle args = new Bundle();
											args.putString("category", category);
											args.putString("title", title);
											frag.setArguments(args);
											FragmentTransaction fragmentTransaction = 
													getActivity().getSupportFragmentManager()
													.beginTransaction();
											fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
											fragmentTransaction.replace(R.id.frame_container, frag,"gridpage").addToBackStack("gridpage").commit();
										}
									});

							refreshsnackbar.show();

						}
						// drop the old cached response; the fresh one is stored below
						db.deleteResponse("http://203.0.113.10/~appfeeds/"
								+getActivity().getString(R.string.hbrecipes2)				
								+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion);
					}else if(cacheCount==0){
						asyncprocess(result);
						resultcode();
					}

					// cache the response for offline use
					db.addoffline(new Contact("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion,result));
				}
			}catch(Exception E){
				// Logs an analytics event and deletes the cached first page, so a response that
				// failed here is not rendered from cache next time.
				if(getActivity() != null){
					mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
					Bundle bundle= new Bundle();
					bundle.putString("exception","exception");
					mFirebaseAnalytics.logEvent("exception_page",bundle);
					SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
					String sharedlang = pref.getString("lang", "");
					String sharedregion = pref.getString("region", "");
					if(db.getResponseCount("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion)>0){
						db.deleteResponse("http://203.0.113.10/~appfeeds/"
								+getActivity().getString(R.string.hbrecipes2)
								+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion);
					}
				}

			}
		}
	}



	/**
	 * Async Task that downloads the following pages of the feed.
	 * */
	public class GetData2 extends AsyncTask<String, Void, String> {

		
		/**
		 * Same fetch as GetData: returns the joined response body, or null on any exception.
		 */
		@Override
		protected String doInBackground(String... uri2) {

			BufferedReader reader = null;
			try
			{
				URL url = new URL(uri2[0]);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				BufferedInputStream content = new BufferedInputStream(
						con.getInputStream());
				reader = new BufferedReader(new InputStreamReader(content));
				StringBuffer sb = new StringBuffer("");
				String line;

				while ((line = reader.readLine()) != null) 
				{
					sb.append(line);
				}
				reader.close();
				return sb.toString();

			} catch (final IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			finally
			{
				if (reader != null)
				{
					try
					{

						reader.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				// A null result hides the page spinners. The offline dialog appears only if the
				// current pageno has no cache entry; with one, the page was already rendered by
				// the scroll listener.
				if(result == null){
					loadprogress1.setVisibility(View.GONE);
					progressbacklin.setVisibility(View.GONE);
					loadprogress.setVisibility(View.GONE);

					SharedPreferences pref2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
					String sharedlang = pref2.getString("lang", "");
					String sharedregion = pref2.getString("region", "");

					if(db.getResponseCount("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang+"&region="+sharedregion+"&page="+String.valueOf(pageno))==0){

						mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
						Bundle bundle= new Bundle();
						bundle.putString("connection","error");
						mFirebaseAnalytics.logEvent("connection_error_grid",bundle);
						LayoutInflater factory = LayoutInflater.from(getActivity());
						final View view = factory.inflate(R.layout.custom_offline_alertbox, null);

						TextView item9 = (TextView)view.findViewById(R.id.item9);
						TextView item10 = (TextView)view.findViewById(R.id.item10);

						final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
						.setTitle(getActivity().getString(R.string.connection_error))
						.setCancelable(false)
						.setView(view)
						.setPositiveButton(getActivity().getString(R.string.retry),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Retry requests the same pageno again and keeps loading true
								// until resultcode2 clears it.
								progressbacklin.setVisibility(View.VISIBLE);
								loadprogress.setVisibility(View.VISIBLE);
								loadMoreTask = new GetData2();
								SharedPreferences pref2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
								String sharedlang2 = pref2.getString("lang", "");
								String sharedregion2 = pref2.getString("region", "");
								String URL2="http://203.0.113.10/~appfeeds/"
										+getActivity().getString(R.string.hbrecipes2)
										+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno);
								loadMoreTask.execute(URL2);
								loading = true;
							}
						})
						.setNegativeButton(getActivity().getString(R.string.exit),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// In this dialog, the exit button only goes back instead of
								// finishing the activity.
								getActivity().onBackPressed();
							}
						})
						.setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Undoes the increment made by the scroll listener and reopens
								// paging. Example: if page 3 failed, pageno returns to 2 and the
								// next scroll asks for page 3 again.
								pageno--;
								loading = false;
							}
						})
						.create();

						conDialog.show();
						item9.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().getSupportFragmentManager().popBackStack();
								Fragment frag =new FindPeopleFragment();
								FragmentTransaction fragmentTransaction= getActivity().getSupportFragmentManager().beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
								fragmentTransaction.replace(R.id.frame_container, frag,"favorites").addToBackStack("favorites").commit();
								try{
									conDialog.dismiss();
								}catch(Exception G){
									Log.e(G.getClass().getName(), G.getMessage(), G);
								}
							}
						});

						item10.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().getSupportFragmentManager().popBackStack();
								Fragment frag =new ShoppinglistFragment();
								FragmentTransaction fragmentTransaction= getActivity().getSupportFragmentManager().beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
								fragmentTransaction.replace(R.id.frame_container, frag,"shoppinglist").addToBackStack("shoppinglist").commit();
								try{
									conDialog.dismiss();
								}catch(Exception G){
									Log.e(G.getClass().getName(), G.getMessage(), G);
								}
							}
						});
					}
				}else{

					SharedPreferences pref2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
					String sharedlang2 = pref2.getString("lang", "");
					String sharedregion2 = pref2.getString("region", "");

					int cacheCount=db.getResponseCount("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno));
					// A cache entry means the scroll listener already appended this page, so it is
					// only replaced in the cache. Without one, the page is parsed and rendered
					// now.
					if(cacheCount>0){
						// drop the old cached response; the fresh one is stored below
						db.deleteResponse("http://203.0.113.10/~appfeeds/"
								+getActivity().getString(R.string.hbrecipes2)				
								+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno));

					}else if(cacheCount==0){
						asyncprocess(result);
						resultcode2();
					}

					// cache the response for offline use
					db.addoffline(new Contact("http://203.0.113.10/~appfeeds/"
							+getActivity().getString(R.string.hbrecipes2)
							+"/commoncodes/notification.php?lang="+sharedlang2+"&region="+sharedregion2+"&page="+String.valueOf(pageno),result));
				}
			}catch(Exception E){
				// After logging, opens a chooser for an email draft containing the exception, the
				// line of its first stack frame, the class name and the raw response.
				// FLAG_ACTIVITY_NEW_TASK is set on the intent.
				if(getActivity() != null){
					mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
					Bundle bundle= new Bundle();
					bundle.putString("exception","exception");
					mFirebaseAnalytics.logEvent("exception_page",bundle);
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
					emailIntent.putExtra(Intent.EXTRA_EMAIL,getFeedbackEmailAddress());
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(getActivity().getApplicationInfo().labelRes));
					emailIntent.putExtra(Intent.EXTRA_TEXT,
							"_________________"
									+"\nException : "+E.toString()
									+"\nLine no : "+E.getStackTrace()[0].getLineNumber()
									+"\nClassname : "+this.getClass().getName().toString()
									+"\n\nResponse Data : "+result
									+"\n\nPlease leave this data in the email to help us improve the app "
									+"issues and write below here. "
									+"\n_________________"+"\n\n");

					getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		// cancel(true) interrupts running fetches, and a cancelled AsyncTask does not call
		// onPostExecute, so no result reaches this destroyed fragment.
		try {
			if (initialTask != null) { 
				initialTask.cancel(true); 
			} 
			if (loadMoreTask != null) { 
				loadMoreTask.cancel(true); 
			} 
		} catch (Exception G) {        
			Log.e(G.getClass().getName(), G.getMessage(), G);
		}
		if(loadprogress!=null){
			loadprogress.setVisibility(View.GONE);
		}
		// Detaches the adapter and empties allItems, so nothing from this instance remains in the
		// list.
		if(adapter != null){
			list.setAdapter(null);
		}
		
		allItems.clear();
		super.onDestroy();
	}


	/**
	 * Returns a one-element array because Intent.EXTRA_EMAIL expects a String array.
	 */
	private static String []getFeedbackEmailAddress() {
		String []emmail=new String[1];  
		emmail[0]="feedback@mealapp.example";
		return emmail;
	};

	/**************
	 * Index apis
	 ***************/
	private void indexRecipe() {
		// Builds the index entry from mTitle, mUrl and mDescription, which onActivityCreated sets
		// before calling this. FirebaseAppIndex.update then adds or replaces that entry.
		Indexable recipe = new Indexable.Builder()
				.setName(mTitle)
				.setUrl(mUrl)
				.setDescription(mDescription)
				.build();
		FirebaseAppIndex.getInstance().update(recipe);
	}


	/**
	 * Builds a new view action on each call. The start in onActivityCreated and the end in onStop
	 * each build their own action from the same title and URL.
	 */
	public Action getAction() {
		return Actions.newView(mTitle, mUrl);
	}

}
