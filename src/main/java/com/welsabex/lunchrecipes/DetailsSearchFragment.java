/*
 * Shows one recipe's detail page: it fetches the recipe record, fills the header image, tags,
 * servings, calories, nutrition dialog, ingredient list and directions, and wires the favourite,
 * share, review, report and photo-upload actions. loadingPopup first renders any cached response
 * through asyncprocess and resultcode, then always starts GetData for a fresh copy. GetData either
 * renders that copy, or offers a refresh when it differs from the cache, and then stores it as the
 * new cache. The user-photo strip is filled by GetData4 and extended page by page by GetData5
 * through the shared allItems list and the loading flag. Fire-and-forget server calls for
 * favourites, bug reports and uploaded photo links go through GetData2, and every task handle is
 * cancelled in onDestroy.
 */
package com.welsabex.lunchrecipes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

/**
 * Fragment driven by an "ids" argument. The argument must be present because onActivityCreated
 * reads it unconditionally. Most state lives in package-level fields so the anonymous listeners
 * and the inner AsyncTask classes can read and replace it after the lifecycle methods return.
 */
public class DetailsSearchFragment extends Fragment {
    /**
     * Recipe fields filled by asyncprocess from the JSON "data" array. resultcode then rewrites
     * several of them in place, so after rendering they hold display text rather than the raw
     * server values.
     */
    String name;
    String imageurl;
    String description;
    String tduration,servings,calories,nutritionalfacts;
    String ingradiants;
    String categories,authername;

    /**
     * Stays null until GetData4 finishes its first page. resultcode uses that null check to decide
     * between starting the first image fetch and reattaching the already-loaded items.
     */
    RecyclerViewAdapterImage adapter = null;
    ImageView imgheader,imgauther;
    CardView cardholder;
    private TextView reviewhead,writereview;
    ProgressBar loadprogress;
    ImageView b2;
    ImageView b1;
    ImageView img1,img2;
    private TextView authertxt;
    private TextView tags;
    DatabaseHandler db;
    /**
     * Recipe identifier from the fragment arguments, escaped once in onActivityCreated and then
     * reused in every request URL, the favourites table key and the indexing URL.
     */
    String ids;
    Htmlencodingcleaner htmlremove;
    /**
     * Static, so all instances share them; each onActivityCreated reloads both fonts before any
     * view uses them.
     */
    private static Typeface itypeFace, typeFace;
    private LinearLayoutManager lLayout;
    private LinearLayoutManager inglLayout;
    /**
     * Language code from the response. The value "en" selects the English ingredient parsing and
     * ingredient-count rule in resultcode; any other value takes the normalising branch.
     */
    String ln;
    /**
     * Pieces of imageurl split on "xstream"; only element 0 is shown, both in the header and in
     * the full-size preview.
     */
    String[] mimageurl;
    String[] mname;
    RecyclerView list, inglist;
    /**
     * Backing list for the photo strip adapter. GetData4 adds the first page, GetData5 appends
     * later pages, and onDestroy clears it.
     */
    List<Object> allItems = new ArrayList<Object>();
    String imgname,imgphotourl;
    RecyclerViewAdapterIngredient ingadapter;
    String androidwearcontent,androidwearcontent1;
    View rootView;
    String fileName;
    /**
     * Written by the scroll listener to decide when the strip is close enough to its end to
     * request another page.
     */
    int lastVisibleItem, totalItemCount;

    /**
     * Last requested photo page. The first fetch sends no page parameter, and each
     * scroll-triggered fetch increments this before building its URL, so the follow-up requests
     * ask for pages 1, 2, 3 and so on.
     */
    int pageno = 0;
    /**
     * True while a GetData5 page is outstanding so scrolling does not start duplicate requests. It
     * is reset only when a page returns at least one item, so an empty page stops paging for the
     * rest of this fragment.
     */
    boolean loading = false;
    /**
     * How many items before the end of the strip a new page is requested.
     */
    int visibleThreshold = 4;

    private ImageView btnwear;
    private TextView addshare,addwear;
    /**
     * Latest task of each kind. A new task overwrites the handle, so onDestroy cancels only the
     * most recent one of each type.
     */
    GetData obj;
    GetData2 obj2;
    GetData4 obj4;
    GetData5 obj5;
    /**
     * Kept so onStop can dismiss them; the refresh snackbar is indefinite and would otherwise stay
     * on screen.
     */
    Snackbar refreshsnackbar,favsnackbar;
    Button imagebrowse;
    Uri selectedFileUri;
    // Firebase instance variables
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set together near the end of resultcode and read by indexRecipe and getAction. onStop uses a
     * non-null mUrl as the sign that the view action was started.
     */
    private String mUrl;
    private String mTitle;
    private String mDescription;

