/*
 * Shows one recipe from the user's own collection. It downloads the recipe as JSON by the id
 * passed in the arguments, fills the fragment's string fields from it and builds the detail
 * screen: ingredient list, directions, nutrition and font dialogs, sharing, and edit and delete
 * actions. onActivityCreated prepares ads, views and fonts and then starts GetData, whose
 * background step parses into the shared fields and whose main-thread step renders them.
 * Successful responses are stored through DatabaseHandler, keyed by the request URL. When a
 * download fails, that cached copy is re-parsed through one_recipe_info, or an offline dialog
 * appears if none exists. GetData2 sends the delete request and returns to the recipe list, and
 * onDestroy cancels either task.
 */
package com.welsabex.lunchrecipes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRecipedetailFragment extends Fragment {
    /**
     * The recipe fields below are filled by the parsing loop in GetData or one_recipe_info. Each
     * is reset to an empty string, then has the value from every element of the response's data
     * array appended. With one element they hold that recipe's values; with several, the values
     * run together with no separator.
     */
    String servings;
    String calories;
    /**
     * Created in onActivityCreated before the download starts, and used in onPostExecute to strip
     * markup from the name, ingredients and description before they are displayed.
     */
    Htmlencodingcleaner htmlremove;
    String nutritionalfacts;
    CardView cardholder;
    /**
     * Static, so both fonts are shared by every instance of this fragment. They are reloaded on
     * each onActivityCreated and read later by onPostExecute and by the dialog listeners it
     * installs.
     */
    private static Typeface typeFace,itypeFace;
    /**
     * Assigned only when the ingredient list is rendered; onDestroy checks it to decide whether
     * the list's adapter needs detaching.
     */
    RecyclerViewAdapterIngredient ingadapter;
    private LinearLayoutManager  inglLayout;
    RecyclerView inglist;
    View rootView;
    String language;
    DatabaseHandler db;
    ProgressBar loadprogress;
    /**
     * Recipe id taken from the fragment arguments. It forms part of the load URL, the cache key,
     * the delete URL and the argument handed to the edit screen.
     */
    String rqstid;
    ImageView shareButton,imgheader;
    String tduration;
    String description;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by splitting name and imageurl on the literal xstream. Only element 0 of mimageurl is
     * read, for the header image. For an empty string, split returns one empty element, so index 0
     * still exists.
     */
    String [] mname, mimageurl;
    String ingradiants;
    /**
     * Ingredient and description text after markup removal, still in their marker-delimited form,
     * with the leading marker put back on the ingredient copy; both are assigned in onPostExecute.
     */
    String androidwearcontent, androidwearcontent1;
    String imageurl,name,ids;
    private ImageView btnwear;
    private TextView addwear, addshare;
    /**
     * The current load task. An AsyncTask can execute only once, so the retry button stores a
     * fresh GetData here, and onDestroy cancels whichever one is stored.
     */
    GetData obj;
    /**
     * Delete request task, kept so onDestroy can cancel it; each tap on the delete button replaces
     * it with a new task.
     */
    GetData2 deleteTask;
    Button editrecipe,deleterecipe;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is stored because every view lookup in onActivityCreated, in both
        // tasks and in the listeners goes through rootView.
        rootView = inflater.inflate(R.layout.fragment_detailsmyrecipe, container, false);
        return rootView;
    }

    /**
     * Does all setup after the host activity exists: analytics, toolbar state, the ad, view
     * lookups and fonts. Only then does it start the recipe download, so the views and fonts that
     * onPostExecute reads are already assigned. The host must be MainActivity, because the action
     * bar and static members are reached through that class.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
      // Obtain the FirebaseAnalytics instance.
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
      //My Recipes Details
      Bundle bundle = new Bundle();
      // Logs a myrecipedetail analytics event each time this screen is set up.
      bundle.putString("special", "special");
      mFirebaseAnalytics.logEvent("myrecipedetail", bundle);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Static members of MainActivity are changed directly: the selection is set with false as
        // its second argument, and the search view is hidden while this screen is shown.
        MainActivity.result.setSelection(6L, false);
        MainActivity.search.setVisibility(View.GONE);

        htmlremove = new Htmlencodingcleaner();

        final AdView adView = (AdView)rootView.findViewById(R.id.adViewdetail);
        final AdRequest adRequest2;
        // The banner starts hidden, and only the onAdLoaded callback below makes it visible.
        // Premium users and failed loads therefore never see an empty ad slot.
        adView.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A stored premiumuser value of 0, which is also the default when nothing is stored, means
        // ads are requested; any other value skips the whole ad block.
        Integer premiumuser = sharedPreferences.getInt("premiumuser",0);

        if(premiumuser==0)
        {
            // A termsaccept value of 2 adds the AdMob network extra npa=1, which asks for
            // non-personalized ads. Any other value, including the default 0, sends a plain
            // request.
            Integer termsaccept = sharedPreferences.getInt("termsaccept",0);
            if(termsaccept==2)
            {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest2 = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            else
            {
                adRequest2 = new AdRequest.Builder().build();
            }
            // The listener is attached after loadAd. Load results arrive later through callbacks,
            // and only a successful load changes the banner's visibility.
            adView.loadAd(adRequest2);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        imgheader = rootView.findViewById(R.id.imgheader);
        loadprogress = rootView.findViewById(R.id.progressBarCircularIndetermininatedetail);

        cardholder = rootView.findViewById(R.id.cardholder);

        // The database handler also serves as a response cache keyed by the full request URL. It
        // is read when the network fetch fails and rewritten after each successful one.
        db = new DatabaseHandler(getActivity());

        shareButton =rootView. findViewById(R.id.sharebutton);
        btnwear = rootView.findViewById(R.id.btnwear);
        addwear =rootView.findViewById(R.id.addwear);
        addshare =rootView.findViewById(R.id.addshare);
        editrecipe = rootView.findViewById(R.id.recipeedit);
        deleterecipe = rootView.findViewById(R.id.recipedelete);

        LinearLayout linwear = rootView.findViewById(R.id.linwear);

        // Fonts are loaded before loadingPopup starts the task, so they are ready when
        // onPostExecute applies them.
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        itypeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);

        // Opens a dialog that only inflates the unit chart layout; no buttons or actions are set
        // on it.
        linwear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogView = inflater.inflate(R.layout.dialogbox_unitchart, null);
                dialogBuilder.setView(dialogView);

                dialogBuilder.show();
            }
        });

        // The caller must pass arguments holding ids. With no arguments, getArguments() returns
        // null and this line throws.
        rqstid = getArguments().getString("ids");

        // Called last so that every field the task's result handling touches is assigned before
        // the download can complete.
        loadingPopup();

    }

    /**
     * Starts the first download. The URL built here is rebuilt character for character wherever
     * the cache is read or written and in the retry button. Any change to its format has to be
     * made in every one of those places, or cached responses will no longer be found.
     */
    private void loadingPopup()
    {
            obj = new GetData();
            String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid;
            obj.execute(url);
    }

    /**
     * Cancels any running load or delete task with interruption. When cancellation happens before
     * a task finishes, AsyncTask calls onCancelled instead of onPostExecute, so that task's result
     * handling is skipped.
     */
    @Override
    public void onDestroy() {
        try {
            if(obj!=null) {
                obj.cancel(true);
            }
            if(deleteTask!=null) {
                deleteTask.cancel(true);
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }

        // Relies on loadprogress having been assigned in onActivityCreated.
        loadprogress.setVisibility(View.INVISIBLE);
        // The adapter is detached only when one was created, because inglist itself is looked up
        // only when ingredients are rendered.
        if(ingadapter!=null)
            inglist.setAdapter(null);

        ((MainActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));

        super.onDestroy();
    }

    /**
     * EXTRA_EMAIL expects a String array, so the single address is wrapped in a one-element array.
     */
    private static String[] getFeedbackEmailAddress() {
        String emailAddress = "feedback@app.example";
        return new String[]{emailAddress};
    }

    /**
     * Downloads and parses the recipe on a background thread, writing straight into the fragment's
     * fields, then renders them on the main thread. A null result from the background step tells
     * onPostExecute to fall back to the cache.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            BufferedReader bufferedReader = null;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                // HttpURLConnection's getInputStream throws an IOException for HTTP error
                // statuses, so a server error takes the same null path as a dropped connection.
                InputStream stream = new BufferedInputStream(con.getInputStream());
                bufferedReader = new BufferedReader(
                        new InputStreamReader(stream, "UTF-8"));

                StringBuffer buffer = new StringBuffer("");
                String line = "";

                // readLine drops line terminators, so the body is rebuilt as one string without
                // newlines, which the JSON parser does not need.
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();
                // The response must be an object holding a data array. A missing key, or a
                // non-string value cast to String in any element, throws; the exception is caught
                // below and the task returns null.
                JSONObject parentObject = new JSONObject(finalJson);
                JSONArray parentArray = parentObject.getJSONArray("data");
                // Fields are cleared before the loop so the appends start from empty. They are
                // written on the background thread and read in onPostExecute, which AsyncTask runs
                // after this method returns.
                ids = "";
                name = "";
                imageurl = "";
                description = "";
                ingradiants = "";
                tduration = "";
                servings = "";
                calories = "";
                nutritionalfacts = "";
                language="";

                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);

                    ids += (String) finalObject.get("id");
                    name += (String) finalObject.get("name");
                    imageurl += (String) finalObject.get("imageurl");
                    description += (String) finalObject.get("description");
                    ingradiants += (String) finalObject.get("ingradiants");
                    tduration += (String) finalObject.get("tduration");
                    servings += (String) finalObject.get("servings");
                    calories += (String) finalObject.get("calories");
                    nutritionalfacts += (String) finalObject.get("nutritionalfacts");
                    language += (String) finalObject.get("ln");
                }

                // Wrapping with the five-character marker lets later code strip the front with
                // substring(5) and gives the split a trailing entry. Example: a<br>b becomes <br>
                // a<br>b<br> , which split on <br> yields four parts: an empty string, " a", "b"
                // and " ".
                ingradiants = "<br> "+ ingradiants+"<br> ";
                description = "<br> "+ description+"<br> ";

                // Rewrites size tokens in the image address so a larger image is requested.
                // width=266 and height=182 in query form, and w_266 and h_182 in path form, become
                // the 615 and 460 values. replaceAll reads its first argument as a regular
                // expression, and these tokens contain no special characters.
                imageurl= imageurl.replaceAll("width=266","width=615");
                imageurl= imageurl.replaceAll("height=182","height=460");

                imageurl= imageurl.replaceAll("w_266","w_615");
                imageurl= imageurl.replaceAll("h_182","h_460");

                // The raw text is returned rather than the parsed fields, so onPostExecute can
                // store it in the cache for later re-parsing.
                return finalJson;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(e.getClass().getName(), "Failed to parse recipe detail response", e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {

                    }
                }
            }
            // null is the fallback signal. The fields may be left partly filled at this point,
            // which is why the cache path re-parses the stored copy into them.
            return null;
        }

        /**
         * Runs on the main thread with the raw response or null, and has three outcomes. It
         * renders from the cache when the fetch failed and a cached copy exists, shows the offline
         * dialog when neither is available, or refreshes the cache and renders the fresh data. Any
         * exception thrown while rendering is caught at the end and turned into a pre-filled
         * email.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // The spinner is hidden and the card shown before branching, so every outcome starts
            // from the same visible state; the branch with no cached copy hides the card again.
            loadprogress.setVisibility(View.INVISIBLE);
            cardholder.setVisibility(View.VISIBLE);


            try {

                if (result == null) {


                    // getResponseCount tells whether a cached response exists under this exact URL
                    // key.
                    Integer mcount = db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid);
                    if(mcount>0)
                    {
                        String row = db.getResponse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid);

                        // Re-parses the cached JSON into the same fields, overwriting whatever the
                        // failed fetch left in them. Parse errors inside are swallowed, so
                        // rendering continues with whatever values were set.
                        one_recipe_info(row);

                        // Markup is stripped before the name is used as the toolbar title, split
                        // into mname and later reused as the share heading and the title text.
                        name = htmlremove.htmlcontentclearer(name);
                        ((MainActivity)getActivity()).getSupportActionBar().setTitle(name);
                        mname = name.split("xstream");
                        mimageurl = imageurl.split("xstream");

                        btnwear.setImageResource(R.drawable.ic_watch);

                        addwear.setText(getActivity().getString(R.string.getonwatch));
                        addwear.setTypeface(itypeFace);

                        addshare.setText(getActivity().getString(R.string.sharerecipe));
                        addshare.setTypeface(itypeFace);

                        //Get Servings size
                        TextView des = (TextView)rootView.findViewById(R.id.sertext);
                        // Servings and calories are shown exactly as received, without markup
                        // cleaning.
                        des.setText(servings);
                        des.setTypeface(itypeFace);

                        TextView des1 = (TextView)rootView.findViewById(R.id.caltext);
                        des1.setText(calories);
                        des1.setTypeface(itypeFace);
                        //Get Servings size ends here
                        TextView ServesTxt = (TextView)rootView.findViewById(R.id.sertext2);
                        ServesTxt.setText(getActivity().getString(R.string.servings));
                        ServesTxt.setTypeface(itypeFace);
                        TextView CalTxt = (TextView)rootView.findViewById(R.id.caltext2);
                        CalTxt.setText(getActivity().getString(R.string.calories));
                        CalTxt.setTypeface(itypeFace);

                        ImageView imgser =(ImageView)rootView.findViewById(R.id.imageView1);
                        imgser.setImageResource(R.drawable.calory);

                        ImageView imgcal =(ImageView)rootView.findViewById(R.id.imageView2);
                        imgcal.setImageResource(R.drawable.serves);

                        // The nutrition dialog reads eight entries from this split, in a fixed
                        // order: total fat, saturated fat, cholesterol, sodium, total
                        // carbohydrate, dietary fiber, sugars and protein. The array is final so
                        // the click listener can capture it.
                        final String [] nutritionalfactstr = nutritionalfacts.split("<br>");

                        LinearLayout linker = (LinearLayout)rootView.findViewById(R.id.nutfacts);
                        linker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_alertbox);

                                TextView nutrifacts = dialog.findViewById(R.id.nutdialoghead);
                                nutrifacts.setText(getActivity().getString(R.string.nutrifacts));

                                // A transparent window background lets the custom layout's own
                                // background show instead of the default dialog frame.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                // If the facts string has fewer than eight segments, the first
                                // missing index throws ArrayIndexOutOfBoundsException. The empty
                                // catch stops filling at that row, later rows keep their layout
                                // text, and the dialog is still shown.
                                try
                                {
                                    TextView item1= (TextView)dialog.findViewById(R.id.item1);
                                    item1.setTypeface(itypeFace);
                                    item1.setText(getActivity().getString(R.string.totalfat));

                                    TextView titem1= (TextView)dialog.findViewById(R.id.titem1);
                                    titem1.setTypeface(itypeFace);
                                    titem1.setText(nutritionalfactstr[0]);

                                    TextView item2= (TextView)dialog.findViewById(R.id.item2);
                                    item2.setTypeface(itypeFace);
                                    item2.setText(getActivity().getString(R.string.saturatedfat));

                                    TextView titem2= (TextView)dialog.findViewById(R.id.titem2);
                                    titem2.setText(nutritionalfactstr[1]);
                                    titem2.setTypeface(itypeFace);

                                    TextView item3= (TextView)dialog.findViewById(R.id.item3);
                                    item3.setTypeface(itypeFace);
                                    item3.setText(getActivity().getString(R.string.cholesterol));

                                    TextView titem3= (TextView)dialog.findViewById(R.id.titem3);
                                    titem3.setText(nutritionalfactstr[2]);
                                    titem3.setTypeface(itypeFace);

                                    TextView item4= (TextView)dialog.findViewById(R.id.item4);
                                    item4.setTypeface(itypeFace);
                                    item4.setText(getActivity().getString(R.string.sodium));

                                    TextView titem4= (TextView)dialog.findViewById(R.id.titem4);
                                    titem4.setText(nutritionalfactstr[3]);
                                    titem4.setTypeface(itypeFace);

                                    TextView item5= (TextView)dialog.findViewById(R.id.item5);
                                    item5.setTypeface(itypeFace);
                                    item5.setText(getActivity().getString(R.string.totalcarbo));

                                    TextView titem5= (TextView)dialog.findViewById(R.id.titem5);
                                    titem5.setText(nutritionalfactstr[4]);
                                    titem5.setTypeface(itypeFace);

                                    TextView item6= (TextView)dialog.findViewById(R.id.item6);
                                    item6.setTypeface(itypeFace);
                                    item6.setText(getActivity().getString(R.string.dietaryfiber));

                                    TextView titem6= (TextView)dialog.findViewById(R.id.titem6);
                                    titem6.setText(nutritionalfactstr[5]);
                                    titem6.setTypeface(itypeFace);

                                    TextView item7= (TextView)dialog.findViewById(R.id.item7);
                                    item7.setTypeface(itypeFace);
                                    item7.setText(getActivity().getString(R.string.sugars));

                                    TextView titem7= (TextView)dialog.findViewById(R.id.titem7);
                                    titem7.setText(nutritionalfactstr[6]);
                                    titem7.setTypeface(itypeFace);

                                    TextView item8= (TextView)dialog.findViewById(R.id.item8);
                                    item8.setTypeface(itypeFace);
                                    item8.setText(getActivity().getString(R.string.protein));

                                    TextView titem8= (TextView)dialog.findViewById(R.id.titem8);
                                    titem8.setText(nutritionalfactstr[7]);
                                    titem8.setTypeface(itypeFace);

                                } catch (Exception e) {
                                }
                                dialog.show();
                            }
                        });


                        LinearLayout getdir = (LinearLayout)rootView.findViewById(R.id.inghead);

                        TextView getdirName = (TextView)rootView.findViewById(R.id.textView4);
                        getdirName.setText(getActivity().getString(R.string.ingredients));
                        getdirName.setTypeface(typeFace);

                        TextView ingcount = (TextView)rootView.findViewById(R.id.ingcount);

                        // The count is taken from the wrapped string before the tag variants are
                        // normalized below, so only lowercase <br> separates entries here. For
                        // English, a<br>b wrapped as <br> a<br>b<br>  splits into 4 parts, and 4 -
                        // 2 shows 2. Other languages subtract 1 from the part count.
                        String[] myingvalues = ingradiants.split("<br>");
                        if(language.equals("en")) {
                            ingcount.setText(myingvalues.length - 2 + "\n" + getActivity().getString(R.string.ingcount));
                        }
                        else
                        {
                            ingcount.setText(myingvalues.length - 1 + "\n" + getActivity().getString(R.string.ingcount));
                        }
                        ingcount.setTypeface(typeFace);

                        TextView getdirName1 = (TextView)rootView.findViewById(R.id.textView5);
                        getdirName1.setText(getActivity().getString(R.string.directions));
                        getdirName1.setTypeface(typeFace);

                        LinearLayout getdirlin = (LinearLayout)rootView.findViewById(R.id.dirhead);

                        ImageView fontimg = (ImageView)rootView.findViewById(R.id.fontimg);
                        fontimg.setImageResource(R.drawable.fontchan);

                        TextView font = (TextView)rootView.findViewById(R.id.fsize);
                        font.setText(getActivity().getString(R.string.fontsize));
                        font.setTypeface(typeFace);

                        LinearLayout fontlin = (LinearLayout)rootView.findViewById(R.id.fontlin);

                        // The font dialog is pinned to the bottom at full width with background
                        // dimming turned off, so the directions text stays visible while the
                        // slider changes its size.
                        fontlin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.fontchange);

                                Window win = dialog.getWindow();
                                WindowManager.LayoutParams winParams = win.getAttributes();
                                winParams.gravity = Gravity.BOTTOM;
                                winParams.width= WindowManager.LayoutParams.MATCH_PARENT;
                                // Clears only the FLAG_DIM_BEHIND bit and leaves every other
                                // window flag as it was.
                                winParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                win.setAttributes(winParams);

                                SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.your_dialog_seekbar);

                                // setProgress runs before setMax, while the default maximum of 100
                                // still applies, so 14 is accepted; the range then becomes 0 to
                                // 24. Because the listener is attached afterwards, this starting
                                // value neither resizes the text nor fills the df label. The
                                // chosen size is not stored, so each opening starts the slider at
                                // 14.
                                seekbar.setProgress(14); // sets seekbar level
                                seekbar.incrementProgressBy(1); // will increment when increase and decrease
                                seekbar.setMax(24); // set max progress of seekbar

                                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    int topsize;
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }
                                    // The progress value is used directly as a size in scaled
                                    // pixels for the directions text: moving the slider to 18 sets
                                    // 18sp, and 0 gives text of size zero.
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                        TextView viewprogress = dialog.findViewById(R.id.df);
                                        viewprogress.setText(String.valueOf(progress));

                                        TextView dirtxt = (TextView)rootView.findViewById(R.id.textView3);
                                        dirtxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,progress);
                                    }
                                });

                                dialog.show();

                            }
                        });

                        // The duration line is filled only when a duration was received; otherwise
                        // the layout's own text stays.
                        if(!tduration.equals("")) {
                            TextView pretime = (TextView) rootView.findViewById(R.id.textView1);
                            pretime.setText(tduration.toUpperCase());
                            pretime.setTypeface(itypeFace, Typeface.BOLD);
                        }

                        // English ingredients are split on lowercase <br> markers as they are.
                        // Other languages first normalize the spaced and uppercase variants to
                        // <br>.
                        if(language.equals("en")) {

                            // substring(5) drops the leading marker and space added during
                            // parsing. Example, if the cleaner keeps the markers: <br> a<br> b<br>
                            // becomes a<br> b<br> , then a<br>b<br> after the replace. That splits
                            // into a and b, because split discards trailing empty strings.
                            ingradiants = ingradiants.substring(5);
                            ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                            // The wearable copy keeps the markers and gets the leading marker
                            // back.
                            androidwearcontent1 = "<br> "+ingradiants;

                            ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                            final String separator = "<br>";
                            final String[] myarray = ingradiants.split(separator);
                            // Two separate arrays with identical contents are built and passed to
                            // the adapter, together with the recipe ids and name.
                            final String [] secondarray = ingradiants.split(separator);

                            inglist = (RecyclerView)rootView.findViewById(R.id.inglist);

                            inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                            inglist.setLayoutManager(inglLayout);

                            ingadapter = new RecyclerViewAdapterIngredient(getActivity(), myarray,ids,name,secondarray);
                            inglist.setAdapter(ingadapter);

                        }else{

                            ingradiants = ingradiants.replaceAll("<br >", "<br>");
                            ingradiants = ingradiants.replaceAll("<BR>", "<br>");
                            ingradiants = ingradiants.replaceAll("<BR >", "<br>");

                            ingradiants = ingradiants.substring(5);
                            ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                            androidwearcontent1 = "<br> "+ingradiants;

                            // The added space changes how the end is split. The closing marker and
                            // its space, followed by this extra space, turn into <br> with one
                            // space left over, so the last element is a single space instead of
                            // being dropped as empty.
                            ingradiants = ingradiants+" ";
                            ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                            final String separator = "<br>";
                            final String[] myarray = ingradiants.split(separator);
                            final String [] secondarray = ingradiants.split(separator);

                            inglist = (RecyclerView)rootView.findViewById(R.id.inglist);
                            inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            inglist.setLayoutManager(inglLayout);

                            ingadapter = new RecyclerViewAdapterIngredient(getActivity(), myarray,ids,name,secondarray);
                            inglist.setAdapter(ingadapter);

                        }

                        // Markup is stripped first, and the wearable copy is taken before
                        // substring(5) removes the leading marker.
                        description = htmlremove.htmlcontentclearer(description);
                        androidwearcontent = description;

                        TextView dirtxt = (TextView)rootView.findViewById(R.id.textView3);
                        description = description.substring(5);
                        // The literal .r<br>  sequence is turned into a sentence end first,
                        // because the next rule would otherwise consume its marker and leave the
                        // .r in place. The remaining rules turn each break form into a blank line,
                        // spaced forms before bare ones. So Mix.<br> Bake.<br>  ends as Mix., a
                        // blank line, Bake. and a trailing blank line.
                        description = description.replace(".r<br> ", ".\n\n");
                        description = description.replaceAll("<br> ", "\n\n");

                        description = description.replaceAll("<br>", "\n\n");
                        description = description.replaceAll("<br >", "\n\n");

                        description = description.replaceAll("<BR>", "\n\n");
                        description = description.replaceAll("<BR >", "\n\n");

                        dirtxt.setText(description);
                        dirtxt.setTypeface(itypeFace);

                        shareButton.setImageResource(R.drawable.sharebtn);

                        // The share text is built at click time from the current fields. It uses
                        // the ingredient string in its final <br>-separated form and the
                        // description already converted to blank lines.
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String ingreds = ingradiants.replaceAll("<br>","\n\n");

                                Intent share = new Intent(Intent.ACTION_SEND);

                                share.setType("text/plain");

                                share.putExtra(Intent.EXTRA_TEXT, name+"\n_________________________________\n\n\n"+getActivity().getString(R.string.ingredients) +"\n_________________________________\n\n"+ ingreds+"\n\n"+getActivity().getString(R.string.directions)+ "\n_________________________________\n\n" + description+ "\n_________________________________\n\n"+getActivity().getString(R.string.find_more)+" : https://play.google.com/store/apps/developer?id="+getActivity().getString(R.string.console)  );

                                startActivity(Intent.createChooser(share, getActivity().getString(R.string.share_via)));
                            }
                        });

                        ImageView btn1 = (ImageView)rootView.findViewById(R.id.imgheader);
                        // Glide loads the first image address into the header with a cross-fade
                        // and centre crop; DiskCacheStrategy.ALL keeps both the original and the
                        // resized image on disk.
                        Glide.with(getActivity()).load(mimageurl[0]).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(btn1);

                        final TextView rectitle = rootView.findViewById(R.id.textviewname);
                        rectitle.setText(name);
                        rectitle.setTypeface(itypeFace, Typeface.NORMAL);

                    }
                    else {

                        // With neither a network result nor a cached copy, the card is hidden and
                        // an event is logged under a connection-error name.
                        cardholder.setVisibility(View.INVISIBLE);

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_todayspecial", bundle2);

                        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
                        View beginview = inflater2.inflate(R.layout.custom_offline_alertbox, null);

                        TextView viewgridst = beginview.findViewById(R.id.item9);
                        TextView viewgridmr = beginview.findViewById(R.id.item10);

                        // setCancelable(false) means back presses and outside taps do not close
                        // this dialog. One of its three buttons, or one of the two links in its
                        // layout, must be used.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(beginview)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A new task is created because an AsyncTask instance can
                                        // run only once. Storing it in obj lets onDestroy cancel
                                        // the retry as well.
                                        obj = new GetData();
                                        String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid;
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj.execute(url);
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Exit finishes the whole activity, while the Cancel
                                        // button below only performs a back press.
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

                        viewgridst.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The current back-stack entry is popped before the new fragment
                                // is added, so this screen is replaced rather than kept
                                // underneath. The pop and the transaction are both queued and run
                                // in call order.
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment fragment2 = new FindPeopleFragment();
                                FragmentTransaction tx2 = getActivity().getSupportFragmentManager().beginTransaction();
                                tx2.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                tx2.replace(R.id.frame_container, fragment2,"favorites").addToBackStack("favorites").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                        viewgridmr.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Same navigation as the link above, but to the shopping list
                                // under its own tag.
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment fragment2 = new ShoppinglistFragment();
                                FragmentTransaction tx2 = getActivity().getSupportFragmentManager().beginTransaction();
                                tx2.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                tx2.replace(R.id.frame_container, fragment2,"shoppinglist").addToBackStack("shoppinglist").commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    //err ends here
                    }
                }
                else {
                    // On success the cached copy is replaced: any existing row for this URL is
                    // deleted first, then the new response is added, so the cache holds one
                    // current entry per URL.
                    Integer mcount = db.getResponseCount("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid);
                    if(mcount>0)
                    {
                        db.deleteResponse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid);
                    }
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid, result));

                    // From here the screen is rendered as in the cache branch. The one difference
                    // is that the edit and delete buttons receive click listeners from this class
                    // only in this branch.
                    name = htmlremove.htmlcontentclearer(name);

                    ((MainActivity)getActivity()).getSupportActionBar().setTitle(name);
                    mname = name.split("xstream");
                    mimageurl = imageurl.split("xstream");

                    btnwear.setImageResource(R.drawable.ic_watch);

                    addwear.setText(getActivity().getString(R.string.getonwatch));
                    addwear.setTypeface(itypeFace);

                    addshare.setText(getActivity().getString(R.string.sharerecipe));
                    addshare.setTypeface(itypeFace);

                    //Get Servings size
                    TextView des = (TextView)rootView.findViewById(R.id.sertext);
                    des.setText(servings);
                    des.setTypeface(itypeFace);

                    TextView des1 = (TextView)rootView.findViewById(R.id.caltext);
                    des1.setText(calories);
                    des1.setTypeface(itypeFace);
                    //Get Servings size ends here
                    TextView ServesTxt = (TextView)rootView.findViewById(R.id.sertext2);
                    ServesTxt.setText(getActivity().getString(R.string.servings));
                    ServesTxt.setTypeface(itypeFace);
                    TextView CalTxt = (TextView)rootView.findViewById(R.id.caltext2);
                    CalTxt.setText(getActivity().getString(R.string.calories));
                    CalTxt.setTypeface(itypeFace);

                    ImageView imgser =(ImageView)rootView.findViewById(R.id.imageView1);
                    imgser.setImageResource(R.drawable.calory);

                    ImageView imgcal =(ImageView)rootView.findViewById(R.id.imageView2);
                    imgcal.setImageResource(R.drawable.serves);

                    final String [] nutritionalfactstr = nutritionalfacts.split("<br>");

                    editrecipe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit screen receives the recipe id under the key id, which
                            // differs from the ids key this fragment reads.
                            Fragment fragment = new AddRecipeFragment();
                            Bundle args = new Bundle();
                            args.putString("id", rqstid);
                            fragment.setArguments(args);
                            FragmentTransaction tx2 = getActivity().getSupportFragmentManager().beginTransaction();
                            tx2.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            tx2.replace(R.id.frame_container, fragment,"gridpage").addToBackStack("gridpage").commit();
                        }
                    });

                    deleterecipe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored email, empty if none, is URL-encoded because it is
                            // appended as a query parameter. Each tap starts a new delete task and
                            // replaces the stored reference.
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                            String user = sharedPreferences.getString("email", "");

                            deleteTask = new GetData2();
                            String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/deleterecipe.php?id=" + rqstid + "&email=" + Uri.encode(user);
                            deleteTask.execute(url);
                        }
                    });

                    LinearLayout linker = (LinearLayout)rootView.findViewById(R.id.nutfacts);
                    linker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_alertbox);

                            TextView nutrifacts = dialog.findViewById(R.id.nutdialoghead);
                            nutrifacts.setText(getActivity().getString(R.string.nutrifacts));

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            try
                            {
                                TextView item1= (TextView)dialog.findViewById(R.id.item1);
                                item1.setTypeface(itypeFace);
                                item1.setText(getActivity().getString(R.string.totalfat));

                                TextView titem1= (TextView)dialog.findViewById(R.id.titem1);
                                titem1.setTypeface(itypeFace);
                                titem1.setText(nutritionalfactstr[0]);

                                TextView item2= (TextView)dialog.findViewById(R.id.item2);
                                item2.setTypeface(itypeFace);
                                item2.setText(getActivity().getString(R.string.saturatedfat));

                                TextView  titem2= (TextView)dialog.findViewById(R.id.titem2);
                                titem2.setText(nutritionalfactstr[1]);
                                titem2.setTypeface(itypeFace);

                                TextView item3= (TextView)dialog.findViewById(R.id.item3);
                                item3.setTypeface(itypeFace);
                                item3.setText(getActivity().getString(R.string.cholesterol));

                                TextView titem3= (TextView)dialog.findViewById(R.id.titem3);
                                titem3.setText(nutritionalfactstr[2]);
                                titem3.setTypeface(itypeFace);

                                TextView item4= (TextView)dialog.findViewById(R.id.item4);
                                item4.setTypeface(itypeFace);
                                item4.setText(getActivity().getString(R.string.sodium));

                                TextView titem4= (TextView)dialog.findViewById(R.id.titem4);
                                titem4.setText(nutritionalfactstr[3]);
                                titem4.setTypeface(itypeFace);


                                TextView item5= (TextView)dialog.findViewById(R.id.item5);
                                item5.setTypeface(itypeFace);
                                item5.setText(getActivity().getString(R.string.totalcarbo));

                                TextView titem5= (TextView)dialog.findViewById(R.id.titem5);
                                titem5.setText(nutritionalfactstr[4]);
                                titem5.setTypeface(itypeFace);

                                TextView item6= (TextView)dialog.findViewById(R.id.item6);
                                item6.setTypeface(itypeFace);
                                item6.setText(getActivity().getString(R.string.dietaryfiber));

                                TextView titem6= (TextView)dialog.findViewById(R.id.titem6);
                                titem6.setText(nutritionalfactstr[5]);
                                titem6.setTypeface(itypeFace);

                                TextView item7= (TextView)dialog.findViewById(R.id.item7);
                                item7.setTypeface(itypeFace);
                                item7.setText(getActivity().getString(R.string.sugars));

                                TextView titem7= (TextView)dialog.findViewById(R.id.titem7);
                                titem7.setText(nutritionalfactstr[6]);
                                titem7.setTypeface(itypeFace);

                                TextView item8= (TextView)dialog.findViewById(R.id.item8);
                                item8.setTypeface(itypeFace);
                                item8.setText(getActivity().getString(R.string.protein));

                                TextView titem8= (TextView)dialog.findViewById(R.id.titem8);
                                titem8.setText(nutritionalfactstr[7]);
                                titem8.setTypeface(itypeFace);
                            } catch (Exception e) {
                            }
                            dialog.show();
                        }
                    });


                    LinearLayout getdir = (LinearLayout)rootView.findViewById(R.id.inghead);

                    TextView getdirName = (TextView)rootView.findViewById(R.id.textView4);
                    getdirName.setText(getActivity().getString(R.string.ingredients));
                    getdirName.setTypeface(typeFace);

                    TextView ingcount = (TextView)rootView.findViewById(R.id.ingcount);

                    String[] myingvalues = ingradiants.split("<br>");
                    if(language.equals("en")) {
                        ingcount.setText(myingvalues.length - 2 + "\n" + getActivity().getString(R.string.ingcount));
                    }
                    else
                    {
                        ingcount.setText(myingvalues.length - 1 + "\n" + getActivity().getString(R.string.ingcount));
                    }
                    ingcount.setTypeface(typeFace);

                    TextView getdirName1 = (TextView)rootView.findViewById(R.id.textView5);
                    getdirName1.setText(getActivity().getString(R.string.directions));
                    getdirName1.setTypeface(typeFace);

                    LinearLayout getdirlin = (LinearLayout)rootView.findViewById(R.id.dirhead);

                    ImageView fontimg = (ImageView)rootView.findViewById(R.id.fontimg);
                    fontimg.setImageResource(R.drawable.fontchan);

                    TextView font = (TextView)rootView.findViewById(R.id.fsize);
                    font.setText(getActivity().getString(R.string.fontsize));
                    font.setTypeface(typeFace);

                    LinearLayout fontlin = (LinearLayout)rootView.findViewById(R.id.fontlin);

                    fontlin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.fontchange);

                            Window win = dialog.getWindow();
                            WindowManager.LayoutParams winParams = win.getAttributes();
                            winParams.gravity = Gravity.BOTTOM;
                            winParams.width= WindowManager.LayoutParams.MATCH_PARENT;
                            winParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            win.setAttributes(winParams);

                            SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.your_dialog_seekbar);

                            // Same slider set-up as the cache branch. The dialog is rebuilt on
                            // every tap, and nothing records the chosen size.
                            seekbar.setProgress(14); // sets seekbar level
                            seekbar.incrementProgressBy(1); // will increment when increase and decrease
                            seekbar.setMax(24); // set max progress of seekbar

                            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int topsize;
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                    TextView viewprogress = dialog.findViewById(R.id.df);
                                    viewprogress.setText(String.valueOf(progress));

                                    TextView dirtxt = (TextView)rootView.findViewById(R.id.textView3);
                                    dirtxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,progress);
                                }
                            });

                            dialog.show();

                        }
                    });

                    if(!tduration.equals("")) {
                        TextView pretime = (TextView) rootView.findViewById(R.id.textView1);
                        pretime.setText(tduration.toUpperCase());
                        pretime.setTypeface(itypeFace, Typeface.BOLD);
                    }

                    if(language.equals("en")) {

                        ingradiants = ingradiants.substring(5);
                        ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                        androidwearcontent1 = "<br> "+ingradiants;

                        ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                        final String separator = "<br>";
                        final String[] myarray = ingradiants.split(separator);
                        final String [] secondarray = ingradiants.split(separator);

                        inglist = (RecyclerView)rootView.findViewById(R.id.inglist);

                        inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                        inglist.setLayoutManager(inglLayout);

                        ingadapter = new RecyclerViewAdapterIngredient(getActivity(), myarray,ids,name,secondarray);
                        inglist.setAdapter(ingadapter);

                    }else{

                        ingradiants = ingradiants.replaceAll("<br >", "<br>");
                        ingradiants = ingradiants.replaceAll("<BR>", "<br>");
                        ingradiants = ingradiants.replaceAll("<BR >", "<br>");

                        ingradiants = ingradiants.substring(5);
                        ingradiants = htmlremove.htmlcontentclearer(ingradiants);

                        androidwearcontent1 = "<br> "+ingradiants;

                        // As in the cache branch, the extra space leaves a final single-space
                        // element after the split.
                        ingradiants = ingradiants+" ";
                        ingradiants = ingradiants.replaceAll("<br> ", "<br>");
                        final String separator = "<br>";
                        final String[] myarray = ingradiants.split(separator);
                        final String [] secondarray = ingradiants.split(separator);

                        inglist = (RecyclerView)rootView.findViewById(R.id.inglist);
                        inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        inglist.setLayoutManager(inglLayout);

                        ingadapter = new RecyclerViewAdapterIngredient(getActivity(), myarray,ids,name,secondarray);
                        inglist.setAdapter(ingadapter);

                    }

                    description = htmlremove.htmlcontentclearer(description);
                    androidwearcontent = description;

                    TextView dirtxt = (TextView)rootView.findViewById(R.id.textView3);
                    description = description.substring(5);
                    description = description.replace(".r<br> ", ".\n\n");
                    description = description.replaceAll("<br> ", "\n\n");

                    description = description.replaceAll("<br>", "\n\n");
                    description = description.replaceAll("<br >", "\n\n");

                    description = description.replaceAll("<BR>", "\n\n");
                    description = description.replaceAll("<BR >", "\n\n");

                    dirtxt.setText(description);
                    dirtxt.setTypeface(itypeFace);

                    shareButton.setImageResource(R.drawable.sharebtn);

                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String ingreds = ingradiants.replaceAll("<br>","\n\n");
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            // The shared text stacks the name, the ingredients heading, the
                            // ingredients, the directions heading, the directions and a closing
                            // line built from the find_more and console strings, with underscore
                            // rules between the sections.
                            share.putExtra(Intent.EXTRA_TEXT, name+"\n_________________________________\n\n\n"+getActivity().getString(R.string.ingredients)+ "\n_________________________________\n\n"+ ingreds+"\n\n"+getActivity().getString(R.string.directions) + "\n_________________________________\n\n" + description+ "\n_________________________________\n\n"+getActivity().getString(R.string.find_more)+" : https://play.google.com/store/apps/developer?id="+getActivity().getString(R.string.console) );
                            startActivity(Intent.createChooser(share, getActivity().getString(R.string.share_via)));
                        }
                    });

                    ImageView btn1 = rootView.findViewById(R.id.imgheader);
                    Glide.with(getActivity()).load(mimageurl[0]).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(btn1);

                    final TextView rectitle = rootView.findViewById(R.id.textviewname);
                    rectitle.setText(name);
                    rectitle.setTypeface(itypeFace, Typeface.NORMAL);
                }

            } catch (Exception e) {

                // Any exception thrown while rendering ends here. An analytics event is logged,
                // and an email chooser opens pre-filled with the exception, the source position of
                // its top stack frame, the class name and the raw response.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", bundle);

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with bare mailto data limits the chooser to email apps; NEW_TASK
                // lets the chosen app start as its own task.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setData(Uri.parse("mailto:"));// Only email apps handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                // The subject is the app's label, looked up through the label resource in the
                // application info.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, MyRecipedetailFragment.this.getString(getActivity().getApplicationInfo().labelRes));
                // Inside this inner task, this.getClass() names the GetData class rather than the
                // fragment. The result is appended as received, or as the text null when the cache
                // path was used.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________" + "\n" + "Exception : " + e.toString()+"\n"+"Line no : "+e.getStackTrace()[0].getLineNumber()+"\n"+"Classname : "+ this.getClass().getName().toString() +"\n\nResponse Data : "+result+"\n\n"+"Please leave this data in the email to help us improve the app issues and write below here. \n" + "_________________" + "\n\n");
                getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }

    /**
     * Sends the delete request and treats any response body as success, since onPostExecute checks
     * only for null and never inspects the text. HTTP error statuses make getInputStream throw, so
     * they come back as null and show the failure toast.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            BufferedReader bufferedReader = null;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                InputStream stream = new BufferedInputStream(con.getInputStream());
                bufferedReader = new BufferedReader(
                        new InputStreamReader(stream, "UTF-8"));

                StringBuffer buffer = new StringBuffer("");
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();

                return finalJson;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {

                    }
                }
            }
            // Non-IO exceptions are dropped without logging and also end here, so every failure
            // reaches onPostExecute as null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if(result==null)
            {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getActivity(), getActivity().getString(R.string.recipe_deleted), Toast.LENGTH_LONG).show();
                // Two back-stack entries are popped, then the recipe list is added under the
                // gridpage tag. The pops are queued and run before the new transaction, in call
                // order.
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
                MyRecipesFragment fragment2 = new MyRecipesFragment();
                FragmentTransaction tx2 = getActivity().getSupportFragmentManager().beginTransaction();
                tx2.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                tx2.replace(R.id.frame_container, fragment2,"gridpage").addToBackStack("gridpage").commit();

            }
        }
    }

    /**
     * Parses a cached response with the same rules as GetData's background step, but on the main
     * thread. The two copies must stay in step, including the marker wrapping and the image-size
     * rewrites. Errors are swallowed, so after a failure the fields may hold empty strings or a
     * partly appended recipe, and rendering proceeds with them.
     */
    private void one_recipe_info(String result)
    {
        try {

            JSONObject parentObject = new JSONObject(result);

            JSONArray parentArray = parentObject.getJSONArray("data");

            ids = "";
            name = "";
            imageurl = "";
            description = "";
            ingradiants = "";
            tduration = "";
            servings = "";
            calories = "";
            nutritionalfacts = "";
            language="";

            for (int i = 0; i < parentArray.length(); i++) {
                JSONObject finalObject = parentArray.getJSONObject(i);

                ids += (String) finalObject.get("id");
                name += (String) finalObject.get("name");
                imageurl += (String) finalObject.get("imageurl");
                description += (String) finalObject.get("description");
                ingradiants += (String) finalObject.get("ingradiants");
                tduration += (String) finalObject.get("tduration");
                servings += (String) finalObject.get("servings");
                calories += (String) finalObject.get("calories");
                nutritionalfacts += (String) finalObject.get("nutritionalfacts");
                language += (String) finalObject.get("ln");
            }

            // Wrapping and size rewriting match the download path, so cached and fresh data pass
            // through the same rendering steps.
            ingradiants = "<br> "+ ingradiants+"<br> ";
            description = "<br> "+ description+"<br> ";

            imageurl= imageurl.replaceAll("width=266","width=615");
            imageurl= imageurl.replaceAll("height=182","height=460");

            imageurl= imageurl.replaceAll("w_266","w_615");
            imageurl= imageurl.replaceAll("h_182","h_460");

        } catch (Exception e) {
        }
    }
}
