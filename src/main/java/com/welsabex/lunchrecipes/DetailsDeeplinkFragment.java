/*
 * Shows one recipe opened from a deep link. The recipe id comes from the "ids" argument and is
 * combined with the saved language into a URL. That URL is both the download address and the key
 * for a response cache in DatabaseHandler. A cached response is rendered at once, and a GetData
 * download is always started. Its result is either cached or, when nothing was cached, rendered
 * too, and a failed download with no cache shows an offline dialog. Rendering always runs
 * asyncprocess first, which fills the string fields from the JSON, and then resultcode, which
 * binds those fields to views, dialogs, sharing and the favorite toggle.
 */
package com.welsabex.lunchrecipes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Assumes the host is MainActivity: several methods cast getActivity() to it and fail with
 * ClassCastException under any other activity.
 */
public class DetailsDeeplinkFragment extends Fragment{


    ImageView favoriteButton,shareButton;
    private TextView addwear,addshare;
    /**
     * Recipe text fields, reset and filled by asyncprocess and read by resultcode and the click
     * listeners; resultcode rewrites name, ingradiants and description in place, so later readers
     * see the processed text.
     */
    String id,name,imageurl,description,ingradiants,tduration,servings,calories,nutritionalfacts,ln;
    View rootView;
    /**
     * Recipe id from the fragment arguments; it feeds deeplinkUrl and the ingredient adapter.
     */
    String ids;
    private ProgressBar loadprogress;
    private ImageView imgheader,btnwear;
    private FirebaseAnalytics mFirebaseAnalytics;
    CardView cardholder;
    DatabaseHandler db;
    RecyclerViewAdapterIngredient ingadapter;
    private LinearLayoutManager inglLayout;
    RecyclerView inglist;
    Htmlencodingcleaner htmlremove;
    /**
     * The most recently started download; a retry replaces it so that onDestroy cancels the latest
     * one.
     */
    GetData obj;
    /**
     * Filled by splitting name and imageurl on "xstream"; only the first image part is loaded.
     */
    String[] mname,mimageurl;
    /**
     * Copies of the cleaned description and ingredients, set during resultcode.
     */
    String androidwearcontent,androidwearcontent1;

    public DetailsDeeplinkFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; view lookups and data loading wait for onActivityCreated, where
     * the host activity is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_details, container, false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs a "deeplink_detail" analytics event on every creation of this screen.
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle1 = new Bundle();
        bundle1.putString("deeplink", "deeplink");
        mFirebaseAnalytics.logEvent("deeplink_detail", bundle1);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MainActivity activity= (MainActivity) getActivity();
        // Hides the activity's search view while the recipe is shown; onDestroy does not restore
        // it here.
        activity.search.setVisibility(View.GONE);

        htmlremove=new Htmlencodingcleaner();

        final AdView adView = rootView.findViewById(R.id.adViewdetail);
        // The banner starts hidden and becomes visible only from onAdLoaded, so a failed ad load
        // leaves no empty space.
        adView.setVisibility(View.GONE);
        SharedPreferences prefs2=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
        Integer premiumuser = prefs2.getInt("premiumuser", 0);
        // A premiumuser value of 0, which is also the default, requests an ad; any other value
        // skips the ad, and the view stays gone.
        if (premiumuser==0) {
            Integer termsaccept = prefs2.getInt("termsaccept", 0);
            // A termsaccept value of 2 sends the AdMob "npa"="1" extra, which asks for
            // non-personalized ads; any other value, including the default 0, sends a plain
            // request.
            if(termsaccept != 2) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }else{
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()

                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        imgheader= (ImageView) rootView.findViewById(R.id.imgheader);
        loadprogress= (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatedetail);
        cardholder= (CardView) rootView.findViewById(R.id.cardholder);
        db=new DatabaseHandler(getActivity());
        favoriteButton=(ImageView) rootView.findViewById(R.id.Button1);
        shareButton=(ImageView) rootView.findViewById(R.id.sharebutton);
        btnwear=rootView.findViewById(R.id.btnwear);
        addwear=rootView.findViewById(R.id.addwear);
        addshare=rootView.findViewById(R.id.addshare);
        LinearLayout linwear=rootView.findViewById(R.id.linwear);



        // getArguments() must be non-null here; if the "ids" key is absent, ids is null and
        // deeplinkUrl encodes it as the text "null".
        ids=getArguments().getString("ids");

        // Load the fonts from res/font
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        itypeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);