    /**
     * The inflated root is kept in rootView because onActivityCreated, resultcode and the task
     * callbacks look up every child view through it rather than through getView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container,
                false);
        return rootView;
    }

    /**
     * Binds a loaded native ad to the first ad container. The headline and call-to-action views
     * must be registered before their text is set and before setNativeAd, because the getters cast
     * the registered views to TextView.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd,
                                       UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        nativeContentAd.getImages();

// Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Same binding as populateContentAdView, but against the second container's view ids, so each
     * container keeps its own headline, media and button views.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeContentAd,
                                        UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        nativeContentAd.getImages();

// Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }



    /**
     * Sets up everything that does not depend on recipe data: the photo strip layout, analytics,
     * toolbar state, the two ad slots, view lookups, the id escaping and click listeners. The
     * data-driven part starts with loadingPopup at the end. It casts the host to MainActivity, so
     * the fragment only works inside that activity.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


        list = (RecyclerView) rootView.findViewById(R.id.imagelist);
        // The photo strip scrolls horizontally; lLayout is also read by the scroll listeners to
        // find the last visible item and total item count.
        lLayout = new LinearLayoutManager(getActivity(),LinearLayout.HORIZONTAL, false);
        list.setLayoutManager(lLayout);

        // Logs one "detail_page" event each time the detail view is created, with a fixed
        // parameter.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params2 = new Bundle();
        params2.putString("detail", "detail");
        mFirebaseAnalytics.logEvent("detail_page", params2);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the search view held statically by MainActivity while this page is shown.
        MainActivity.search.setVisibility(View.GONE);
        htmlremove = new Htmlencodingcleaner();

        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A stored value of 0 (also the default when the key is absent) means ads are requested;
        // any other value skips both native ad slots.
        final Integer premiumuser = prefs.getInt("premiumuser", 0);

        final UnifiedNativeAdView adView = (UnifiedNativeAdView) rootView.findViewById(R.id.nativecontentad);
        // Hidden until an ad actually loads, so a failed or skipped request leaves no empty frame;
        // the load callback makes it visible.
        adView.setVisibility(View.GONE);

        if (premiumuser == 0) {
            // Builds a loader for the native ad unit. The success listener shows the container and
            // fills it, while the failure listener deliberately does nothing, so the slot just
            // stays hidden.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            adView.setVisibility(View.VISIBLE);
                            populateContentAdView(unifiedNativeAd, adView);
                        }
                    });

            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) { }
                    }).build();
            Integer tag = prefs.getInt("termsaccept", 0);
            // When "termsaccept" is anything other than 2, a plain request is sent. When it is 2,
            // the request carries the AdMob network extra "npa" set to "1", which asks for
            // non-personalised ads.
            if (tag != 2) {  adLoader.loadAd(new AdRequest.Builder().build()); }
            else {
                AdRequest.Builder builder2 = new AdRequest.Builder();
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = builder2.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adLoader.loadAd(adRequest);
            }
        }

        // Second ad slot with the same unit, visibility rule and consent handling as the first; it
        // loads independently, so either slot can appear without the other.
        final UnifiedNativeAdView adView2 = (UnifiedNativeAdView) rootView.findViewById(R.id.nativecontentad2);
        adView2.setVisibility(View.GONE);
        if (premiumuser == 0) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            adView2.setVisibility(View.VISIBLE);
                            populateContentAdView2(unifiedNativeAd, adView2);
                        }
                    });

            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) { }
                    }).build();
            Integer tag = prefs.getInt("termsaccept", 0);
            if (tag != 2) {   adLoader.loadAd(new AdRequest.Builder().build()); }
            else {
                AdRequest.Builder builder2 = new AdRequest.Builder();
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = builder2.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adLoader.loadAd(adRequest);
            }
        }


        tags = (TextView) rootView.findViewById(R.id.tags);
        imgheader = (ImageView) rootView.findViewById(R.id.imgheader);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatedetail);
        cardholder = (CardView) rootView.findViewById(R.id.cardholder);

        db = new DatabaseHandler(getActivity());
        b1 = (ImageView) rootView.findViewById(R.id.Button1);
        b2 = (ImageView) rootView.findViewById(R.id.sharebutton);

        imgauther = (ImageView) rootView.findViewById(R.id.autherimage);

        btnwear = (ImageView) rootView.findViewById(R.id.btnwear);
        addwear = (TextView) rootView.findViewById(R.id.addwear);
        addshare = (TextView) rootView.findViewById(R.id.addshare);
        authertxt = (TextView) rootView.findViewById(R.id.authernametext);
        reviewhead = (TextView) rootView.findViewById(R.id.reviewhead);
        writereview = (TextView) rootView.findViewById(R.id.writereview);
        imagebrowse = (Button) rootView.findViewById(R.id.uploadimage);
        LinearLayout btnlin = (LinearLayout) rootView.findViewById(R.id.linwear);
        LinearLayout reviewlin = (LinearLayout) rootView.findViewById(R.id.reviewlin);

        // Spaces become %20 and hyphens become %27 before the id goes into URLs. For example "12
        // 34-5" becomes "12%2034%275". Re-escaping an already escaped id leaves it unchanged,
        // since the escaped form contains neither character.
        ids = getArguments().getString("ids");
        ids = ids.replace(" ", "%20");
        ids =  ids.replace("-", "%27");

        // Regular weight is used for headings and directions text, light weight for labels and
        // buttons.
        typeFace=ResourcesCompat.getFont(getActivity(),R.font.roboto);
        itypeFace=ResourcesCompat.getFont(getActivity(),R.font.roboto_light);

        imagebrowse.setVisibility(View.VISIBLE);
        reviewhead.setVisibility(View.VISIBLE);
        reviewhead.setTypeface(itypeFace, Typeface.BOLD);
        writereview.setTypeface(itypeFace, Typeface.NORMAL);
        reviewlin.setVisibility(View.VISIBLE);

        // Opens a themed chooser between camera and gallery. Both choices first require a stored
        // display name; without one the user is sent to the profile screen instead of the picker.
        imagebrowse.setOnClickListener(new  View.OnClickListener() {

            @Override

            public void onClick(View v) {

                int dialogtheme;
                SharedPreferences pref = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                // The dialog theme follows the app theme saved in preferences: the dark dialog
                // style only when the saved theme is DarkTheme, the light one for every other
                // value, including the default.
                int theme = pref.getInt("theme", R.style.AppTheme);
                if (theme == R.style.DarkTheme) { dialogtheme = R.style.MyAlertDialogThemeblack;}
                else { dialogtheme = R.style.MyAlertDialogThemewhite; }


                AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), dialogtheme));

                alert.setMessage(getActivity().getString(R.string.choose));


                // Add a neutral button to the alert box and assign a click listener
                alert.setNeutralButton(getActivity().getString(R.string.camera), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefstheme = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                        // An empty "displayname" preference is treated as not signed in. The same
                        // check guards the gallery button and the review link.
                        String name=prefstheme.getString("displayname", "");
                        if (name.equals("")) {
                            Fragment fragment = new UserProfile();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frame_container, fragment,"profile").addToBackStack("profile").commit();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Leads into the permission check and camera launch; the photo is
                            // handled later in onActivityResult under CAMERA_IMAGE_REQUEST.
                            showCameraChooser();
                        }
                    }
                });

                // Add a positive button to the alert box and assign a click listener
                alert.setPositiveButton(getActivity().getString(R.string.gallery), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefstheme = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                        String name=prefstheme.getString("displayname", "");
                        if (name.equals("")) {
                            Fragment fragment = new UserProfile();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frame_container, fragment,"profile").addToBackStack("profile").commit();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Leads into the permission check and gallery picker; the chosen image
                            // returns to onActivityResult under PICK_FILE_REQUEST.
                            showFileChooser();
                        }
                    }
                });

                alert.show();
            }

        });



        // Opens the reviews screen for signed-in users; otherwise it opens the profile screen with
        // a sign-in prompt.
        reviewlin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences prefstheme = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
                String name = prefstheme.getString("displayname", "");

                if (name.equals("")) {
                    Fragment fragment = new UserProfile();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "profile").addToBackStack("profile").commit();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.sign_in_to_review), Toast.LENGTH_LONG).show();
                } else {
                    Fragment fragment = new CommentsFragment();
                    Bundle bundle = new Bundle();
                    // Reads the field through DetailsSearchFragment.this because the listener has
                    // no local name. It holds the cleaned recipe title only after resultcode has
                    // run, and until then it is null or raw text.
                    bundle.putString("recipename", DetailsSearchFragment.this.name);
                    bundle.putString("recipeid", ids);
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "reviews").addToBackStack("reviews").commit();
                }

            }

        });


        ImageView imgdiv1 = (ImageView)rootView.findViewById(R.id.divider1);
        ImageView imgdiv2 = (ImageView)rootView.findViewById(R.id.divider2);

        imgdiv1.setVisibility(View.VISIBLE);
        imgdiv2.setVisibility(View.VISIBLE);



        // Shows a static unit conversion chart from a layout resource; no recipe data is involved.
        btnlin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View textEntryView = inflater.inflate(R.layout.dialogbox_unitchart, null);
                alert.setView(textEntryView);

                alert.show();
            }

        });





        // Must run last, after every view field used by resultcode has been looked up, because a
        // cached response is rendered synchronously inside loadingPopup.
        loadingPopup();
    }

    /**
     * Renders any cached copy of the details response at once, then starts GetData to fetch a
     * fresh one. The cache key is the full request URL, so a different language setting gives a
     * separate cache entry for the same recipe.
     */
    private void loadingPopup() {

        obj = new GetData();
        SharedPreferences pref = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
        String langcode = pref.getString("lang", "");
        // The URL is both the request and the database key; GetData.onPostExecute and the catch in
        // resultcode rebuild exactly the same string to find the entry.
        String url = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang=" + langcode;

        // Show the cached response first, if there is one
        int responsefound = db.getResponseCount(url);
        // With a cached response the page fills immediately. GetData then decides whether to offer
        // a refresh instead of rendering again.
        if (responsefound > 0)
        {
            String storedResponse = db.getResponse(url);
            asyncprocess(storedResponse);
            resultcode();

        }


        // Runs whether or not a cached copy was shown, so the cache is always refreshed when the
        // network is reachable.
        obj.execute(url);

    }

