/*
 * Shows one featured recipe fetched from a server endpoint, with up to two native ads, a favorite
 * toggle, sharing, a nutrition dialog and a font-size control. onActivityCreated loads the ads and
 * finds the views, then calls loadingPopup. loadingPopup replays any cached response through
 * asyncprocess and then resultcode, and always starts a GetData fetch. GetData.onPostExecute
 * renders the fresh text when nothing was cached, offers a reload when it differs from the cache,
 * and then stores it as the new cache. The string fields are the shared state: asyncprocess fills
 * them and resultcode and the click listeners read them, so asyncprocess must run before
 * resultcode.
 */
package com.welsabex.lunchrecipes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * Deprecation warnings are silenced for the whole class, which uses AsyncTask, onActivityCreated
 * and the older native-ad format classes.
 */
@SuppressWarnings("deprecation")
public class CommunityFragment extends Fragment {

    /**
     * Each field holds one JSON key from asyncprocess, joined across every element of the data
     * array with no separator. resultcode splits name and imageurl on the literal xstream, so any
     * split point must already be in the server text. androidwearcontent and androidwearcontent1
     * are set only in resultcode.
     */
    String ids,imageurl,name,description,tduration,ingradiants,servings,calories,nutritionalfacts,androidwearcontent,androidwearcontent1,
            ln;
    private TextView addshare;
    RecyclerView inglist;
    private LinearLayoutManager  inglLayout;
    RecyclerViewAdapterIngredient ingadapter;
    /**
     * rootView is kept from onCreateView for every later lookup. db serves as both the response
     * cache, keyed by request address, and the favorites store.
     */
    String mimageurl[],mname[];View rootView;ImageView imgheader;ProgressBar loadprogress;CardView cardholder;DatabaseHandler db;
    private ImageView btnwear;
    private TextView addwear;
    ImageView b1,b2;
    Snackbar favsnackbar,refreshsnackbar;
    /**
     * The typefaces are static, so all instances share them, and each onActivityCreated reassigns
     * them. obj holds the latest fetch so onDestroy can cancel it.
     */
    GetData obj;Htmlencodingcleaner htmlremove;private static Typeface typeFace,itypeFace;private FirebaseAnalytics mFirebaseAnalytics;
    int i=0,j=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is stored so that onActivityCreated, resultcode and the listeners can
        // find views later, which means those must run after this.
        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        return rootView;
    }

    /**
     * Binds the first ad slot: it registers the headline, media and call-to-action views, fills
     * the two text assets, then hands the ad to the view. setNativeAd comes last so the views
     * registered above are already in place when the ad is attached.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd,final UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        nativeContentAd.getImages();
        adView.setNativeAd(nativeContentAd);
    }
    /**
     * Same binding as populateContentAdView, applied to the second slot's layout ids, which end in
     * 2.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeContentAd,final UnifiedNativeAdView adView2) {
        adView2.setHeadlineView(adView2.findViewById(R.id.contentad_headline2));
        adView2.setMediaView((MediaView) adView2.findViewById(R.id.contentad_image2));
        adView2.setCallToActionView(adView2.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView2.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView2.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        nativeContentAd.getImages();
            adView2.setNativeAd(nativeContentAd);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The today_special event is logged on every creation, including returns from the back
        // stack.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("special", "special");
        mFirebaseAnalytics.logEvent("today_special", bundle);
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivity) getActivity()).result.setSelection(6, false);
            ((MainActivity) getActivity()).search.setVisibility(View.GONE);

        // resultcode uses this cleaner for name, ingredients and description, so it must exist
        // before loadingPopup runs.
        htmlremove = new Htmlencodingcleaner();

        final UnifiedNativeAdView nativeadView = rootView.findViewById(R.id.nativecontentad);
        // The slot starts hidden and is shown only from the load callback, so premium users and
        // failed loads leave no empty space.
        nativeadView.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0, which counts as non-premium. Any nonzero value skips both ad
        // loads.
        Integer premiumuser = sharedPreferences.getInt("premiumuser", 0);
        if(premiumuser==0) {
            // The same ad unit string is used for both slots. Each slot builds its own loader so
            // it receives a separate ad.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The slot becomes visible before it is filled. The callback runs only
                            // when an ad actually arrives.
                            nativeadView.setVisibility(View.VISIBLE);
                            populateContentAdView(unifiedNativeAd, nativeadView);
                        }
                    });
            // The failure callback is empty, so on a failed load the slot simply stays GONE.
            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    }).build();
            // Only a stored value of 2 selects the request with the extras bundle. Any other
            // value, including the default 0 for a missing key, sends a plain request.
            Integer termacep = Integer.valueOf(sharedPreferences.getInt("termsaccept", 0));
            if (termacep != 2) {
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                Bundle extras = new Bundle();
                // The npa extra is attached through the AdMob adapter's network extras, not as a
                // general request option.
                extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        }
        final UnifiedNativeAdView nativeadView2 = rootView.findViewById(R.id.nativecontentad2);
        // The second slot repeats the first slot's hide, premium check and consent branch on its
        // own, so either ad can load without the other.
        nativeadView2.setVisibility(View.GONE);
        if(premiumuser==0) {
            AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder2.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            nativeadView2.setVisibility(View.VISIBLE);
                            populateContentAdView2(unifiedNativeAd, nativeadView2);
                        }
                    });
            AdLoader adLoader2 = builder2.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    }).build();
            Integer termacep = Integer.valueOf(sharedPreferences.getInt("termsaccept", 0));
            if (termacep != 2) {
                adLoader2.loadAd(new AdRequest.Builder().build());
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader2.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        }

        // Each lookup goes through rootView, so these fields depend on onCreateView having run.
        imgheader = rootView.findViewById(R.id.imgheader);loadprogress = rootView.findViewById(R.id.progressBarCircularIndetermininatedetail);
        cardholder = rootView.findViewById(R.id.cardholder);db = new DatabaseHandler(getActivity());b1 = rootView.findViewById(R.id.Button1);
        b2 = rootView.findViewById(R.id.sharebutton);
        btnwear = rootView.findViewById(R.id.btnwear);addwear = rootView.findViewById(R.id.addwear);addshare = rootView.findViewById(R.id.addshare);
        LinearLayout linwear = rootView.findViewById(R.id.linwear);
        // Both fonts are read from resources here and later applied by resultcode and by the
        // dialogs it builds.
        typeFace= ResourcesCompat.getFont(getActivity(), R.font.roboto);itypeFace= ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        // Tapping the wear row shows the unit chart layout in a plain dialog with no buttons.
        linwear.setOnClickListener(new View.OnClickListener()
        {@Override public void onClick(View v)
            {AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                View dview = LayoutInflater.from(getActivity()).inflate(R.layout.dialogbox_unitchart,null);
                builder.setView(dview);builder.show();}});
        // The fetch starts last because resultcode, which may run synchronously from the cache,
        // needs every view and helper set up above.
        loadingPopup();
    }

    /**
     * Builds the request address from app string resources and the saved lang preference, which
     * falls back to an empty string. That address is also the cache key in db.
     */
    private void loadingPopup() {obj= new GetData();SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String address="http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/todayspecial.php?lang="+pref.getString("lang","")+"&appname="+getActivity().getString(R.string.appname)+"&catname="+getActivity().getString(R.string.catname);
        Integer responsecount = db.getResponseCount(address);
        // Cached text is rendered at once. A RuntimeException, such as a parse failure wrapped by
        // asyncprocess, deletes the bad entry so it is not replayed. resultcode catches its own
        // errors.
        if(responsecount>0) {try {asyncprocess(db.getResponse(address));resultcode();} catch (RuntimeException e) {db.deleteResponse(address);}}
        // The network fetch runs even when the cache was shown, so onPostExecute can compare the
        // cached and fresh responses.
        obj.execute(address);
    }

            /**
             * Parses a response shaped as an object whose data array holds objects with string
             * values. It appends each key's value across the elements, so entries named A and B
             * give name AB, and an empty array leaves every field as an empty string.
             */
            public void asyncprocess(String result)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray compmarray = (JSONArray) jsonObject.get("data");
                    // All fields are reset first, so a second call (cache first, then fresh)
                    // replaces the earlier values rather than appending to them.
                    ids="";name="";imageurl="";description="";ingradiants="";tduration="";servings="";calories="";nutritionalfacts="";
                        ln="";
                    for(int i=0;i<compmarray.length();i++)
                    {JSONObject jsonObject1 = (JSONObject) compmarray.get(i);
                        // Each value is cast to String. A missing key or a non-string value
                        // throws, and the catch below wraps the error.
                        ids = ids + (String) jsonObject1.get("id");
                        name = name + (String) jsonObject1.get("name");
                        imageurl = imageurl + (String) jsonObject1.get("imageurl");
                        description = description + (String) jsonObject1.get("description");
                        ingradiants = ingradiants + (String) jsonObject1.get("ingradiants");
                        tduration = tduration + (String) jsonObject1.get("tduration");
                        servings = servings + (String) jsonObject1.get("servings");
                        calories = calories + (String) jsonObject1.get("calories");
                        nutritionalfacts = nutritionalfacts + (String) jsonObject1.get("nutritionalfacts");
                        ln = ln + (String) jsonObject1.get("ln");
                    }
                    // switch the image address to the larger header size
                    imageurl=imageurl.replaceAll("width=266","width=615");
                    // Example: a query such as width=266&height=182 becomes width=615&height=460.
                    // replaceAll takes a regex, but these patterns have no special characters and
                    // match literally.
                    imageurl=imageurl.replaceAll("height=182","height=460");
                    // Path-segment size tokens are rewritten in the same way, so w_266 becomes
                    // w_615 and h_182 becomes h_460.
                    imageurl=imageurl.replaceAll("w_266","w_615");
                    imageurl=imageurl.replaceAll("h_182","h_460");
                }
                catch(Exception e)
                {
                    // The error is wrapped as unchecked so that loadingPopup can catch
                    // RuntimeException and drop the cache entry.
                    throw new RuntimeException(e);
                }
            }

    /**
     * Fills the whole screen from the fields set by asyncprocess and wires the listeners. Any
     * exception stops the rest of the filling and goes to the catch, which deletes the cached
     * response so a response that fails to render is not replayed. Views filled before the failure
     * stay as they are.
     */
    public void resultcode()
    {
        try
        {loadprogress.setVisibility(View.GONE);
            cardholder.setVisibility(View.VISIBLE);
            // The name is cleaned before it is used for the title, the split and the favorite
            // record, so all of them use the same text.
            name=htmlremove.htmlcontentclearer(name);
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(name);
            mname=name.split("xstream");
            // Only mimageurl[0] is read later, for the header and the preview. With no xstream in
            // the string, that is the whole address.
            mimageurl=imageurl.split("xstream");
            btnwear.setImageResource(R.drawable.ic_watch);
            addwear.setText(getActivity().getString(R.string.getonwatch));addwear.setTypeface(itypeFace);
            addshare.setText(getActivity().getString(R.string.sharerecipe));addshare.setTypeface(itypeFace);
            TextView textviewsert = rootView.findViewById(R.id.sertext);
            textviewsert.setText(servings);textviewsert.setTypeface(itypeFace);
            TextView textviewcal = rootView.findViewById(R.id.caltext);
            textviewcal.setText(calories);textviewcal.setTypeface(itypeFace);
            TextView textviewsert2 = rootView.findViewById(R.id.sertext2);
            textviewsert2.setText(getActivity().getString(R.string.servings));textviewsert2.setTypeface(itypeFace);
            TextView textviewcal2 = rootView.findViewById(R.id.caltext2);
            textviewcal2.setText(getActivity().getString(R.string.calories));textviewcal2.setTypeface(itypeFace);
            ImageView imgcal = rootView.findViewById(R.id.imageView1);imgcal.setImageResource(R.drawable.calory);
            ImageView imgsert = rootView.findViewById(R.id.imageView2);imgsert.setImageResource(R.drawable.serves);
            // The dialog reads parts 0 to 7. If the text has fewer than eight parts, the index
            // error is swallowed by the empty catch, and the dialog shows only the rows filled
            // before it.
            final String[] nutritionalfactstr=nutritionalfacts.split("<br>");
            LinearLayout nutfacts=rootView.findViewById(R.id.nutfacts);
            // A calories value of exactly - hides the nutrition panel. INVISIBLE keeps its layout
            // space, so nothing around it shifts.
            if(calories.equals("-")) {nutfacts.setVisibility(View.INVISIBLE);}
            nutfacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_alertbox);
                    TextView txtcalories = dialog.findViewById(R.id.nutdialoghead);
                    txtcalories.setText(getActivity().getString(R.string.nutrifacts));
                    // A transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        TextView ditem1 = dialog.findViewById(R.id.item1);
                        ditem1.setTypeface(itypeFace);ditem1.setText(getActivity().getString(R.string.totalfat));
                        TextView dtitem1 = dialog.findViewById(R.id.titem1);
                        dtitem1.setTypeface(itypeFace);dtitem1.setText(nutritionalfactstr[0]);
                        TextView ditem2 = dialog.findViewById(R.id.item2);
                        ditem2.setTypeface(itypeFace);ditem2.setText(getActivity().getString(R.string.saturatedfat));
                        TextView dtitem2 = dialog.findViewById(R.id.titem2);
                        dtitem2.setText(nutritionalfactstr[1]);dtitem2.setTypeface(itypeFace);
                        TextView ditem3 = dialog.findViewById(R.id.item3);
                        ditem3.setTypeface(itypeFace);ditem3.setText(getActivity().getString(R.string.cholesterol));
                        TextView dtitem3 = dialog.findViewById(R.id.titem3);
                        dtitem3.setText(nutritionalfactstr[2]);dtitem3.setTypeface(itypeFace);
                        TextView ditem4 = dialog.findViewById(R.id.item4);
                        ditem4.setTypeface(itypeFace);ditem4.setText(getActivity().getString(R.string.sodium));
                        TextView dtitem4 = dialog.findViewById(R.id.titem4);
                        dtitem4.setText(nutritionalfactstr[3]);dtitem4.setTypeface(itypeFace);
                        TextView ditem5 = dialog.findViewById(R.id.item5);
                        ditem5.setTypeface(itypeFace);ditem5.setText(getActivity().getString(R.string.totalcarbo));
                        TextView dtitem5 = dialog.findViewById(R.id.titem5);
                        dtitem5.setText(nutritionalfactstr[4]);dtitem5.setTypeface(itypeFace);
                        TextView ditem6 = dialog.findViewById(R.id.item6);
                        ditem6.setTypeface(itypeFace);ditem6.setText(getActivity().getString(R.string.dietaryfiber));
                        TextView dtitem6 = dialog.findViewById(R.id.titem6);
                        dtitem6.setText(nutritionalfactstr[5]);dtitem6.setTypeface(itypeFace);
                        TextView ditem7 = dialog.findViewById(R.id.item7);
                        ditem7.setTypeface(itypeFace);ditem7.setText(getActivity().getString(R.string.sugars));
                        TextView dtitem7 = dialog.findViewById(R.id.titem7);
                        dtitem7.setText(nutritionalfactstr[6]);dtitem7.setTypeface(itypeFace);
                        TextView ditem8 = dialog.findViewById(R.id.item8);
                        ditem8.setTypeface(itypeFace);ditem8.setText(getActivity().getString(R.string.protein));
                            TextView dtitem8 = dialog.findViewById(R.id.titem8);
                        dtitem8.setText(nutritionalfactstr[7]);dtitem8.setTypeface(itypeFace);
                    }
                    catch(Exception e)
                    {
                    }
                    // The dialog is shown even when filling stopped partway.
                    dialog.show();
                }
            });
            LinearLayout inghead = rootView.findViewById(R.id.inghead);
            TextView textingredient = rootView.findViewById(R.id.textView4);
            textingredient.setText(getActivity().getString(R.string.ingredients));textingredient.setTypeface(typeFace);
            TextView textingcount = rootView.findViewById(R.id.ingcount);
            // The count is the number of parts minus an offset. For example, <br>a<br>b<br>c
            // splits into an empty string, a, b and c, which is 4 parts, so the count is 3. Java's
            // split keeps the leading empty part and drops trailing ones.
            String[] mingradiants=ingradiants.split("<br>");
            // English content with calories subtracts 2. All other cases subtract 1.
            if(ln.equals("en")) {
                if(calories.equals("-"))
                {textingcount.setText((mingradiants.length) - 1 + "\n" + getActivity().getString(R.string.ingcount));}
                else
                {textingcount.setText((mingradiants.length) - 2 + "\n" + getActivity().getString(R.string.ingcount));}
            }
            else
            {textingcount.setText((mingradiants.length) - 1 + "\n" + getActivity().getString(R.string.ingcount));}
            textingcount.setTypeface(typeFace);
            TextView textdirection = rootView.findViewById(R.id.textView5);
            textdirection.setText(getActivity().getString(R.string.directions));textdirection.setTypeface(typeFace);
            LinearLayout dirhead = rootView.findViewById(R.id.dirhead);
            ImageView imgfontchan = rootView.findViewById(R.id.fontimg);imgfontchan.setImageResource(R.drawable.fontchan);
            TextView tfsize = rootView.findViewById(R.id.fsize);
            tfsize.setText(getActivity().getString(R.string.fontsize));tfsize.setTypeface(typeFace);
            LinearLayout fontlin = rootView.findViewById(R.id.fontlin);
            fontlin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.fontchange);
                    final Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The sheet sits at the bottom at full width with dimming cleared, so the
                    // directions text behind it stays visible while its size changes.
                    wlp.gravity = Gravity.BOTTOM;wlp.width=WindowManager.LayoutParams.MATCH_PARENT;wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;window.setAttributes(wlp);
                    final SeekBar SB = dialog.findViewById(R.id.your_dialog_seekbar);
                    // Progress is set to 14 while the default maximum of 100 still applies. The
                    // increment then moves it to 15, which fits the final range of 0 to 24. The
                    // listener is attached afterward, so these changes do not resize the text.
                    SB.setProgress(14);SB.incrementProgressBy(1);SB.setMax(24);
                    SB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {int topsize;
                                // The raw progress is used as an sp size for the directions view,
                                // so 0 is possible. The value label in the dialog updates
                                // alongside it.
                                public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {TextView tvinput = dialog.findViewById(R.id.df);tvinput.setText(String.valueOf(progress));
                                    TextView direction = rootView.findViewById(R.id.textView3);topsize=progress;direction.setTextSize(TypedValue.COMPLEX_UNIT_SP,topsize);}
                                public void onStartTrackingTouch(SeekBar seekBar) {}
                                public void onStopTrackingTouch(SeekBar seekBar) {}});
                    dialog.show();
                }
            });
            // The duration row is filled only when the text is non-empty. It is upper-cased and
            // set in bold.
            if(!tduration.equals(""))
            {
                TextView textviewtoc = rootView.findViewById(R.id.textView1);textviewtoc.setText(tduration.toUpperCase());textviewtoc.setTypeface(itypeFace, Typeface.BOLD);
            }
            if(ln.equals("en")) {
                // English branch: drops the first five characters, cleans the HTML, and keeps a
                // copy with a <br> prefix in androidwearcontent1. It then turns <br> plus a space
                // into <br> so that split gives items without a leading space.
                ingradiants = ingradiants.substring(5);ingradiants = htmlremove.htmlcontentclearer(ingradiants);androidwearcontent1 = "<br> " + ingradiants ;ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                String[] mingredients = ingradiants.split("<br>");String[] mingredients2 = ingradiants.split("<br>");inglist = (RecyclerView)rootView.findViewById(R.id.inglist);
                inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);inglist.setLayoutManager(inglLayout);
                // The adapter receives two separately split but identical arrays, along with the
                // id and name strings.
                ingadapter = new RecyclerViewAdapterIngredient(getActivity(), mingredients,ids,name,mingredients2);inglist.setAdapter(ingadapter);
            }
            else
            {
                // Other languages first fold the spaced and upper-case break tags into <br>, so
                // the trimming and the split below see a single form.
                ingradiants = ingradiants.replaceAll("<br >", "<br>");ingradiants = ingradiants.replaceAll("<BR>", "<br>");ingradiants = ingradiants.replaceAll("<BR >", "<br>");
                ingradiants = ingradiants.substring(5);ingradiants = htmlremove.htmlcontentclearer(ingradiants);androidwearcontent1 = "<br> " + ingradiants ;
                ingradiants = ingradiants + " ";
                ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                String[] mingredients = ingradiants.split("<br>");String[] mingredients2 = ingradiants.split("<br>");inglist = rootView.findViewById(R.id.inglist);
                inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);inglist.setLayoutManager(inglLayout);
                ingadapter = new RecyclerViewAdapterIngredient(getActivity(), mingredients,ids,name,mingredients2);inglist.setAdapter(ingadapter);
            }
            // androidwearcontent keeps the cleaned description before it is trimmed and the breaks
            // are converted.
            description=htmlremove.htmlcontentclearer(description);androidwearcontent=description;
            // The .r<br> form is replaced first. The general rule on the next line would otherwise
            // convert its tag and leave the .r, whereas here Mix.r<br> Bake becomes Mix., a blank
            // line, then Bake.
            description=description.substring(5);description=description.replace(".r<br> ", ".\n\n");
            // The spaced variant is replaced before the bare tag, so no paragraph starts with a
            // leftover space.
            description=description.replaceAll("<br> ", "\n\n");description=description.replaceAll("<br>", "\n\n");description=description.replaceAll("<br >", "\n\n");
            description=description.replaceAll("<BR>", "\n\n");description=description.replaceAll("<BR >", "\n\n");
            TextView textviewdir = rootView.findViewById(R.id.textView3);textviewdir.setText(description);textviewdir.setTypeface(itypeFace);
            b2.setImageResource(R.drawable.sharebtn);
            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {String ing=ingradiants.replaceAll("<br>","\n\n");Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,name+"\n_________________________________\n\n\n"+getActivity().getString(R.string.ingredients)+"\n_________________________________\n\n"+ing+"\n\n"+getActivity().getString(R.string.directions)+"\n_________________________________\n\n"+description+"\n_________________________________\n\n"+getActivity().getString(R.string.find_more)+" : https://play.google.com/store/apps/developer?id="+getActivity().getString(R.string.console));
                    startActivity(Intent.createChooser(sharingIntent,getActivity().getString(R.string.share_via)));}
            });
            ImageView header = rootView.findViewById(R.id.imgheader);
            // DiskCacheStrategy.ALL stores both the downloaded and the resized image, so the
            // preview below can reuse the download.
            Glide.with(getActivity()).load(mimageurl[0]).transition(withCrossFade()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(header);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogview = getActivity().getLayoutInflater().inflate(R.layout.image_preview, null);
                    ImageView dialogimg = dialogview.findViewById(R.id.dialog_imageview);
                    // The preview uses fitCenter, so the whole image is visible, unlike the
                    // cropped header.
                    Glide.with(getActivity()).load(mimageurl[0]).transition(withCrossFade()).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).into(dialogimg);
                    AlertDialog imgdialog = new AlertDialog.Builder(getActivity()).setView(dialogview).show();imgdialog.getWindow().setDimAmount(.4f);
                    imgdialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;imgdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            });
            TextView textviewname = rootView.findViewById(R.id.textviewname);
            textviewname.setText(name);textviewname.setTypeface(itypeFace, Typeface.NORMAL);
            // Any stored record for the current ids counts as a favorite, which picks the filled
            // icon.
            if(db.getrecipeCount(ids)>0)
            {b1.setBackgroundResource(R.drawable.favrg);}else{b1.setBackgroundResource(R.drawable.favr);}
            b1.setOnClickListener(new View.OnClickListener()
            {@Override public void onClick(View v) {if(db.getrecipeCount(ids)>0)
                    {b1.setBackgroundResource(R.drawable.favr);db.deleteContact(new Contact(Integer.parseInt(ids),"name","image","dur","ing","dir","ser","cal","nut"));}
                else{
                    // The snackbar action opens the favorites list in place of this fragment and
                    // adds it to the back stack under the tag favorites.
                    favsnackbar =Snackbar.make(v,getActivity().getString(R.string.favoriteadded),Snackbar.LENGTH_LONG).setAction(getActivity().getString(R.string.favviewall), new View.OnClickListener() {@Override public void onClick(View v) {FindPeopleFragment fragment = new FindPeopleFragment();FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);transaction.replace(R.id.frame_container, fragment,"favorites").addToBackStack("favorites").commit();}});
                    // The saved record holds the cleaned and processed text, not the raw server
                    // strings.
                    favsnackbar.show();b1.setBackgroundResource(R.drawable.favrg);db.addContact(new Contact(Integer.parseInt(ids),name,imageurl,tduration,ingradiants,description,servings,calories,nutritionalfacts));
                    SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    // ratevar drives the rating prompt. At 0 it never changes here, so prompts
                    // stay off. Otherwise each new favorite adds 1 and prompts on multiples of 3.
                    // For example, starting at 1, favorites move it to 2, then 3, and the next one
                    // prompts and stores 4.
                    Integer ratevar = preferences.getInt("ratevar", 0);
                    if(ratevar!=0) {
                    if((ratevar % 3) == 0) {ratevar=ratevar+1;SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();editor.putInt("ratevar", ratevar);editor.commit();
                        // Later leaves the counter as stored. Never and Rate now both store 0,
                        // which ends further prompts.
                        new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.love_using)).setMessage(getActivity().getString(R.string.enjoyed_using)+getActivity().getString(R.string.toolbarname)+getActivity().getString(R.string.would_you_rate)).setNeutralButton(getActivity().getString(R.string.later), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {}}).setNegativeButton(getActivity().getString(R.string.never), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();editor.putInt("ratevar", 0);editor.commit();}}).setPositiveButton(getActivity().getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();editor.putInt("ratevar", 0);editor.commit();Intent marketintent = new Intent(Intent.ACTION_VIEW);
                                // The store app link is tried first. If no activity handles it,
                                // the same details page is opened as a web address.
                                marketintent.setData(Uri.parse("market://details?id="+getActivity().getString(R.string.packagename)));if (!MyStartActivity(marketintent)) {marketintent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getString(R.string.packagename)));MyStartActivity(marketintent);}}}).show();}
                    else{ratevar=ratevar+1;SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putInt("ratevar",ratevar);editor.commit();}}
                }
                }
            });
        }catch (Exception e){

            // The guard covers a detached fragment, where getActivity returns null. The entry is
            // deleted so a response that failed to render is not replayed next time.
            if (getActivity() != null) {
                SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String address = "http://203.0.113.10/~appdata/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/todayspecial.php?lang=" + pref.getString("lang", "") + "&appname=" + getActivity().getString(R.string.appname) + "&catname=" + getActivity().getString(R.string.catname);
                Integer responsecount = db.getResponseCount(address);
                if(responsecount>0)
                {db.deleteResponse(address);}}

        }
    }

    /**
     * Downloads the response text on a background thread and then resolves it against the cache on
     * the main thread. Each instance can run only once, so every retry creates a new one.
     */
    public class GetData extends AsyncTask<String,Void,String> {
        protected String doInBackground(String... params) {

            BufferedReader br=null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // The body is decoded as UTF-8, and lines are appended without separators, which
                // leaves JSON content intact.
                br =new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream()),"UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // Every failure returns null, which onPostExecute treats as offline.
                return null;
            }catch (Exception e){
                return null;
            }
            finally{if (br != null) {try {br.close();} catch (Exception e) { }}
            }
        }
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try{
                // With no response, a cached copy has already been rendered by loadingPopup, so
                // the card is only revealed. Without a cache, the card is hidden and the error
                // dialog is shown.
                if(result==null)
                {
                    loadprogress.setVisibility(View.GONE);
                    cardholder.setVisibility(View.VISIBLE);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String address="http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/todayspecial.php?lang="+pref.getString("lang","")+"&appname="+getActivity().getString(R.string.appname)+"&catname="+getActivity().getString(R.string.catname);
                    Integer responsecount = db.getResponseCount(address);
                    if(responsecount==0)
                    {
                        cardholder.setVisibility(View.GONE);
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());Bundle bundle = new Bundle();bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_todayspecial", bundle);
                        LayoutInflater factory = LayoutInflater.from(getActivity());final View alerterrordialog = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView dditemtv1 = alerterrordialog.findViewById(R.id.item9);TextView dditemtv2 = alerterrordialog.findViewById(R.id.item10);
                        // The dialog cannot be dismissed by tapping outside it. Retry builds a new
                        // GetData with the same address and shows the spinner again. Exit finishes
                        // the activity, and cancel goes back.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(alerterrordialog).setPositiveButton(getActivity().getString(R.string.retry),new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {obj= new GetData();SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                String address="http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/todayspecial.php?lang="+pref.getString("lang","")+"&appname="+getActivity().getString(R.string.appname)+"&catname="+getActivity().getString(R.string.catname);
                                loadprogress.setVisibility(View.VISIBLE);obj.execute(address);}}).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {getActivity().finish();}}).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {getActivity().onBackPressed();}}).create();
                        conDialog.show();
                        // Both offline links pop this fragment first, then open favorites or the
                        // shopping list in its place, and close the dialog.
                        dditemtv1.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {getActivity().getSupportFragmentManager().popBackStack();FindPeopleFragment fragment = new FindPeopleFragment();FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);transaction.replace(R.id.frame_container, fragment,"favorites").addToBackStack("favorites").commit();try {conDialog.dismiss();
                            } catch (Exception e) {Log.e(e.getClass().getName(), e.getMessage(), e);}} });
                        dditemtv2.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v){
                                getActivity().getSupportFragmentManager().popBackStack();ShoppinglistFragment fragment = new ShoppinglistFragment();FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);transaction.replace(R.id.frame_container, fragment,"shoppinglist").addToBackStack("shoppinglist").commit();
                                try {conDialog.dismiss();
                                } catch (Exception e) {Log.e(e.getClass().getName(), e.getMessage(), e);}} });}
                }
                else{SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);String address="http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/todayspecial.php?lang="+pref.getString("lang","")+"&appname="+getActivity().getString(R.string.appname)+"&catname="+getActivity().getString(R.string.catname);Integer responsecount = db.getResponseCount(address);
                    // When a cache exists, the screen already shows it. If the fresh text differs,
                    // an indefinite snackbar offers to reload by replacing this fragment with a
                    // new instance. The old entry is then deleted so that addoffline stores the
                    // fresh copy in its place.
                    if(responsecount>0)
                    {String resp=db.getResponse(address);if(!resp.equals(result)){refreshsnackbar=Snackbar.make(rootView,getActivity().getString(R.string.new_content),Snackbar.LENGTH_INDEFINITE).setAction(getActivity().getString(R.string.refresh),new View.OnClickListener() {@Override public void onClick(View v) {getActivity().getSupportFragmentManager().popBackStack();CommunityFragment fragment = new CommunityFragment();FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);transaction.replace(R.id.frame_container, fragment,"todayspecial").addToBackStack("todayspecial").commit();}});refreshsnackbar.show();}db.deleteResponse(address);}
                    else if(responsecount==0){asyncprocess(result);resultcode();}
                    // Both branches end by storing the latest response, so the next visit first
                    // replays this copy.
                    db.addoffline(new Contact(address,result));}
            }catch (Exception e){
                // A failure while resolving the result logs an event and drops the cache entry, so
                // the next visit does not replay it.
                if (getActivity() != null) {mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", bundle);
                    SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String address="http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/todayspecial.php?lang="+pref.getString("lang","")+"&appname="+getActivity().getString(R.string.appname)+"&catname="+getActivity().getString(R.string.catname);
                Integer responsecount = db.getResponseCount(address);
                if(responsecount>0) {db.deleteResponse(address);}
                }}
        }

    }

    @Override
    public void onStop() {
        // The snackbars are dismissed here so they do not stay on screen over the next fragment.
        if(refreshsnackbar!=null)
        {refreshsnackbar.dismiss();}
        if(favsnackbar!=null)
        {favsnackbar.dismiss();}
        super.onStop(); }

    @Override
    public void onDestroy() {
        // Cancelling with interrupt stops a running fetch. AsyncTask then skips onPostExecute, so
        // no callback touches views that are being torn down.
        if(obj!=null)
        {obj.cancel(true);}
        if(loadprogress!=null)
        {loadprogress.setVisibility(View.GONE);}
        // Detaching the adapter releases the list's hold on it when the fragment is destroyed.
        if(ingadapter!=null)
        {inglist.setAdapter(null);}
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();}

    /**
     * Returns false when no installed activity handles the intent, which lets the rating flow fall
     * back to the web address.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {startActivity(aIntent);return true;}
        catch (ActivityNotFoundException e)
        {return false;}
    }

    private static String[] getFeedbackEmailAddress() {return new String[]{"feedback@mail.example"};}
}