        // Tapping the watch row opens a dialog with the unit chart layout and no buttons of its
        // own.
        linwear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.dialogbox_unitchart,null);
                builder.setView(dialogview);
                builder.show();
            }
        });

        // Starts the cache-then-network load once all views and fonts above are ready.
        loadingPopup();
    }



    /**
     * Works cache-first. If a response is stored for the URL, it is parsed and rendered at once,
     * and a download still starts. For example, with a cached count of 1 the page appears
     * immediately; onPostExecute then sees the count above 0 and only refreshes the cache without
     * re-rendering.
     */
    private void loadingPopup() {
        obj = new GetData();
        SharedPreferences prefs=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
        // The language defaults to "" when unset, and it becomes part of both the URL and the
        // cache key.
        final String lang = prefs.getString("lang", "");
        String urls=deeplinkUrl(lang);
        Integer responseCount = db.getResponseCount(urls);
        if (responseCount > 0) {
            asyncprocess(db.getResponse(urls));
            resultcode();
        }
        // Runs even after a cache hit, so the stored copy is refreshed for the next visit.
        obj.execute(urls);
    }

    /**
     * Inner, non-static AsyncTask that downloads the URL as text on a background thread and then
     * handles the result on the UI thread through the fragment's fields.
     */
    public class GetData extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            HttpURLConnection urlConnection = null;

            try {
                // Only the first parameter is used, and it must be a complete URL; a malformed one
                // throws MalformedURLException, an IOException, so the method returns null.
                URL url = new URL(params[0]);    // URL

                // Send GET request to server
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());     // get the input stream

                // Read the response text
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer("");
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // The reader is closed here and again in finally; the second close is inside its
                // own try, so a repeated close cannot escape.
                reader.close();
                return buffer.toString();
            }

            catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
            }
            finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);
            try {
                // On failure, the spinner is hidden and the card shown first; if a cached copy
                // exists, it was already rendered by loadingPopup and nothing more happens.
                if (jsonData == null) {
                    loadprogress.setVisibility(View.GONE);
                    cardholder.setVisibility(View.VISIBLE);
                    SharedPreferences prefs=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
                    final String lang = prefs.getString("lang", "");
                    // Rebuilds the cache key from the current language, so the check matches the
                    // key loadingPopup used only when the language has not changed in between.
                    Integer responseCount = db.getResponseCount(deeplinkUrl(lang));
                    // With neither network data nor a cache, the card is hidden and a dialog that
                    // cannot be cancelled offers retry, exit, back, and two links to locally
                    // stored screens.
                    if (responseCount==0) {
                        cardholder.setVisibility(View.GONE);
                        mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_detailsdeeplink", bundle1);

                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View dialogView = inflater.inflate(R.layout.custom_offline_alertbox, null);

                        TextView item1 = (TextView) dialogView.findViewById(R.id.item9);
                        TextView item2 = (TextView) dialogView.findViewById(R.id.item10);

                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.love_using))
                                .setCancelable(false)
                                .setView(dialogView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // A new GetData is needed because an AsyncTask instance
                                        // can run only once; storing it in obj lets onDestroy
                                        // cancel this new attempt.
                                        obj = new GetData();
                                        SharedPreferences prefs=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
                                        String lang = prefs.getString("lang", "");
                                        String urls=deeplinkUrl(lang);
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj.execute(urls);


                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Exit closes the whole activity, not just this fragment.
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancel behaves like the back key, leaving this screen
                                        // while keeping the app open.
                                        getActivity().onBackPressed();

                                    }
                                })
                                .create();
                        conDialog.show();
                        item1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Pops this detail screen off the back stack first, so going back
                                // from the favorites list does not return to the failed page.
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                                fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction2.replace(R.id.frame_container, fragment2, "favorites").addToBackStack("favorites");
                                fragmentTransaction2.commit();
                                // If dismiss throws, the error is logged rather than crashing the
                                // click, and the navigation above has already been committed.
                                try{
                                    conDialog.dismiss();
                                }catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same flow as the favorites link, but it opens the shopping list
                                // under the tag "shoppinglist".
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment2 = new ShoppinglistFragment();
                                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                                fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction2.replace(R.id.frame_container, fragment2, "shoppinglist").addToBackStack("shoppinglist");
                                fragmentTransaction2.commit();
                                try{
                                    conDialog.dismiss();
                                }catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                    }
                }else{
                    SharedPreferences prefs2=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
                    final String lang = prefs2.getString("lang", "");
                    int responseCount = db.getResponseCount(deeplinkUrl(lang));
                    // When a cached copy exists, it is already on screen; the old entry is
                    // deleted, and the add below stores the fresh one, which is shown on the next
                    // visit.
                    if (responseCount > 0) {
                        db.deleteResponse(deeplinkUrl(lang));
                    }else if(responseCount == 0){
                        asyncprocess(jsonData);
                        resultcode();
                    }
                    // Every successful download is stored under the URL key; the delete before
                    // this add replaces the previous cached copy instead of adding a second one
                    // beside it.
                    db.addoffline(new Contact(deeplinkUrl(lang), jsonData));
                }
            }
            catch (Exception e) {
                // Any exception while rendering or caching logs an "exception_page" event and
                // opens an email chooser prefilled with the exception, the line of its first stack
                // frame, this class name and the raw response.
                mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle1 = new Bundle();
                bundle1.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", bundle1);
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // email.
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                intent.putExtra(Intent.EXTRA_SUBJECT,getString(getActivity().getApplicationInfo().labelRes));
                intent.putExtra(Intent.EXTRA_TEXT, "_________________"+"\nException : "+e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString()+"\n\nResponse Data : "+jsonData+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));

            }

        }

    }


    /**
     * Expects an object whose "data" array holds recipe objects. Each field is reset to "" and
     * then built by appending that key's value from every element in order. One element gives
     * plain values; two elements with names "A" and "B" give name "AB". Every value must be a JSON
     * string, because the casts throw on numbers or null.
     */
    public void asyncprocess(String jsonData) {

        try {
                JSONObject jObj3 = new JSONObject(jsonData);
                JSONArray getData = (JSONArray) jObj3.get("data");
            id="";
            name="";
            imageurl="";
            description="";
            ingradiants="";
            tduration="";
            servings="";
            calories="";
            nutritionalfacts="";
            ln="";

            // An empty "data" array leaves every field as "", and resultcode then fails on its
            // first substring(5) call.
            for (int i=0;i<getData.length();i++) {
                JSONObject data1 = (JSONObject)getData.get(i);

                id = id+ (String) data1.get("id");
                name = name+ (String) data1.get("name");
                imageurl = imageurl+ (String) data1.get("imageurl");
                description = description+ (String) data1.get("description");
                ingradiants = ingradiants+ (String) data1.get("ingradiants");
                tduration = tduration+ (String) data1.get("tduration");
                servings = servings+ (String) data1.get("servings");
                calories = calories+ (String) data1.get("calories");
                nutritionalfacts = nutritionalfacts+ (String) data1.get("nutritionalfacts");
                ln = ln+ (String) data1.get("ln");

            }

          // These literal swaps ask for a larger header image. For example, an address containing
          // "w_266,h_182" becomes "w_615,h_460", and "width=266" becomes "width=615". The patterns
          // contain no regex metacharacters, so replaceAll acts as a plain replace.
          imageurl  = imageurl.replaceAll("width=266", "width=615");
          imageurl  = imageurl.replaceAll("height=182", "height=460");
          imageurl  = imageurl.replaceAll("w_266", "w_615");
          imageurl  = imageurl.replaceAll("h_182", "h_460");


        }catch (Exception e) {
            // On any parse failure, all fields are cleared rather than left half filled;
            // resultcode then throws on the empty text, and its catch deletes the cached response.
            Log.e(e.getClass().getName(), String.valueOf(e.getMessage()), e);
            id=name=imageurl=description=ingradiants=tduration=servings=calories=nutritionalfacts=ln="";
        }

    }

    /**
     * Binds the fields prepared by asyncprocess to the views, so it must always follow a
     * successful asyncprocess call. Any exception stops the remaining binding, and the catch at
     * the end deletes this URL's cached response, so a copy that cannot be displayed is not
     * replayed on the next visit.
     */
    public void resultcode() {
        try {

            loadprogress.setVisibility(View.GONE);
            cardholder.setVisibility(View.VISIBLE);


            // HTML cleaning happens before the title is set, so the toolbar, the name view and the
            // shared text all use the cleaned name.
            name = htmlremove.htmlcontentclearer(name);

            ((MainActivity) getActivity()).getSupportActionBar().setTitle(name);



            // With no "xstream" marker, each array holds the whole string as element 0, so
            // mimageurl[0] is always present.
            mname= name.split("xstream");
            mimageurl= imageurl.split("xstream");

            btnwear.setImageResource(R.drawable.ic_watch);
            addwear.setText(getActivity().getString(R.string.getonwatch));
            addwear.setTypeface(itypeFace);

            addshare.setText(getActivity().getString(R.string.sharerecipe));
            addshare.setTypeface(itypeFace);


            TextView caltext;
            TextView sertext;
            TextView caltext2;
            TextView sertext2;
            sertext= (TextView) rootView.findViewById(R.id.sertext);
            sertext.setText(servings);
            sertext.setTypeface(itypeFace);

            caltext= (TextView) rootView.findViewById(R.id.caltext);
            caltext.setText(calories);
            caltext.setTypeface(itypeFace);

            sertext2= (TextView) rootView.findViewById(R.id.sertext2);
            sertext2.setText(getActivity().getString(R.string.servings));
            sertext2.setTypeface(itypeFace);

            caltext2= (TextView) rootView.findViewById(R.id.caltext2);
            caltext2.setText(getActivity().getString(R.string.calories));
            caltext2.setTypeface(itypeFace);
            ImageView iv1= (ImageView) rootView.findViewById(R.id.imageView1);
            iv1.setImageResource(R.drawable.calory);
            ImageView iv2= (ImageView) rootView.findViewById(R.id.imageView2);
            iv2.setImageResource(R.drawable.serves);


            // The nutrition dialog reads eight values split on "<br>", in the order total fat,
            // saturated fat, cholesterol, sodium, carbohydrates, fiber, sugars and protein.
            final String[] nutritionalfactstr = nutritionalfacts.split("<br>");




            LinearLayout nutfacts = (LinearLayout) rootView.findViewById(R.id.nutfacts);
            // A calories value of exactly "-" hides the nutrition row, so its dialog cannot be
            // opened.
            if(calories.equals("-")){
                nutfacts.setVisibility(View.GONE);
            }
            nutfacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialogview = new Dialog(getActivity());
                    dialogview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogview.setContentView(R.layout.custom_alertbox);
                    TextView custom_head= (TextView) dialogview.findViewById(R.id.nutdialoghead);
                    custom_head.setText(getActivity().getString(R.string.nutrifacts));
                    dialogview.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    TextView item1;
                    TextView titem1;
                    TextView item2;
                    TextView titem2;
                    TextView item3;
                    TextView titem3;
                    TextView item4;
                    TextView titem4;
                    TextView item5;
                    TextView titem5;
                    TextView item6;
                    TextView titem6;
                    TextView item7;
                    TextView titem7;
                    TextView item8;
                    TextView titem8;
                    // With fewer than eight split values, the first missing index throws
                    // ArrayIndexOutOfBoundsException. The empty catch swallows it, so that row and
                    // every row after it keep their layout defaults, and the dialog is still
                    // shown.
                    try {

                        item1 = (TextView) dialogview.findViewById(R.id.item1);
                        item1.setTypeface(itypeFace);
                        item1.setText(getActivity().getString(R.string.totalfat));

                        titem1 = (TextView) dialogview.findViewById(R.id.titem1);
                        titem1.setTypeface(itypeFace);
                        titem1.setText(nutritionalfactstr[0]);

                        item2 = (TextView) dialogview.findViewById(R.id.item2);
                        item2.setTypeface(itypeFace);
                        item2.setText(getActivity().getString(R.string.saturatedfat));

                        titem2 = (TextView) dialogview.findViewById(R.id.titem2);
                        titem2.setText(nutritionalfactstr[1]);
                        titem2.setTypeface(itypeFace);

                        item3 = (TextView) dialogview.findViewById(R.id.item3);
                        item3.setTypeface(itypeFace);
                        item3.setText(getActivity().getString(R.string.cholesterol));


                        titem3 = (TextView) dialogview.findViewById(R.id.titem3);
                        titem3.setText(nutritionalfactstr[2]);
                        titem3.setTypeface(itypeFace);

                        item4 = (TextView) dialogview.findViewById(R.id.item4);
                        item4.setTypeface(itypeFace);
                        item4.setText(getActivity().getString(R.string.sodium));


                        titem4 = (TextView) dialogview.findViewById(R.id.titem4);
                        titem4.setText(nutritionalfactstr[3]);
                        titem4.setTypeface(itypeFace);

                        item5 = (TextView) dialogview.findViewById(R.id.item5);
                        item5.setTypeface(itypeFace);
                        item5.setText(getActivity().getString(R.string.totalcarbo));


                        titem5 = (TextView) dialogview.findViewById(R.id.titem5);
                        titem5.setText(nutritionalfactstr[4]);
                        titem5.setTypeface(itypeFace);

                        item6 = (TextView) dialogview.findViewById(R.id.item6);
                        item6.setTypeface(itypeFace);
                        item6.setText(getActivity().getString(R.string.dietaryfiber));


                        titem6 = (TextView) dialogview.findViewById(R.id.titem6);
                        titem6.setText(nutritionalfactstr[5]);
                        titem6.setTypeface(itypeFace);

                        item7 = (TextView) dialogview.findViewById(R.id.item7);
                        item7.setTypeface(itypeFace);
                        item7.setText(getActivity().getString(R.string.sugars));


                        titem7 = (TextView) dialogview.findViewById(R.id.titem7);
                        titem7.setText(nutritionalfactstr[6]);
                        titem7.setTypeface(itypeFace);

                        item8 = (TextView) dialogview.findViewById(R.id.item8);
                        item8.setTypeface(itypeFace);
                        item8.setText(getActivity().getString(R.string.protein));


                        titem8 = (TextView) dialogview.findViewById(R.id.titem8);
                        titem8.setText(nutritionalfactstr[7]);
                        titem8.setTypeface(itypeFace);


                    } catch (Exception e) {

                    }

                    dialogview.show();

                }
            });

            LinearLayout inghead = (LinearLayout) rootView.findViewById(R.id.inghead);

            TextView ingdirhead;
            TextView ingcount;

            ingdirhead= (TextView) rootView.findViewById(R.id.textView4);
            ingdirhead.setText(getActivity().getString(R.string.ingredients));
            ingdirhead.setTypeface(typeFace);

            ingcount= (TextView) rootView.findViewById(R.id.ingcount);
            // Java's split keeps a leading empty string but drops trailing ones. For example,
            // non-English "<br>a<br>b" splits into ["", "a", "b"], whose length 3 minus 1 shows 2.
            // English subtracts one more element.
            final String[] aftercut = ingradiants.split("<br>");
             if(ln.equals("en")){
                 ingcount.setText((aftercut.length-2)+"\n"+getActivity().getString(R.string.ingcount));
             }else{
                 ingcount.setText((aftercut.length-1)+"\n"+getActivity().getString(R.string.ingcount));
             }

            ingcount.setTypeface(typeFace);


            ingdirhead= (TextView) rootView.findViewById(R.id.textView5);
            ingdirhead.setText(getActivity().getString(R.string.directions));
            ingdirhead.setTypeface(typeFace);

            LinearLayout dirhead = (LinearLayout) rootView.findViewById(R.id.dirhead);

            ImageView fontimg;
            fontimg= (ImageView) rootView.findViewById(R.id.fontimg);
            fontimg.setImageResource(R.drawable.fontchan);
            TextView fsize;
            fsize= (TextView) rootView.findViewById(R.id.fsize);
            fsize.setText(getActivity().getString(R.string.fontsize));
            fsize.setTypeface(typeFace);

            LinearLayout fontlin= (LinearLayout) rootView.findViewById(R.id.fontlin);
            // Opens a bottom-anchored, full-width font dialog; the FLAG_DIM_BEHIND bit is cleared
            // so the recipe text stays undimmed while it resizes.
            fontlin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.fontchange);
                    Window window = dialog.getWindow();
                    final WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.BOTTOM;
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    final SeekBar seekBar;

                    seekBar=(SeekBar) dialog.findViewById(R.id.your_dialog_seekbar);

                    // Progress 14 is set while the default maximum of 100 still applies, so it is
                    // kept when the maximum drops to 24. The slider therefore always starts at 14,
                    // whatever size was chosen before.
                    seekBar.setProgress(14);
                    seekBar.incrementProgressBy(1);

                    seekBar.setMax(24);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        int topsize;

                        // Each move sets the directions text to the slider value in sp, from 0 to
                        // 24; the size is not saved, so it resets when the view is rebuilt.
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            TextView df= (TextView) dialog.findViewById(R.id.df);
                            df.setText(String.valueOf(progress));

                            TextView joyfulGifs = (TextView)rootView. findViewById(R.id.textView3);
                            joyfulGifs.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);

                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }


                    });
                    dialog.show();



                }
            });

            // Duration is shown in upper case and bold only when present; otherwise the view keeps
            // its layout text.
            if(!tduration.equals("")){
                TextView secs = (TextView) rootView.findViewById(R.id.textView1);
                secs.setText(tduration.toUpperCase());
                secs.setTypeface(itypeFace, Typeface.BOLD);
            }


          if(ln.equals("en")){

              // Drops the first five characters before cleaning; text shorter than five characters
              // throws StringIndexOutOfBoundsException, which stops the method in its catch.
              ingradiants=         ingradiants.substring(5);

              ingradiants= htmlremove.htmlcontentclearer(ingradiants);
              androidwearcontent1="<br> "+ingradiants;
              // Collapsing "<br> " to "<br>" keeps split items from starting with a space. The two
              // splits give separate arrays with the same content for the adapter.
              ingradiants = ingradiants.replaceAll("<br> ","<br>");
              final String[] arringdes = ingradiants.split("<br>");
              final String[] arringdeshc = ingradiants.split("<br>");

              inglist = (RecyclerView)rootView. findViewById(R.id.inglist);
              inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
              inglist.setLayoutManager(inglLayout);
              ingadapter = new RecyclerViewAdapterIngredient(getActivity(),arringdes,ids,name,arringdeshc);
              inglist.setAdapter(ingadapter);
          }
          else {
              // Other languages may use upper-case or spaced break tags, so these are normalized
              // to "<br>" before the five-character cut and the split.
              ingradiants=         ingradiants.replaceAll("<br >", "<br>");
              ingradiants=         ingradiants.replaceAll("<BR>", "<br>");
              ingradiants=         ingradiants.replaceAll("<BR >", "<br>");
              ingradiants=         ingradiants.substring(5);

              ingradiants= htmlremove.htmlcontentclearer(ingradiants);

              androidwearcontent1="<br> "+ingradiants;
              ingradiants=ingradiants+" ";
              ingradiants=ingradiants.replaceAll("<br> ","<br>");
              final String[] arringdes = ingradiants.split("<br>");
              final String[] arringdeshc = ingradiants.split("<br>");

              inglist = (RecyclerView)rootView. findViewById(R.id.inglist);
              inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
              inglist.setLayoutManager(inglLayout);
              ingadapter = new RecyclerViewAdapterIngredient(getActivity(),arringdes,ids,name,arringdeshc);
              inglist.setAdapter(ingadapter);
          }


            // The wear copy is taken after HTML cleaning but before the cut and the newline
            // conversion below.
            description= htmlremove.htmlcontentclearer(description);
            androidwearcontent= description;



            TextView joyfulGifs = (TextView)rootView. findViewById(R.id.textView3);
            // "<br> " is replaced before "<br>" so the space after a break is consumed; for
            // example, "Mix.<br> Bake" becomes "Mix.\n\nBake" instead of "Mix.\n\n Bake". The
            // literal ".r<br> " case runs first, because the later patterns would otherwise take
            // its break.
            description = description.substring(5);
            description = description.replace(".r<br> ",".\n\n");
            description = description.replaceAll("<br> ","\n\n");
            description = description.replaceAll("<br>","\n\n");
            description = description.replaceAll("<br >","\n\n");
            description = description.replaceAll("<BR>","\n\n");
            description = description.replaceAll("<BR >","\n\n");
            joyfulGifs.setText(description);
            joyfulGifs.setTypeface(typeFace);


            shareButton.setImageResource(R.drawable.sharebtn);
            // Reads the fields when tapped, so it shares the processed name, the ingredients with
            // breaks turned into blank lines, and the already converted directions, followed by a
            // store link built from R.string.console.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name;
                    name = DetailsDeeplinkFragment.this.name;
                    String ingredidents;
                    String ingfi = ingradiants;
                    ingredidents = ingfi.replaceAll("<br>", "\n\n");
                    String directions = description;

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, (name) + "\n_________________________________\n\n\n" + getActivity().getString(R.string.ingredients)+"\n_________________________________\n\n"
                            + (ingredidents)+"\n\n"+getActivity().getString(R.string.directions)+"\n_________________________________\n\n"+(directions)+"\n_________________________________\n\n"+getActivity().getString(R.string.find_more)+ " : https://play.google.com/store/apps/developer?id=" +getActivity().getString(R.string.console));
                    startActivity(Intent.createChooser(sharingIntent, getActivity().getString(R.string.share_via)));

                }
            });


            ImageView tvHeader = (ImageView)rootView. findViewById(R.id.imgheader);

                // The header uses the first image part, center-cropped and fully disk-cached, so
                // the preview below can reuse the cached file.
                Glide.with(getActivity())
                        .load(mimageurl[0])
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(tvHeader);

            // Tapping the header opens the same image fit-centered in a dialog with a transparent
            // background and 0.4 dimming.
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LayoutInflater li = getActivity().getLayoutInflater();

                    View promptView = li.inflate(R.layout.image_preview, null);

                    ImageView imageView = (ImageView) promptView.findViewById(R.id.dialog_imageview);


                    Glide.with(getActivity())
                            .load(mimageurl[0])
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(imageView);


                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setView(promptView).show();

                    // set dialog dim amount
                    dialog.getWindow().setDimAmount(0.4f);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            });

            TextView  textviewname= (TextView)rootView. findViewById(R.id.textviewname);
            textviewname.setText(name);
            textviewname.setTypeface(typeFace);



            // The favorite icon reflects whether the database already holds a recipe with this id.
            if(db.getrecipeCount(id)>0){

                favoriteButton.setBackgroundResource(R.drawable.favrg);
            }else {

                favoriteButton.setBackgroundResource(R.drawable.favr);

            }



            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the favorite state: an existing entry is removed using the id parsed
                    // as an int, and otherwise the recipe is added and a snackbar offers a link to
                    // the favorites list.
                    if(db.getrecipeCount(id)>0){

                        favoriteButton.setBackgroundResource(R.drawable.favr);
                        db.deleteContact(new Contact(Integer.parseInt(id),"name","image","dur","ing","dir","ser","cal","nut"));

                    }else {


                        favsnackbar = Snackbar.make(v, getActivity().getString(R.string.favoriteadded), Snackbar.LENGTH_LONG)
                                .setAction(getActivity().getString(R.string.favviewall),  new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        FindPeopleFragment fragment2 = new FindPeopleFragment();
                                        FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                                        fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                        fragmentTransaction2.replace(R.id.frame_container, fragment2, "favorites").addToBackStack("favorites");
                                        fragmentTransaction2.commit();

                                    }
                                });

                        favsnackbar.show();

                        favoriteButton.setBackgroundResource(R.drawable.favrg);
                        // Stores the fields in their processed form: cleaned name, normalized
                        // ingredients, and directions with newlines instead of break tags.
                        db.addContact(new Contact(Integer.parseInt(id), name,
                                imageurl, tduration, ingradiants, description, servings, calories, nutritionalfacts));




                        SharedPreferences prefs=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
                        Integer ratevar = prefs.getInt("ratevar", 0);
                        // A ratevar of 0 means the rating prompt is off; both the "never" and
                        // "rate now" buttons set it to 0.
                        if(ratevar == 0){
                            // rating prompt disabled
                        }else {
                            // Each favorite addition increments a nonzero counter, and the prompt
                            // appears when the value before incrementing is divisible by 3.
                            // Starting from 1, additions at values 3, 6, 9 and so on prompt, so
                            // the prompt shows on every third addition.
                            if (ratevar % 3 == 0) {
                                Integer x = ratevar + 1;
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", MODE_PRIVATE).edit();
                                editor.putInt("ratevar", x);
                                editor.commit();

                                new AlertDialog.Builder(getActivity())
                                        .setTitle(getActivity().getString(R.string.love_using))
                                        .setMessage(getActivity().getString(R.string.enjoyed_using) + getActivity().getString(R.string.toolbarname)+getActivity().getString(R.string.would_you_rate))
                                        .setNeutralButton(getActivity().getString(R.string.later), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton(getActivity().getString(R.string.never), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", MODE_PRIVATE).edit();
                                                editor.putInt("ratevar", 0);
                                                editor.commit();

                                            }
                                        })
                                        .setPositiveButton(getActivity().getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", MODE_PRIVATE).edit();
                                                editor.putInt("ratevar", 0);
                                                editor.commit();

                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                intent.setData(Uri.parse("market://details?id=" +getActivity().getString(R.string.packagename)));
                                                // Tries the store app's market URI first and, if no
                                                // app handles it, falls back to the store's web
                                                // page.
                                                if (!MyStartActivity(intent)) {
                                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getString(R.string.packagename)));
                                                    MyStartActivity(intent);
                                                }

                                            }
                                        })

                                        .show();

                            } else {
                                Integer x = ratevar + 1;
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", MODE_PRIVATE).edit();
                                editor.putInt("ratevar", x);
                                editor.commit();
                            }

                        }

                    }
                }
            });



        }catch (Exception e) {
            // Dropping the cached response after a failed render means the next visit shows the
            // spinner and waits for a fresh download instead of failing on the same cached text.
            SharedPreferences prefs=getActivity().getSharedPreferences("pref", MODE_PRIVATE);
            String lang = prefs.getString("lang", "");
            Integer responseCount = db.getResponseCount(deeplinkUrl(lang));
            if (responseCount>0) {
                db.deleteResponse(deeplinkUrl(lang));

            }
        }

    }
    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the download; a cancelled AsyncTask calls onCancelled instead
        // of onPostExecute, so no result is bound to a destroyed view.
        if(obj!=null) {
            obj.cancel(true);
        }
        if(loadprogress!=null) {
            loadprogress.setVisibility(View.GONE);
        }
        // Detaches the adapter so the list releases it along with the views it holds.
        if(ingadapter != null) {
            inglist.setAdapter(null);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();

    }

    /**
     * Returns true when the intent launched, or false when no installed app can handle it, so the
     * caller can try another URI.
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
     * EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in a String
     * array.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@mail.example"};
    }
    /**
     * Builds both the download address and the cache key, so every cache lookup must pass the same
     * language as the load. Id and language are URL-encoded as UTF-8, a charset every Java
     * platform must support, so the catch does not fire in practice.
     */
    private String deeplinkUrl(String lang) {
        try {
            return "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes)+"/commoncodes/deeplink.php?id="+URLEncoder.encode(String.valueOf(ids), "UTF-8")+"&lang="+URLEncoder.encode(String.valueOf(lang), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    @Override
    public void onStop() {

        // Dismissing the snackbar on stop keeps its "view all" action from starting a fragment
        // transaction after the screen has stopped.
        if(favsnackbar!=null){
            favsnackbar.dismiss();
        }
        super.onStop();

    }
    /**
     * Static typefaces shared by all instances; each onActivityCreated reloads them before
     * resultcode uses them.
     */
    private static Typeface typeFace;
    private static Typeface itypeFace;
    /**
     * Held in a field so onStop can dismiss the snackbar that the favorite button created.
     */
    Snackbar favsnackbar;
}