    /**
     * Parses the details JSON into the recipe fields. Each field is reset to an empty string and
     * then concatenated across every element of the "data" array, so a single-element array simply
     * copies that element's values. An empty array leaves every field empty. Any parse failure is
     * swallowed and leaves the fields as far as they got, and resultcode then works on whatever
     * was set.
     */
    public void asyncprocess(String result) {
        try {

            JSONObject response = new JSONObject(result);
            JSONArray array = (JSONArray) response.get("data");
            // Resetting first keeps a second call, such as a cached render followed by a fresh
            // one, from appending to the previous values.
            name = "";
            imageurl = "";
            description = "";
            ingradiants = "";
            tduration = "";
            servings = "";
            calories = "";
            nutritionalfacts = "";
            ln = "";
            categories = "";
            authername = "";
            // Each key is cast directly to String, so a missing key or a non-string value throws
            // and stops the loop at that element.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonobject = (JSONObject) array.get(i);

                name = (name + (String) jsonobject.get("name"));
                imageurl = imageurl + (String) jsonobject.get("imageurl");
                description = description + (String) jsonobject.get("description");
                ingradiants = ingradiants + (String) jsonobject.get("ingradiants");
                tduration = tduration + (String) jsonobject.get("tduration");
                servings = servings + (String) jsonobject.get("servings");
                calories = calories + (String) jsonobject.get("calories");
                nutritionalfacts = nutritionalfacts + (String) jsonobject.get("nutritionalfacts");
                ln = ln + (String) jsonobject.get("ln");
                categories = categories + (String) jsonobject.get("categories");
                authername = authername + (String) jsonobject.get("auther");

              }

            // Rewrites size parameters in the image URL to request a larger header image, for
            // example "w_266" becomes "w_615" and "h_182" becomes "h_460". URLs without these
            // tokens are left unchanged.
            imageurl = imageurl.replaceAll("width=266", "width=615");
            imageurl = imageurl.replaceAll("height=182", "height=460");
            imageurl = imageurl.replaceAll("w_266", "w_615");
            imageurl = imageurl.replaceAll("h_182", "h_460");

        } catch (Exception err) {
        }
    }
    /**
     * Turns the parsed fields into the visible page and wires every data-dependent listener. The
     * whole body sits in one try block: any exception, such as a short string given to substring,
     * stops rendering at that point and removes the cached response so the next load parses a
     * fresh copy.
     */
    public void resultcode() {
        try {
            loadprogress.setVisibility(View.GONE);
            cardholder.setVisibility(View.VISIBLE);


            // First render: fetch page zero of user photos. Later renders reuse the items already
            // in allItems with a new adapter and another scroll listener.
            if (adapter == null) {
                obj4 = new GetData4();
                String url1 = "http://203.0.113.10/~recipeapp/hbrecipesvideos/showimagesbyid.php?id=" + ids;
                obj4.execute(url1);
            } else {
                adapter = new RecyclerViewAdapterImage(getActivity(), allItems);
                list.setAdapter(adapter);
                // Requests the next page when the end is near. For example, with 10 items and item
                // 6 the last one visible, 10 <= 6 + 4 holds, so page pageno + 1 is requested and
                // loading blocks further requests until it returns.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = lLayout.getItemCount();
                        lastVisibleItem = ((LinearLayoutManager) lLayout)
                                .findLastVisibleItemPosition();
                        if (!loading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached
                            pageno = pageno + 1;
                            obj5 = new GetData5();
                            String url1 = "http://203.0.113.10/~recipeapp/hbrecipesvideos/showimagesbyid.php?id=" + ids + "&page=" + pageno;
                            obj5.execute(url1);
                            // Set after execute; both run on the main thread, so no scroll
                            // callback can slip in between.
                            loading = true;
                        }
                    }
                });
            }


            img1 = (ImageView) rootView.findViewById(R.id.imageView1);
            img1.setImageResource(R.drawable.calory);

            img2 = (ImageView) rootView.findViewById(R.id.imageView2);
            img2.setImageResource(R.drawable.serves);

            SharedPreferences pref = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE);
            Integer tutorial = pref.getInt("tutorial", 0);
            // The guided tour runs only when the stored value is exactly 1. It is bumped to 2
            // first, so it plays once even if this page is opened again before the tour finishes.
            if(tutorial == 1) {
                Integer tutorialvar = tutorial + 1;
                SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor2.putInt("tutorial", tutorialvar);
                editor2.commit();

                ChainTourGuide tutorialone = ChainTourGuide.init(getActivity())

                        .setToolTip(new ToolTip()

                                .setTitle(getActivity().getString(R.string.favourites))

                                .setDescription(getActivity().getString(R.string.tuto_favorite))

                                .setGravity(Gravity.TOP))

                        .setPointer(new Pointer())

                        .playLater(b1);

                ChainTourGuide tutorialtwo = ChainTourGuide.init(getActivity())

                        .setToolTip(new ToolTip()

                                .setTitle(getActivity().getString(R.string.tuto_wear))

                                .setDescription(getActivity().getString(R.string.tuto_send_wear))

                                .setGravity(Gravity.TOP | Gravity.LEFT))

                        .setPointer(new Pointer())

                        .playLater(btnwear);

                ChainTourGuide tutorialthree = ChainTourGuide.init(getActivity())

                        .setToolTip(new ToolTip()

                                .setTitle(getActivity().getString(R.string.tuto_share))

                                .setDescription(getActivity().getString(R.string.tuto_share_recipe))

                                .setGravity(Gravity.TOP | Gravity.RIGHT))

                        .setPointer(new Pointer())

                        .playLater(b2);
                ChainTourGuide tutorialfour = ChainTourGuide.init(getActivity())

                        .setToolTip(new ToolTip()

                                .setTitle(getActivity().getString(R.string.servings))

                                .setDescription(getActivity().getString(R.string.tuto_servings))

                                .setGravity(Gravity.TOP |Gravity.RIGHT))
                        .playLater(img2);
                ChainTourGuide tutorialfive = ChainTourGuide.init(getActivity())

                        .setToolTip(new ToolTip()

                                .setTitle(getActivity().getString(R.string.nutrifacts))

                                .setDescription(getActivity().getString(R.string.tuto_nutrition))

                                .setGravity(Gravity.TOP | Gravity.RIGHT))

                        .setPointer(new Pointer())

                        .playLater(img1);

                // Chains the five tooltips (favourite, watch, share, servings, nutrition) with a
                // shared overlay, and tapping the overlay advances to the next step.
                Sequence sequence = new Sequence.SequenceBuilder()

                        .add(tutorialone, tutorialtwo, tutorialthree, tutorialfour, tutorialfive)

                        .setDefaultOverlay(new Overlay())
                        .setContinueMethod(Sequence.ContinueMethod.Overlay)



                        .build();

                ChainTourGuide.init(getActivity()).playInSequence(sequence);


            }


            // Clears HTML encoding from the title before it is used as the toolbar title, the
            // heading text, the review argument and the indexing title.
            name = htmlremove.htmlcontentclearer(name);
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(name);
            // The title and image URL may each hold several parts joined by "xstream"; without the
            // token each array has one element, the whole string.
            mname = name.split("xstream");
            mimageurl = imageurl.split("xstream");

            if(!categories.isEmpty())
            {

                // Turns a comma list into hashtags for the tag group. For example "soup,vegan"
                // becomes "#soup,#vegan" and then splits into "#soup" and "#vegan". An empty
                // category string skips the tag block entirely.
                categories="#"+categories;
                categories=categories.replaceAll(",",",#");

                tags.setVisibility(View.VISIBLE);
                tags.setTypeface(itypeFace, Typeface.BOLD);

                TagGroup mTagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);

                mTagGroup.setTags(categories.split(","));

                // A tapped tag opens the grid of recipes for that tag, passing the tag text
                // including its leading "#".
                mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {

                        // categories click here

                        Fragment fragment = new GridTagFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", tag);
                        fragment.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commit();


                    }
                });
            }


            btnwear.setImageResource(R.drawable.ic_watch);
            addwear.setText(getActivity().getString(R.string.getonwatch));
            addwear.setTypeface(itypeFace);

            addshare.setText(getActivity().getString(R.string.sharerecipe));
            addshare.setTypeface(itypeFace);


            TextView sertext = (TextView) rootView.findViewById(R.id.sertext);
            sertext.setText(servings);
            sertext.setTypeface(itypeFace);
            TextView caltext = (TextView) rootView.findViewById(R.id.caltext);
            caltext.setText(calories);
            caltext.setTypeface(itypeFace);
            TextView sertext2 = (TextView) rootView.findViewById(R.id.sertext2);
            sertext2.setText(getActivity().getString(R.string.servings));
            sertext2.setTypeface(itypeFace);
            TextView caltext2 = (TextView) rootView.findViewById(R.id.caltext2);
            caltext2.setText(getActivity().getString(R.string.calories));
            caltext2.setTypeface(itypeFace);

            // Split once here and captured by the dialog listener; the dialog expects eight values
            // in a fixed order.
            final String[] nutritionalfactstr = nutritionalfacts.split("<br>");

            LinearLayout nutlin = (LinearLayout) rootView.findViewById(R.id.nutfacts);
            // A calories value of exactly "-" hides the nutrition block. INVISIBLE keeps its space
            // in the layout, unlike GONE.
            if(calories.equals("-"))
            {
                nutlin.setVisibility(View.INVISIBLE);
            }



            nutlin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Builds a title-less dialog with a transparent window background so the
                    // custom layout's own shape is what shows.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_alertbox);

                    TextView head = (TextView) dialog.findViewById(R.id.nutdialoghead);
                    head.setText(getActivity().getString(R.string.nutrifacts));

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // Each row pairs a localised label with one value by index. If fewer than
                    // eight values exist, the index error jumps to the empty catch and the
                    // remaining rows keep their layout defaults, but the dialog is still shown.
                    try {

                        TextView item1 = (TextView) dialog.findViewById(R.id.item1);
                        item1.setTypeface(itypeFace);
                        item1.setText(getActivity().getString(R.string.totalfat));
                        TextView titem1 = (TextView) dialog.findViewById(R.id.titem1);
                        titem1.setTypeface(itypeFace);
                        titem1.setText(nutritionalfactstr[0]);
                        TextView item2 = (TextView) dialog.findViewById(R.id.item2);
                        item2.setTypeface(itypeFace);
                        item2.setText(getActivity().getString(R.string.saturatedfat));
                        TextView titem2 = (TextView) dialog.findViewById(R.id.titem2);
                        titem2.setText(nutritionalfactstr[1]);
                        titem2.setTypeface(itypeFace);
                        TextView item3 = (TextView) dialog.findViewById(R.id.item3);
                        item3.setTypeface(itypeFace);
                        item3.setText(getActivity().getString(R.string.cholesterol));
                        TextView titem3 = (TextView) dialog.findViewById(R.id.titem3);
                        titem3.setText(nutritionalfactstr[2]);
                        titem3.setTypeface(itypeFace);
                        TextView item4 = (TextView) dialog.findViewById(R.id.item4);
                        item4.setTypeface(itypeFace);
                        item4.setText(getActivity().getString(R.string.sodium));
                        TextView titem4 = (TextView) dialog.findViewById(R.id.titem4);
                        titem4.setText(nutritionalfactstr[3]);
                        titem4.setTypeface(itypeFace);
                        TextView item5 = (TextView) dialog.findViewById(R.id.item5);
                        item5.setTypeface(itypeFace);
                        item5.setText(getActivity().getString(R.string.totalcarbo));
                        TextView titem5 = (TextView) dialog.findViewById(R.id.titem5);
                        titem5.setText(nutritionalfactstr[4]);
                        titem5.setTypeface(itypeFace);
                        TextView item6 = (TextView) dialog.findViewById(R.id.item6);
                        item6.setTypeface(itypeFace);
                        item6.setText(getActivity().getString(R.string.dietaryfiber));
                        TextView titem6 = (TextView) dialog.findViewById(R.id.titem6);
                        titem6.setText(nutritionalfactstr[5]);
                        titem6.setTypeface(itypeFace);
                        TextView item7 = (TextView) dialog.findViewById(R.id.item7);
                        item7.setTypeface(itypeFace);
                        item7.setText(getActivity().getString(R.string.sugars));
                        TextView titem7 = (TextView) dialog.findViewById(R.id.titem7);
                        titem7.setText(nutritionalfactstr[6]);
                        titem7.setTypeface(itypeFace);
                        TextView item8 = (TextView) dialog.findViewById(R.id.item8);
                        item8.setTypeface(itypeFace);
                        item8.setText(getActivity().getString(R.string.protein));
                        TextView titem8 = (TextView) dialog.findViewById(R.id.titem8);
                        titem8.setText(nutritionalfactstr[7]);
                        titem8.setTypeface(itypeFace);


                    }
                    catch (Exception e)
                    {

                    }
                    dialog.show();

                }

            });

            // Getting data in ingradient layout
            LinearLayout inglin = (LinearLayout) rootView.findViewById(R.id.inghead);


            TextView ingright = (TextView) rootView.findViewById(R.id.textView4);
            ingright.setText(getActivity().getString(R.string.ingredients));
            ingright.setTypeface(typeFace);

            TextView ingcount = (TextView) rootView.findViewById(R.id.ingcount);
            // The raw ingredient string starts with a "<br>", so splitting gives an empty first
            // element. For example "<br>salt<br>flour" gives three parts, and the count shown is 3
            // - 1 = 2.
            String[] count = ingradiants.split("<br>");



            // For English recipes that have calorie data, one more part is subtracted than in the
            // other cases; for other languages, or when calories is "-", only the empty leading
            // part is removed.
            if (ln.equals("en")) {

                if(calories.equals("-"))
                {
                    ingcount.setText((count.length - 1) + "\n" + getActivity().getString(R.string.ingcount));
                }
                else {
                    ingcount.setText((count.length - 2) + "\n" + getActivity().getString(R.string.ingcount));
                }
            } else {
                ingcount.setText((count.length-1) + "\n" + getActivity().getString(R.string.ingcount));
            }

            ingcount.setTypeface(typeFace);

            //direction

            TextView dirright = (TextView) rootView.findViewById(R.id.textView5);
            dirright.setText(getActivity().getString(R.string.directions));
            dirright.setTypeface(typeFace);

            LinearLayout dirlinear = (LinearLayout) rootView.findViewById(R.id.dirhead);

            ImageView fontimg = (ImageView) rootView.findViewById(R.id.fontimg);
            fontimg.setImageResource(R.drawable.fontchan);
            TextView fontsize = (TextView) rootView.findViewById(R.id.fsize);
            fontsize.setText(getActivity().getString(R.string.fontsize));
            fontsize.setTypeface(typeFace);

            LinearLayout fontlin = (LinearLayout) rootView.findViewById(R.id.fontlin);

            fontlin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(getActivity());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.fontchange);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    // Docks the dialog full-width at the bottom and clears the dim flag so the
                    // directions text behind it stays readable while resizing.
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    // The slider starts at 14 with a maximum of 24, and each move sets the
                    // directions text to that many scaled pixels and shows the number in the
                    // dialog. The chosen size is not saved, so it lasts only while this view
                    // exists.
                    SeekBar seekBar=(SeekBar) dialog.findViewById(R.id.your_dialog_seekbar);
                    seekBar.setProgress(14);
                    seekBar.incrementProgressBy(1);
                    seekBar.setMax(24);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        int topsize;
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            TextView df = (TextView) dialog.findViewById(R.id.df);
                            df.setText(String.valueOf(progress));

                            TextView tip = (TextView) rootView.findViewById(R.id.textView3);
                            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress );

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    dialog.show();
                }

            });


            // An empty duration leaves the layout's default text in place; otherwise it is shown
            // upper-cased.
            if (!tduration.equals("")) {
                TextView ingleft = (TextView) rootView.findViewById(R.id.textView1);
                ingleft.setText(tduration.toUpperCase());
                ingleft.setTypeface(itypeFace, Typeface.BOLD);
            }


            // English recipes

            if (ln.equals("en")) {
                // for Ingradiants

                ingradiants = ingradiants.substring(5);
                // The first five characters were just dropped, so a string shorter than five
                // throws and aborts rendering through the outer catch. The remaining text is then
                // cleared of HTML encoding.
                ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                // Keeps a copy with a "<br> " prefix restored, taken before the spacing after the
                // tags is normalised.
                androidwearcontent1 = "<br> " + ingradiants;

                // Removing the space after each tag keeps split from leaving a leading space on
                // every ingredient; for example "<br> salt" becomes "<br>salt".
                ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                final String[] splitted = ingradiants.split("<br>");
                String[] splitted2 = ingradiants.split("<br>");

                inglist = (RecyclerView) rootView.findViewById(R.id.inglist);

                inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                inglist.setLayoutManager(inglLayout);

                // The adapter receives the split ingredients twice, plus the recipe id and title.
                ingadapter = new RecyclerViewAdapterIngredient(getActivity(), splitted,ids,name, splitted2);
                inglist.setAdapter(ingadapter);
            } else

            {
                // Other languages: normalise the line break tags first

                // for Ingradiants

                ingradiants = ingradiants.replaceAll("<br >", "<br>");
                // Non-English text may use upper-case or spaced break tags, so all of them are
                // folded to "<br>" before the five-character cut and the split; these replaceAll
                // patterns contain no regex metacharacters, so they match literally.
                ingradiants = ingradiants.replaceAll("<BR>", "<br>");
                ingradiants = ingradiants.replaceAll("<BR >", "<br>");
                ingradiants = ingradiants.substring(5);
                ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                androidwearcontent1 = "<br> " + ingradiants;

                // The trailing space lets a final "<br>" become "<br> " and be normalised like the
                // others by the next replacement.
                ingradiants = ingradiants + " ";

                ingradiants = ingradiants.replaceAll("<br> ", "<br>");

                final String[] splitted = ingradiants.split("<br>");
                final String[] splitted2 = ingradiants.split("<br>");

                inglist = (RecyclerView) rootView.findViewById(R.id.inglist);
                inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                inglist.setLayoutManager(inglLayout);
                ingadapter = new RecyclerViewAdapterIngredient(getActivity(), splitted, ids, name, splitted2);
                inglist.setAdapter(ingadapter);
            }




            // The watch copy is taken after HTML clearing but before the five-character cut and
            // before the break tags become blank lines.
            description = htmlremove.htmlcontentclearer(description);
            androidwearcontent = description;

            description = description.substring(5);

            // Plain replace, not a regex. It runs before the general break replacements so this
            // specific sequence turns into a full stop and a paragraph break, instead of leaving
            // ".r" followed by a blank line.
            description = description.replace(".r<br> ", ".\n\n");
            description = description.replaceAll("<br> ", "\n\n");
            description = description.replaceAll("<br>", "\n\n");
            description = description.replaceAll("<br >", "\n\n");
            description = description.replaceAll("<BR>", "\n\n");
            description = description.replaceAll("<BR >", "\n\n");

            TextView direction3 = (TextView) rootView.findViewById(R.id.textView3);
            direction3.setText(description);
            direction3.setTypeface(typeFace);

            TextView bug = (TextView) rootView.findViewById(R.id.bugreport);
            bug.setVisibility(View.VISIBLE);
            bug.setTypeface(itypeFace);
            bug.setText(getActivity().getString(R.string.report_a_problem));
            // Sends a problem report made of the checked category and the typed text. The other
            // button opens the profile screen.
            bug.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final View textEntryView = inflater.inflate(R.layout.dialogbox_report, null);

                    // Getting data for feedback
                    final EditText feedback = (EditText) textEntryView.findViewById(R.id.feedback);
                    final RadioGroup radiobugGroup = (RadioGroup) textEntryView.findViewById(R.id.radioGroup1);

                    alert.setTitle("Tell us aboout the problem")
                            .setView(textEntryView)

                            .setNegativeButton("Logon to Chef Community for Instant Support",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Fragment fragment = new UserProfile();
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            fragmentTransaction.replace(R.id.frame_container, fragment,"profile").addToBackStack("profile").commit();
                                        }
                                    }
                            )
                            .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Getting id of radio button
                                    int selectedId = radiobugGroup.getCheckedRadioButtonId();
                                    RadioButton bugbutton = (RadioButton) textEntryView.findViewById(selectedId);

                                    // The message is the checked radio button's label, a space,
                                    // and the typed text; for example the label "Wrong data" and
                                    // the text "typo" give "Wrong data typo".
                                    String sendtext = bugbutton.getText() + " " + feedback.getText().toString();
                                    String encodedstring = sendtext;
                                    try{
                                        // Encoded as UTF-8 form data so the text is safe as a
                                        // query value; if encoding throws, the unencoded text is
                                        // sent instead.
                                        encodedstring = URLEncoder.encode(sendtext, "utf-8");
                                    }
                                    catch(Exception ex)
                                    {
                                        // do nothing
                                    }
                                    obj2 = new GetData2();
                                    String url = "http://203.0.113.10/~recipeapp/hbrecipes/reportbug.php?id="+ids+"&msg="+encodedstring;
                                    // The result is ignored and the thank-you toast appears right
                                    // away, whether or not the request succeeds.
                                    obj2.execute(url);

                                    Toast.makeText(getActivity(), "Details reported, we will look in to the issue soon. Thank you.", Toast.LENGTH_SHORT).show();
                                }
                            });

                    alert.show();

                }

            });

            b2.setImageResource(R.drawable.sharebtn);

            // Shares the recipe as plain text through the system chooser, with the title,
            // ingredients, directions and a store link separated by ruled lines.
            b2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The ingredient field at this point holds "<br>"-separated items, so each
                    // break becomes a blank line in the shared text.
                    String scontent = ingradiants.replaceAll("<br>", "\n\n");

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");


                    shareIntent.putExtra(Intent.EXTRA_TEXT, name + "\n_________________________________\n\n\n" + getActivity().getString(R.string.ingredients) + "\n_________________________________\n\n" + scontent + "\n\n" + getActivity().getString(R.string.directions) + "\n_________________________________\n\n" + description + "\n_________________________________\n\n" + getActivity().getString(R.string.find_more) + " : https://play.google.com/store/apps/developer?id="+getActivity().getString(R.string.console));
                    startActivity(Intent.createChooser(shareIntent, getActivity().getString(R.string.share_via)));
                }

            });

                // Loads the first image part center-cropped, with both original and resized
                // versions cached on disk.
                Glide.with(getActivity())
                        .load(mimageurl[0])
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imgheader);


                // Opens the same image fit-centered in a dialog, using the DialogTheme window
                // animation and a transparent background.
                imgheader.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LayoutInflater inflaterslide = getActivity().getLayoutInflater();
                        View dialoglayout = inflaterslide.inflate(R.layout.image_preview, null);
                        ImageView img = (ImageView) dialoglayout.findViewById(R.id.dialog_imageview);
                        Glide.with(getActivity())
                                .load(mimageurl[0])
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(img);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setView(dialoglayout);
                        AlertDialog alertDialog = builder.show();


                        Window window = alertDialog.getWindow();
                        // The background is dimmed to 40% behind the preview.
                        window.setDimAmount(0.4f);

                        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                        layoutParams.windowAnimations = R.style.DialogTheme;

                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    }
                });


            final String url;

            // Picks an avatar by the author's first character. For example "chef" gives "C.png";
            // an empty name or a name starting with a digit or symbol gets the default image.
            if (!authername.isEmpty() && Character.isLetter(authername.charAt(0))) {

                char firstname = Character.toUpperCase(authername.charAt(0));
                url = "http://203.0.113.10/~recipeapp/images/profileicons/"+firstname+".png";
            } else {
                url = "http://203.0.113.10/~recipeapp/images/profileicons/default.png";
            }

            Glide.with(getActivity())
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgauther);


            authertxt.setText(getActivity().getString(R.string.recipe_by) + authername);
            authertxt.setTypeface(itypeFace, Typeface.NORMAL);


            TextView nametext = (TextView) rootView.findViewById(R.id.textviewname);
            nametext.setText(name);
            nametext.setTypeface(typeFace);

            // The page URL, title and description used for app indexing and the view action.
            // Setting mUrl here also tells onStop that an action was started.
            mUrl = "http://www.recipesite.example/recipe/" + ids;
            mTitle = name;
            mDescription = description;

            indexRecipe();

            // Starts a "view" user action for this recipe; onStop ends it with an action built
            // from the same title and URL.
            FirebaseUserActions.getInstance().start(getAction());

            // The favourite icon reflects whether the local favourites table already holds this
            // id.
            int existCount = db.getrecipeCount(ids);

            if (existCount > 0) {
                b1.setBackgroundResource(R.drawable.favrg);
            } else {
                b1.setBackgroundResource(R.drawable.favr);
            }


            // Toggles the favourite. The local table is checked again on each tap so repeated taps
            // alternate between adding and removing. Both branches parse ids as an int, so a
            // non-numeric id throws inside the listener, outside resultcode's catch.
            b1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int existCount = db.getrecipeCount(ids);

                    if (existCount > 0) {
                        b1.setBackgroundResource(R.drawable.favr);
                        // Deletion needs only the id; the other constructor values are
                        // placeholders.
                        db.deleteContact(new Contact(Integer.parseInt(ids), "name", "image", "dur", "ing", "dir", "ser", "cal", "nut"));
                        obj2 = new GetData2();
                        String url="http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoriteminus.php?recipeid="+ids;
                        obj2.execute(url);
                    } else {


                        // Shows a confirmation with a shortcut to the favourites list, and keeps a
                        // reference so onStop can dismiss it.
                        favsnackbar = Snackbar
                                .make(view, getActivity().getString(R.string.favoriteadded), Snackbar.LENGTH_LONG)
                                .setAction(getActivity().getString(R.string.favviewall), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Fragment fragment = new FindPeopleFragment();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                        fragmentTransaction.replace(R.id.frame_container, fragment,"favorites").addToBackStack("favorites").commit();

                                    }
                                });
                        favsnackbar.show();

                        b1.setBackgroundResource(R.drawable.favrg);
                        // Stores the rendered (already cleaned and reshaped) field values, not the
                        // raw server strings.
                        db.addContact(new Contact(Integer.parseInt(ids), name, imageurl, tduration, ingradiants, description, servings, calories, nutritionalfacts));

                        // Rating-prompt counter. Zero disables it for good, and any other value is
                        // incremented on each new favourite, with the prompt shown when the
                        // current value is a multiple of 3. For example 2 becomes 3 with no
                        // prompt, then the next favourite shows the prompt at 3 and stores 4.
                        Integer ratevar = getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("ratevar", 0);

                        if(ratevar!=0)
                        {
                            if(ratevar % 3 == 0)
                            {

                                ratevar=ratevar+1;
                                SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                editor2.putInt("ratevar", ratevar);
                                editor2.commit();


                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                        .setTitle(getActivity().getString(R.string.love_using))
                                        .setMessage(getActivity().getString(R.string.enjoyed_using)+getActivity().getString(R.string.toolbarname)+getActivity().getString(R.string.would_you_rate));

                                // Add the buttons
                                builder.setNeutralButton(getActivity().getString(R.string.later), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                                // "Never" and "Rate now" both store 0, which the ratevar != 0
                                // check then treats as permanently off; "Later" leaves the counter
                                // running.
                                builder.setNegativeButton(getActivity().getString(R.string.never), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                        editor2.putInt("ratevar", 0);
                                        editor2.commit();
                                    }
                                });

                                builder.setPositiveButton(getActivity().getString(R.string.rate_now), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                        editor2.putInt("ratevar", 0);
                                        editor2.commit();

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=" + getActivity().getString(R.string.packagename)));
                                        // Tries the store app link first; if no activity handles
                                        // it, the same package is opened through the web store
                                        // URL.
                                        if (!MyStartActivity(intent)) {
                                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getString(R.string.packagename)));
                                            MyStartActivity(intent);
                                        }
                                    }

                                });
                                AlertDialog dialog = builder.show();

                            }
                            else
                            {
                                ratevar=ratevar+1;
                                SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                editor2.putInt("ratevar", ratevar);
                                editor2.commit();
                            }
                        }

                        // Get unique value from Android settings.
                        final String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                        obj2 = new GetData2();
                        // Reports the addition with the device's settings identifier and the
                        // recipe id. Removal reports only the recipe id.
                        String url="http://203.0.113.10/~recipeapp/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/favoriteadd.php?userid="+android_id+"&recipeid="+ids;
                        obj2.execute(url);

                    }

                }
            });

        } catch (Exception err) {
            // Failure recovery: drops the cached response under the same key loadingPopup used, so
            // a broken cached copy is not replayed and the next load renders the network copy.
            // Nothing is done when the fragment is already detached.
            if (getActivity() != null) {
                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langcode = pref.getString("lang", "");
                String url = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang=" + langcode;

            int existCount = db.getResponseCount(url);

            if (existCount > 0) {
                db.deleteResponse(url);
            }

            }

        }
    }

    /**
     * Downloads the details response off the main thread and, on the main thread, decides between
     * rendering, offering a refresh, or showing the offline dialog.
     */
    public class GetData extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // The body is read as UTF-8 and the lines are joined with no separator, since
                // readLine drops line breaks. Any failure, including an HTTP error status, makes
                // the task return null.
                URL url = new URL(strings[0]);

                connection = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(connection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                }
            }
            // Reached only through the catch blocks; null is the signal for the offline path in
            // onPostExecute.
            return null;
        }

        /**
         * On null, the page is shown with whatever the cache gave, and the connection dialog
         * appears only if no cached copy exists. On a response, a cached copy leads to a
         * comparison and possibly a refresh offer, while no cached copy leads to a normal render.
         * Either way the response is then stored as the new cache entry.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                // Network failure: the card is revealed and the photo strip handled the same way
                // as in resultcode, so a cached page still gets its photos.
                if (s == null) {

                    loadprogress.setVisibility(View.GONE);
                    cardholder.setVisibility(View.VISIBLE);


                    if (adapter == null) {
                        obj4 = new GetData4();
                        String url1 = "http://203.0.113.10/~recipeapp/hbrecipesvideos/showimagesbyid.php?id=" + ids;
                        obj4.execute(url1);
                    } else {
                        adapter = new RecyclerViewAdapterImage(getActivity(), allItems);
                        list.setAdapter(adapter);
                        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                totalItemCount = lLayout.getItemCount();
                                lastVisibleItem = ((LinearLayoutManager) lLayout)
                                        .findLastVisibleItemPosition();
                                if (!loading
                                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                    // End has been reached
                                    pageno = pageno + 1;
                                    obj5 = new GetData5();
                                    String url1 = "http://203.0.113.10/~recipeapp/hbrecipesvideos/showimagesbyid.php?id=" + ids + "&page=" + pageno;
                                    obj5.execute(url1);
                                    loading = true;
                                }
                            }
                        });
                    }


                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langcode = pref.getString("lang", "");
                    String url = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang=" + langcode;

                    int existCount = db.getResponseCount(url);

                    // No cached copy and no network means nothing to show, so the card is hidden
                    // and a blocking dialog offers retry, exit or back.
                    if (existCount == 0) {
                        cardholder.setVisibility(View.INVISIBLE);

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle params = new Bundle();
                        params.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_detailsearch", params);

                        final LayoutInflater inflater3 = LayoutInflater.from(getActivity());
                        final View textEntryView3 = inflater3.inflate(R.layout.custom_offline_alertbox, null);

                        final TextView item9 = (TextView) textEntryView3.findViewById(R.id.item9);
                        final TextView item10 = (TextView) textEntryView3.findViewById(R.id.item10);


                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))

                                .setCancelable(false)
                                .setView(textEntryView3)

                                .setPositiveButton(getActivity().getString(R.string.retry),
                                        new DialogInterface.OnClickListener() {
                                            // Retry replaces obj with a new task, since an
                                            // AsyncTask can run only once, and shows the spinner
                                            // again while it runs.
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                obj = new GetData();
                                                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                                String langcode = pref.getString("lang", "");
                                                String url = "http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2)+ "/commoncodes/searchdetails2.php?id=" + ids + "&lang="+langcode;
                                                loadprogress.setVisibility(View.VISIBLE);
                                                obj.execute(url);
                                            }
                                        }
                                )
                                .setNegativeButton(getActivity().getString(R.string.exit),
                                        new DialogInterface.OnClickListener() {

                                            // Exit closes the whole activity, and Cancel goes back
                                            // one step.
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                getActivity().finish();
                                            }
                                        }
                                )
                                .setNeutralButton(getActivity().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                getActivity().onBackPressed();

                                            }
                                        }
                                )
                                .create();

                        conDialog.show();

                        // Shortcut links inside the dialog body: each pops this page, opens
                        // favourites or the shopping list, and then closes the dialog.
                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();


                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }


                            }


                        });
                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                getActivity().getSupportFragmentManager().popBackStack();

                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();


                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }


                            }


                        });


                    }

                } else {

                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langcode = pref.getString("lang", "");

                    // Same key as loadingPopup, rebuilt from ids and the current language
                    // preference.
                    int existCount = db.getResponseCount("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang="+langcode);

                    if (existCount > 0) {
                        String storedResponse = db.getResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang="+langcode);

                        // compare the stored and new response
                        // and offer a refresh if they differ

                        if(!storedResponse.equals(s)){

                            // The fresh response differs from what is on screen, so an indefinite
                            // snackbar offers a reload instead of redrawing in place.
                            refreshsnackbar = Snackbar
                                    .make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Replaces this page with a new instance for the same
                                            // id; that instance finds the fresh response in the
                                            // cache and renders it immediately.
                                            getActivity().getSupportFragmentManager().popBackStack();
                                            Fragment fragment = new DetailsSearchFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", ids);
                                            fragment.setArguments(bundle);
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                            fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commit();


                                        }
                                    });

                            refreshsnackbar.show();
                        }

                        // The old entry is deleted and the fresh response is then inserted below,
                        // so exactly one entry per key is expected after each successful fetch.
                        db.deleteResponse("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang="+langcode);

                    }
                    else if(existCount==0)
                    {
                        // No cached copy was shown, so the fresh response is rendered now; it is
                        // also cached right after.
                        asyncprocess(s);
                        resultcode();
                    }
                    // Inserting the value
                    db.addoffline(new Contact("http://203.0.113.10/~recipeapp/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/searchdetails2.php?id=" + ids + "&lang="+langcode, s));
                }

            } catch (Exception err) {
                // An exception while handling the response logs an analytics event and opens a
                // mail chooser prefilled with the exception, its first stack frame line, the class
                // name and the raw response.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle params = new Bundle();
                    params.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", params);


                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    // The line number comes from the first stack frame only, so it points at where
                    // the exception was thrown.
                    intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + err.toString() + "\nLine no : " + err.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString() + "\n\nResponse Data : " + s + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));

                }
            }
        }


    }


    /**
     * Fetches the first page of user photos for this recipe and appends them to allItems during
     * the background step; the adapter is created only after it finishes.
     */
    public class GetData4 extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(strings[0]);

                connection = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(connection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finaljstring = buffer.toString();
                JSONObject response = new JSONObject(finaljstring);
                JSONArray array = (JSONArray) response.get("data");

                imgname = "";
                imgphotourl ="";
                // Reads each element except the last one in "data"; a one-element array adds
                // nothing. Each item keeps its username and image URL.
                for(int i=0;i<array.length()-1;i++)
                {
                    JSONObject jsonobject= (JSONObject)array.get(i);
                    imgname = (String) jsonobject.get("username");

                    imgphotourl = (String) jsonobject.get("imageurl");

                    allItems.add(new ItemObjectImg(imgname,imgphotourl));

                }




                // Returned only if the whole body parsed. A parse failure returns null, and
                // onPostExecute then leaves the strip without an adapter.
                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s!=null) {

                try {

                    // From here on adapter is non-null, which makes later resultcode calls take
                    // the reattach branch.
                    adapter = new RecyclerViewAdapterImage(getActivity(), allItems);
                    list.setAdapter(adapter);
                    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = lLayout.getItemCount();
                            lastVisibleItem = ((LinearLayoutManager) lLayout)
                                    .findLastVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                pageno = pageno + 1;
                                obj5 = new GetData5();
                                String url1 = "http://203.0.113.10/~recipeapp/hbrecipesvideos/showimagesbyid.php?id=" + ids + "&page=" + pageno;
                                obj5.execute(url1);
                                loading = true;
                            }
                        }
                    });

                } catch (Exception e) {
                    if (getActivity() != null) {

                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                        intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+getClass().getName().toString()+"\n\nResponse Data : " + s + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                        getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));

                    }
                }

            }

        }


    }



    /**
     * Fetches a later photo page into its own list, so nothing touches allItems until
     * onPostExecute merges it on the main thread.
     */
    public class GetData5 extends AsyncTask<String,Void,String>{

        List<Object> newItems = new ArrayList<Object>();

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(strings[0]);

                connection = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(connection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finaljstring = buffer.toString();
                JSONObject response = new JSONObject(finaljstring);
                JSONArray array = (JSONArray) response.get("data");

                imgname = "";
                imgphotourl ="";
                // Uses the same rule as GetData4: every element except the last becomes an item.
                for(int i=0;i<array.length()-1;i++)
                {
                    JSONObject jsonobject= (JSONObject)array.get(i);
                    imgname = (String) jsonobject.get("username");

                    imgphotourl = (String) jsonobject.get("imageurl");




                    newItems.add(new ItemObjectImg(imgname,imgphotourl));
                }




                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s!=null) {

                try {


                    // Items are appended and the adapter is told the whole data set changed.
                    // loading stays true after an empty page, so no further pages are requested.
                    allItems.addAll(newItems);
                    adapter.notifyDataSetChanged();
                    if (!newItems.isEmpty()) {
                        loading = false;
                    }

                }catch (Exception e) {
                    if (getActivity() != null) {

                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                        intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+getClass().getName().toString()+"\n\nResponse Data : " + s + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                        getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));

                    }
                }



            }

        }


    }




    /**
     * Fire-and-forget GET used for favourites, bug reports and uploaded-photo links; the response
     * body is read and then discarded.
     */
    public class GetData2 extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection connection =null;
            BufferedReader reader = null;

            try {
                URL url = new URL(strings[0]);

                connection = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream( connection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);

                }

                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            finally {
                try {
                    if(reader != null)
                    {
                        reader.close();
                    }
                }
                catch (Exception e)
                {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);



        }

    }


    /**
     * Ends the app-indexing view action started in resultcode, and dismisses both snackbars so
     * they do not stay over the next screen.
     */
    @Override
    public void onStop() {

        if (mUrl != null) {
            FirebaseUserActions.getInstance().end(getAction());
        }
        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        if (favsnackbar != null) {
            favsnackbar.dismiss();
        }

        super.onStop();
    }


    /**
     * Publishes the recipe title, page URL and cleaned description to Firebase App Indexing;
     * called from resultcode after those fields are set.
     */
    private void indexRecipe() {
        Indexable recipeToIndex = new Indexable.Builder()
                .setName(mTitle)
                .setUrl(mUrl)
                .setDescription(mDescription)
                .build();

        FirebaseAppIndex.getInstance().update(recipeToIndex);
    }

    /**
     * Empties the photo list, cancels the latest task of each kind so callbacks do not touch views
     * of a destroyed page, detaches the ingredient adapter, and restores the app name as toolbar
     * title.
     */
    @Override
    public void onDestroy() {
        allItems.clear();


        if (obj != null) {
            obj.cancel(true);
        }
        if (obj2 != null) {
            obj2.cancel(true);
        }
        if (obj4 != null) {
            obj4.cancel(true);
        }
        if (obj5 != null) {
            obj5.cancel(true);
        }
        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }

        if (ingadapter != null) {
            inglist.setAdapter(null);
        }



        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));

        super.onDestroy();
    }

    /**
     * Starts the intent and reports whether an activity handled it, turning
     * ActivityNotFoundException into false so the caller can try a fallback.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Builds a view action from the current title and URL; start and end calls each build their
     * own instance from the same values.
     */
    public Action getAction() {
        return Actions.newView(mTitle, mUrl);
    }


    /**
     * Launches the camera only when PermissionUtils.requestPermission returns true for the camera
     * code. Otherwise onRequestPermissionsResult calls this again once the grant for that code is
     * reported.
     */
    private void showCameraChooser() {
        if (PermissionUtils.requestPermission(getActivity(), CAMERA_PERMISSIONS_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Intent for taking photos
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 24 a plain file URI is passed as the output target. From 24 on, file URIs
            // may not leave the app, so a FileProvider content URI with a read grant is used
            // instead.
            if (Build.VERSION.SDK_INT < 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
                startActivityForResult(cameraIntent, CAMERA_IMAGE_REQUEST);
            } else {
                File newFile = new File(getCameraFile().getPath());
                Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", newFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // On API 24 and later nothing is launched if no camera app can handle the intent.
                if (cameraIntent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null) {
                    startActivityForResult(cameraIntent, CAMERA_IMAGE_REQUEST);
                }
            }
        }
    }

    /**
     * Request codes: 2 for the camera permission and 3 for the camera result. The gallery uses 1
     * both for its permission request and for its picker result.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    public static final int CAMERA_IMAGE_REQUEST = 3;

    /**
     * The single file name every capture writes to, so each new photo overwrites the previous one.
     */
    public static final String FILE_NAME = "temp.jpg";

    /**
     * Opens an image picker through a chooser once permissions are granted; the result arrives
     * under PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        if (PermissionUtils.requestPermission(getActivity(), GALLERY_IMAGE_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.select_photo)), PICK_FILE_REQUEST);
        }
    }

    private static final int GALLERY_IMAGE_REQUEST = 1;
    private static final int PICK_FILE_REQUEST = 1;

    /**
     * Camera is checked first; if neither code is granted, nothing is retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.permissionGranted(requestCode, CAMERA_PERMISSIONS_REQUEST, grantResults)) {
            showCameraChooser();
        } else if (PermissionUtils.permissionGranted(requestCode, GALLERY_IMAGE_REQUEST, grantResults)) {
            showFileChooser();
        }
    }

    ProgressDialog dialog;


    private String SERVER_URL = "http://recipeserver.example/userrecipeimage2.php";

    /**
     * Uploads a chosen or captured photo to Firebase Storage and then reports its download URL to
     * the server. Both branches share the same steps: show progress, read the bitmap, compress it,
     * upload it, fetch the URL, and then announce success or show a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result must be RESULT_OK with a non-null intent carrying the picked URI.
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            selectedFileUri = data.getData();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.uploading));
            dialog.show();

            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            FirebaseAuth mAuth = FirebaseAuth.getInstance();

            // The storage path joins the current user's id with a random UUID, so uploads never
            // overwrite each other. It assumes getCurrentUser returns a signed-in user.
            String uuid = mAuth.getCurrentUser().getUid() + UUID.randomUUID().toString();


            final StorageReference ref = storageRef.child("recipeimages/" + uuid +".jpg");

            try {


                // The image is decoded in full and re-encoded as JPEG at quality 70; it is not
                // scaled down first.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                byte[] data2 = baos.toByteArray();
                ref.putBytes(data2)
                        .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                            @Override
                            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                // Rethrowing a failed upload makes the chained task fail too, so
                                // onComplete sees a single failure whether the upload or the URL
                                // lookup went wrong.
                                if (!task.isSuccessful()) {
                                    throw task.getException();
                                }

                                // Continue with the task to get the download URL
                                return ref.getDownloadUrl();
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {
                                // Success shows an acknowledgement and then sends the download URL
                                // with the user's id, name, email and photo to the server.
                                if (task.isSuccessful()) {
                                    Uri downloadUri = task.getResult();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    // Add the buttons
                                    builder.setTitle(getActivity().getString(R.string.image_up_success));
                                    builder.setMessage(getActivity().getString(R.string.image_reviewed));
                                    builder.setPositiveButton(getActivity().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                                    builder.show();


                                    SharedPreferences shp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                    String email = shp.getString("email", "");
                                    String username = shp.getString("displayname", "");
                                    // Characters that other code may treat specially are replaced:
                                    // "&" becomes "and", double quotes become single quotes, "@"
                                    // becomes "at", and newlines become "<br>".
                                    username = username.replaceAll("&", "and");
                                    username = username.replaceAll("\"", "'");
                                    username = username.replaceAll("@", "at");
                                    username = username.replaceAll("\n", "<br>");
                                    String userphoto = shp.getString("photourl", "");

                                    // appendQueryParameter encodes each value, so the name and URL
                                    // are safe as query values.
                                    Uri.Builder builder2 = Uri.parse("http://203.0.113.10/~recipeapp/hbrecipesvideos/userrecipeimage2.php")
                                            .buildUpon()
                                            .appendQueryParameter("id", ids)
                                            .appendQueryParameter("imageurl", downloadUri.toString())
                                            .appendQueryParameter("username", username)
                                            .appendQueryParameter("usermail", email)
                                            .appendQueryParameter("userphoto", userphoto);
                                    String url = builder2.build().toString();


                                    obj2 = new GetData2();
                                    obj2.execute(url);


                                    // The progress dialog closes on both outcomes, and also in the
                                    // catch if reading the bitmap throws.
                                    dialog.dismiss();

                                } else {
                                    dialog.dismiss();
                                    // Handle failures
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

                                }
                            }
                        });


            } catch (Exception e) {
                dialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == CAMERA_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            // The camera wrote to the fixed capture file, so the URI is rebuilt the same way it
            // was passed out; data is not needed and not checked here.
            if (Build.VERSION.SDK_INT < 24) {
                selectedFileUri = Uri.fromFile(getCameraFile());
            } else {
                selectedFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", getCameraFile());
            }


            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.uploading));
            dialog.show();

            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            FirebaseAuth mAuth = FirebaseAuth.getInstance();

            String uuid = mAuth.getCurrentUser().getUid() + UUID.randomUUID().toString();


            final StorageReference ref = storageRef.child("recipeimages/" + uuid +".jpg");

            try {


                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                byte[] data2 = baos.toByteArray();
                ref.putBytes(data2)
                        .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                            @Override
                            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                if (!task.isSuccessful()) {
                                    throw task.getException();
                                }

                                // Continue with the task to get the download URL
                                return ref.getDownloadUrl();
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {
                                if (task.isSuccessful()) {
                                    Uri downloadUri = task.getResult();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    // Add the buttons
                                    builder.setTitle(getActivity().getString(R.string.image_up_success));
                                    builder.setMessage(getActivity().getString(R.string.image_reviewed));
                                    builder.setPositiveButton(getActivity().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                                    builder.show();

                                    SharedPreferences shp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                    String email = shp.getString("email", "");
                                    String username = shp.getString("displayname", "");
                                    username = username.replaceAll("&", "and");
                                    username = username.replaceAll("\"", "'");
                                    username = username.replaceAll("@", "at");
                                    username = username.replaceAll("\n", "<br>");
                                    String userphoto = shp.getString("photourl", "");


                                    Uri.Builder builder2 = Uri.parse("http://203.0.113.10/~recipeapp/hbrecipesvideos/userrecipeimage2.php")
                                            .buildUpon()
                                            .appendQueryParameter("id", ids)
                                            .appendQueryParameter("imageurl", downloadUri.toString())
                                            .appendQueryParameter("username", username)
                                            .appendQueryParameter("usermail", email)
                                            .appendQueryParameter("userphoto", userphoto);
                                    String url = builder2.build().toString();


                                    obj2 = new GetData2();
                                    obj2.execute(url);


                                    dialog.dismiss();

                                } else {
                                    dialog.dismiss();
                                    // Handle failures
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

                                }
                            }
                        });


            } catch (Exception e) {
                dialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Always the same path in the shared Pictures directory, used both for launching the camera
     * and for reading its result.
     */
    public File getCameraFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, FILE_NAME);
    }

    /**
     * Scales proportionally so the longer side equals maxDimension; images already within the
     * limit keep their size. For example 4000x3000 with max 1000 gives 1000x750, 3000x4000 gives
     * 750x1000, and 2000x2000 gives 1000x1000. Scaling uses no filtering.
     */
    public Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight <= maxDimension && originalWidth <= maxDimension) {
            resizedHeight = originalHeight;
            resizedWidth = originalWidth;
        } else if (originalHeight >= originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        }

        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }

    /**
     * Recipient list for the crash-report mail chooser, with a single address.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipeapp.example"};
    }


}
