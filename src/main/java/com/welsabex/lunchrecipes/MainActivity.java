/*
 * Hosts the app's navigation shell. onCreate picks and stores a light or dark theme, applies a
 * saved language and turns launch extras or a link URI into a routing key. It then builds the
 * navigation drawer and places the first fragment into frame_container under a named back-stack
 * entry. Later navigation from the drawer, the search box and Back reads the name of the top
 * back-stack entry to decide whether to push, replace or exit. Subscription state from the billing
 * client is written to the "pref" file as premiumuser, which decides whether interstitials load
 * and whether the upsell dialog appears.
 */
package com.welsabex.lunchrecipes;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;
import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

/**
 * Implements PurchasesUpdatedListener so the billing client built in onCreate reports purchase
 * changes to onPurchasesUpdated. Most UI objects are fields because listeners created in onCreate,
 * and onBackPressed, use them after onCreate has returned.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Static, so it belongs to the class rather than to one activity instance. onCreate assigns it
     * from the layout and installs it as the action bar, which is where onCreateOptionsMenu later
     * inflates the search action.
     */
    public static Toolbar toolbar;
    /**
     * Static search box that onCreate rebinds to each new layout. It is shared by openSearch, its
     * listeners, the background prediction task and onBackPressed.
     */
    public static SearchBox search;
    /**
     * Light font loaded once in onCreate and applied to the headings and bodies of the consent and
     * promote dialogs.
     */
    private static Typeface typeFace;
    /**
     * The navigation drawer. Listeners call closeDrawer, openDrawer and setSelection on it, and
     * onSaveInstanceState writes its state into the bundle that onCreate reads back.
     */
    public static Drawer result = null;
    /**
     * Set to -1 on every fresh start and stored in preferences as the string "advar"; this class
     * never reads it back.
     */
    int adveriable;
    /**
     * Account header holding the one profile built from stored preferences; its state is saved
     * next to the drawer's.
     */
    private AccountHeader headerResult = null;
    /**
     * Local store of past search terms. onSearch and onResultClick add a term only when
     * searchcount returns 0, and every stored term is listed as a history suggestion whenever the
     * search box opens.
     */
    DatabaseHandler db;
    /**
     * The prediction request that is currently running, if any. A new request cancels it before
     * replacing it, and onDestroy cancels it too, so at most one task writes suggestions at a
     * time.
     */
    GetData obj;
    /**
     * Routing key taken from the launch intent. It holds a fixed word such as favorites, a whole
     * URI for either recognized host, cleaned words from another URI's last path segment, or an
     * empty string for a plain launch.
     */
    private String deeplinkdata = "";
    /**
     * closeflag becomes 1 once the user cancels the exit dialog; after that, Back at the root
     * finishes straight away. themeflag is 1 for the dark theme and 0 for the light one, and it
     * picks dialog and drawer colours.
     */
    int closeflag = 0,themeflag=0;
    /**
     * Request code passed when onResume restarts an immediate update flow that is already in
     * progress.
     */
    int MY_REQUEST_CODE=111;
    /**
     * Suggestion strings from the latest prediction response; cleared before each new request and
     * refilled in onPostExecute.
     */
    List<String> searches = new ArrayList<>();
    /**
     * Exit interstitial. Its close listener reloads it and then shows the exit dialog, so Back on
     * a root screen shows the ad first when one is loaded.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Built and connected in onCreate. queryPurchases and handlePurchase use it only after setup
     * has reported OK.
     */
    private BillingClient billingClient;
    String qphotos;
    /**
     * Created only on API 21 and above. onCreate and onResume both guard their use of it with the
     * same version check.
     */
    AppUpdateManager appUpdateManager;

    /**
     * Order matters here. The theme is set before setContentView, and the drawer is built before
     * any startup fragment so routing can call setSelection and closeDrawer on it. Startup
     * routing, first-run defaults and the launch dialogs run only when savedInstanceState is null,
     * so recreation after rotation does not push fragments or show dialogs again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // theme_selection 0 follows the system night mode, 1 forces light and 2 forces dark. The
        // chosen style id is stored under "theme", and themeflag records the same choice for this
        // activity. For example, with 0 and the device in night mode, "theme" becomes DarkTheme
        // and themeflag becomes 1.
        int rVar = getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme_selection", 0);
        final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        if (rVar==0){
            // Masking uiMode keeps only the night bits, so the switch sees exactly one of the
            // three night constants; an undefined mode is treated like day.
            int modeFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (modeFlag) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    editor.putInt("theme", R.style.AppTheme);
                    // commit writes synchronously, so the stored theme id is on disk before the
                    // rest of startup reads preferences.
                    editor.commit();
                    themeflag = 0;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    themeflag = 1;
                    break;
            }
        }else if(rVar==2){
            editor.putInt("theme", R.style.DarkTheme);
            editor.commit();
            themeflag = 1;
        }else if (rVar==1){
            editor.putInt("theme", R.style.AppTheme);
            editor.commit();
            themeflag = 0;
        }

        // setTheme has to come before setContentView, or the inflated views would keep the theme
        // declared in the manifest.
        if (themeflag==1){
            setTheme(R.style.DarkTheme);
        }else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_main);

        // Ad SDK initialization completes asynchronously, and nothing here waits for the callback
        // before the interstitial is created.
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Any exception while building or connecting the billing client is swallowed. In that case
        // premiumuser keeps whatever value a previous run stored.
        try {
            // enablePendingPurchases is set before build, and this activity is registered as the
            // listener for purchase updates.
            billingClient = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Purchases are queried only when setup returns OK. On any other code, or
                    // after a later disconnection, this class neither queries nor reconnects.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        queryPurchases();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }catch (Exception e){

        }

        // The interstitial is created and given its listener before the first
        // requestNewInterstitial call below, because that call loads into this object.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id_exit));
        mInterstitialAd.setAdListener(new AdListener(){
            // Closing the ad reloads a fresh one for the next Back press and then asks whether to
            // exit. The sequence on Back at a root screen is therefore: ad, then exit dialog.
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

                // The dialog style follows themeflag so the exit dialog matches the light or dark
                // theme chosen at startup.
                int dialogTheme=R.style.MyAlertDialogThemewhite;
                if (themeflag==0){
                    dialogTheme=R.style.MyAlertDialogThemewhite;
                }else if (themeflag==1){
                    dialogTheme=R.style.MyAlertDialogThemeblack;
                }
                // Not cancelable, so the user must choose either exit or cancel.
                new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, dialogTheme))
                        .setMessage(getString(R.string.exit_dialog))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,
                                                int id){
                                MainActivity.this.finish();
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int id){
                        // Cancel sets closeflag to 1. From then on, Back at a root screen finishes
                        // the activity without showing the ad or this dialog again.
                        closeflag =1;
                    }
                })
                        .create()
                        .show();
            }
        });
        // First ad load. Later loads happen each time the ad is closed, and the load is skipped
        // for premium users.
        requestNewInterstitial();


        typeFace= ResourcesCompat.getFont(this, R.font.roboto_light);

        db=new DatabaseHandler(MainActivity.this);

        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // An empty lang means no language has been saved yet. The routing block below treats that
        // as the first launch and stores en, so this stays non-empty afterwards.
        String qqlang = prefs.getString("lang", "");
        if(!qqlang.equals("")){
            // Region-qualified codes are cut down to their language part because new
            // Locale(String) takes a bare language code. For example, pt-BR becomes pt, and the
            // region is dropped from the locale.
            if(qqlang.equals("pt-BR")){
                qqlang="pt";
            }else if(qqlang.equals("zh-CN")){
                qqlang="zh";
            }
            Locale locale = new Locale(qqlang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updating the base context's resources makes later getString calls in this activity,
            // such as the drawer item names, use the chosen language.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Any failure while reading extras or the data URI is swallowed. deeplinkdata then keeps
        // whatever it held at that point, and an empty value means a plain launch.
        try {
            Intent qqintent = getIntent();
            if(qqintent.getExtras() !=null ) {
                Iterator<String> keys = getIntent().getExtras().keySet().iterator();
                if (keys.hasNext()) {
                    String key = keys.next();
                    getIntent().getExtras().getString(key);
                }
                Bundle extras = qqintent.getExtras();
                // Extras are read with empty defaults, so a missing key behaves the same as an
                // empty value.
                String test = extras.getString("note", "");
                String testfav = extras.getString("favorites", "");
                String testshoppinglist = extras.getString("shoppinglist", "");
                String testspecial = extras.getString("todayspecial","");

                // Routing happens only when the note extra is empty; a non-empty note leaves
                // deeplinkdata empty. The named extras are checked in order: favorites, then
                // shoppinglist, then todayspecial and kitchenstories, both read from the
                // todayspecial key.
                if(test.equals("")){
                    if(testfav.equals("favorites")){
                        deeplinkdata = "favorites";
                    }   else if(testshoppinglist.equals("shoppinglist")){
                        deeplinkdata = "shoppinglist";
                    }else if(testspecial.equals("todayspecial")){
                        deeplinkdata = "todayspecial";
                    } else if(testspecial.equals("kitchenstories")){
                        deeplinkdata = "kitchenstories";
                    } else {
                        // With no recognized extra, the intent's data URI is used. If there is
                        // none, toString throws, the catch takes over and deeplinkdata stays
                        // empty.
                        Uri alaradkuri= qqintent.getData();
                        deeplinkdata = alaradkuri.toString();
                        // URIs on either recognized host are kept whole for the host checks
                        // further down. Any other URI is reduced to search words taken from its
                        // last path segment.
                        if(!deeplinkdata.contains("www.food.com")&&!deeplinkdata.contains("www.recipes-site.example")){
                            // A trailing slash is removed first so that the last segment is not
                            // empty.
                            if(deeplinkdata.lastIndexOf("/")==deeplinkdata.length()-1){
                                deeplinkdata=deeplinkdata.substring(0,deeplinkdata.length()-1);

                            }
                            // Worked example: a path ending in /chicken-curry-recipe.html/ loses
                            // its slash and yields chicken-curry-recipe.html. Replacing dashes
                            // gives chicken curry recipe.html, and removing the pattern below
                            // gives chicken curry with a trailing space.
                            deeplinkdata=deeplinkdata.substring(deeplinkdata.lastIndexOf("/") + 1, deeplinkdata.length());
                            deeplinkdata=deeplinkdata.replaceAll("-"," ");
                            // replaceAll takes a regular expression, so the dots in these two
                            // patterns match any character, not only a literal dot.
                            deeplinkdata=deeplinkdata.replaceAll("recipe.html","");
                            deeplinkdata=deeplinkdata.replaceAll(".html","");
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        // Voice input is switched on for the search box; onActivityResult puts the recognized text
        // into the box.
        search=(SearchBox) findViewById(R.id.searchbox);
        search.enableVoiceRecognition(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it.
        setSupportActionBar(toolbar);
        toolbar=null;

        // Profile fields stored in preferences; each is an empty string when it has not been
        // stored.
        String cqemail=prefs.getString("email","");
        String cqusername=prefs.getString("displayname","");
        String cquserpic=prefs.getString("photourl","");

        /**PROFILES**/
        final IProfile profile = new ProfileDrawerItem().withName(cqusername).withEmail(cqemail).withIcon(cquserpic).withIdentifier(101);

        // Registers a global drawer image loader backed by Glide, so the drawer can fetch the
        // profile picture from its URI string.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                // Cross-fades the image in, centre-crops it, shows the profile drawable until
                // loading finishes, and caches both source and transformed forms on disk.
                Glide.with(MainActivity.this).load(uri.toString())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Clearing the view cancels any pending load for it, so a recycled view does not
                // receive a late image.
                Glide.with(MainActivity.this).clear(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {

                return super.placeholder(ctx, tag);
            }
        });

        int drawervar;
        // Without a profile picture URL, header2 is used as the header background; otherwise
        // header is used.
        if(cquserpic.equals("")){
             drawervar=R.drawable.header2;
        }else{
            drawervar=R.drawable.header;
        }

        // withSavedInstance restores the header state that onSaveInstanceState wrote before
        // recreation.
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(drawervar)
                .addProfiles(profile)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // If the profile fragment is already on top, the drawer is only closed
                        // instead of stacking a second copy. An empty back stack makes this index
                        // lookup throw.
                        String getfragname = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                        if (getfragname.equals("profile")) {
                            result.closeDrawer();

                        }else {

                            UserProfile profilefrag = new UserProfile();

                            FragmentTransaction ft12 = getSupportFragmentManager().beginTransaction();
                            ft12.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                            // Tag and back-stack name are both profile, and the name is what the
                            // check above and onBackPressed read.
                            ft12.replace(R.id.frame_container, profilefrag, "profile").addToBackStack("profile").commit();

                        }

                        // false if you have not consumed the event and it should close the drawer
                        return false;

                    }
                })
                .withSelectionListEnabledForSingleProfile(false)
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withSavedInstance(savedInstanceState)
                .build();

        // The five colours start with light-theme values. By use: primarytitlecolor is the slider
        // background, primarybgcolor the item text, primaryicontextcolor the icon colour,
        // primaryiconselectedcolor the selected icon and primaryiconcolor the selected text.
        int primarytitlecolor;
        int primaryicontextcolor;
        int primarybgcolor;
        int primaryiconcolor;
        int primaryiconselectedcolor;

        primarytitlecolor= Color.parseColor("#ffffff");
        primaryicontextcolor= Color.parseColor("#757575");
        primarybgcolor= Color.parseColor("#212121");
        primaryiconcolor= Color.parseColor("#4cb050");
        primaryiconselectedcolor= Color.parseColor("#4cb050");

        // In the dark theme the slider turns dark, item text turns white, icons turn light grey,
        // and the selected icon and text turn white.
        if (themeflag==1){
            primarytitlecolor= Color.parseColor("#303135");
            primaryicontextcolor= Color.parseColor("#e6e6e6");
            primarybgcolor= Color.parseColor("#ffffff");
            primaryiconcolor= Color.parseColor("#ffffff");
            primaryiconselectedcolor= Color.parseColor("#ffffff");;
        }
//create the drawer and remember the `Drawer` result object
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSliderBackgroundColor(primarytitlecolor)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.home)).withIcon(GoogleMaterial.Icon.gmd_home).withIdentifier(1).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.account)).withIcon(GoogleMaterial.Icon.gmd_account_circle).withIdentifier(15).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.favourites)).withIcon(GoogleMaterial.Icon.gmd_favorite).withIdentifier(3).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.shopping_list)).withIcon(GoogleMaterial.Icon.gmd_shopping_cart).withIdentifier(4).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.bookmarks)).withIcon(GoogleMaterial.Icon.gmd_video_library).withIdentifier(16).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.kitchen_store)).withIcon(GoogleMaterial.Icon.gmd_store).withIdentifier(12).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.purchase_menu)).withIcon(GoogleMaterial.Icon.gmd_monetization_on).withIdentifier(17).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.share_app)).withIcon(GoogleMaterial.Icon.gmd_share).withIdentifier(14).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.languages)).withIcon(GoogleMaterial.Icon.gmd_g_translate).withIdentifier(7).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.review)).withIcon(GoogleMaterial.Icon.gmd_feedback).withIdentifier(8).withSelectable(true),
                        new PrimaryDrawerItem().withTextColor(primarybgcolor).withIconColor(primaryicontextcolor).withSelectedIconColor(primaryiconselectedcolor).withSelectedTextColor(primaryiconcolor).withName(getString(R.string.settings)).withIcon(GoogleMaterial.Icon.gmd_settings).withIdentifier(11).withSelectable(true)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Each identifier maps to a fragment and a tag, and the tag is also the
                    // back-stack name. Identifiers 14, 9 and 17 start activities instead and set
                    // cqdefault to 1, so no fragment transaction follows for them.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem != null) {
                            Fragment newFragment=null;
                            Integer cqdefault=0;
                            String cqfragtag="";
                            // Home is the one fragment choice here that leaves the search box's
                            // visibility unchanged; every other fragment choice hides it.
                            if(drawerItem.getIdentifier() == 1){
                                newFragment=new HomeFragment();
                                cqfragtag="home";
                            }
                            else if (drawerItem.getIdentifier() == 3) {
                                newFragment=new FindPeopleFragment();
                                search.setVisibility(View.GONE);
                                cqfragtag="favorites";
                            }else if (drawerItem.getIdentifier() == 4) {
                                newFragment=new ShoppinglistFragment();
                                search.setVisibility(View.GONE);
                                cqfragtag="shoppinglist";
                            }else if (drawerItem.getIdentifier() == 12) {
                                newFragment=new SmartRecipeFinder();
                                search.setVisibility(View.GONE);
                                cqfragtag="kitchenstore";
                            }
                            else if (drawerItem.getIdentifier() == 16) {
                                newFragment=new VideosBookmarkGridFragment();
                                search.setVisibility(View.GONE);
                                cqfragtag="videosgrid";
                            }  else if (drawerItem.getIdentifier() == 7) {
                                newFragment=new Language();
                                search.setVisibility(View.GONE);
                                cqfragtag="language";
                            }else if (drawerItem.getIdentifier() == 8) {
                                newFragment=new Feedback();
                                search.setVisibility(View.GONE);
                                cqfragtag="feedback";
                            }   else if (drawerItem.getIdentifier() == 14) {
                                cqdefault=1;
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                // The share text is the caption followed by the store page address
                                // built from the packagename string resource.
                                String shareBody = getString(R.string.share_app_caption)+" https://play.google.com/store/apps/details?id="+getString(R.string.packagename);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                            }   else if (drawerItem.getIdentifier() == 9) {
                                cqdefault=1;
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                goToMarket.setData(Uri.parse("market://search?q=pub:"+getString(R.string.console)));
                                // The market: URI needs an installed store app. If nothing handles
                                // it, MyStartActivity returns false and the web address is tried
                                // instead.
                                if(!MyStartActivity(goToMarket)) {
                                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.console)));
                                    MyStartActivity(goToMarket);
                                }
                            }   else if (drawerItem.getIdentifier() == 17) {
                                cqdefault=1;
                                MainActivity activity = MainActivity.this;
                                // The purchase screen is a separate activity, so the fragment back
                                // stack is left as it is.
                                Intent i = new Intent(MainActivity.this,PurchaseActivity.class);
                                startActivity(i);
                            }    else if (drawerItem.getIdentifier() == 11) {
                                newFragment=new SettingsFragment();
                                search.setVisibility(View.GONE);
                                cqfragtag="settings";
                            }    else if (drawerItem.getIdentifier() == 15) {
                                newFragment=new UserProfile();
                                search.setVisibility(View.GONE);
                                cqfragtag="profile";
                            }
                            // If the chosen tag already names the top entry, the drawer only
                            // closes. Otherwise the new fragment replaces the container content
                            // and is pushed under its tag, so Back returns to the previous screen.
                            if (cqdefault==0) {
                                String getfragnamerecipeslist = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                                if (getfragnamerecipeslist.equals(cqfragtag)) {
                                    result.closeDrawer();
                                }
                                else {
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    transaction.replace(R.id.frame_container, newFragment, cqfragtag).addToBackStack(cqfragtag).commit();

                                }
                            }
                        }

                        // false if you have not consumed the event and it should close the drawer
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .build();

        // Startup routing, first-run defaults and dialogs run only on a fresh start; after
        // recreation the fragment manager restores the earlier fragments by itself.
        if (savedInstanceState == null) {
            adveriable=-1;
            // Stored as a string, not an int, under advar.
            editor.putString("advar", Integer.toString(adveriable));
            editor.commit();
            // The whole routing block sits inside one try. Any exception stops the remaining steps
            // silently, so for example a failing dialog layout skips everything after it.
            try {
                // First launch: defaults are written, the app-name messaging topic is subscribed,
                // lang becomes en so this branch is not taken again, and a daily alarm is
                // scheduled before routing.
                if(qqlang.equals("")) {
                    // Both editors write to the same preferences file. Each commit is synchronous
                    // and saves only that editor's pending changes, so every value is stored right
                    // after it is set.
                    final SharedPreferences.Editor qeditor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    final SharedPreferences.Editor aeditor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    qeditor.putInt("ratevar", 1);
                    qeditor.commit();
                    aeditor.putInt("tutorial", 1);
                    aeditor.commit();
                    qeditor.putInt("apppromote", 1);
                    qeditor.commit();
                    aeditor.putInt("notification", 1);
                    aeditor.commit();
                    aeditor.putInt("favoriteempty", 0);
                    aeditor.commit();
                    aeditor.putInt("termsaccept", 0);
                    aeditor.commit();
                    // Subscribes the device to a messaging topic named after the appname string so
                    // topic messages reach it.
                    FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.appname));
                    qeditor.putString("lang","en");
                    qeditor.commit();
                    try {
                        // A fixed request code of 100 with FLAG_UPDATE_CURRENT yields the same
                        // PendingIntent each time. Setting an alarm with an equal PendingIntent
                        // replaces the earlier alarm instead of adding a second one.
                        Intent myIntent = new Intent(this, AlarmReceiver.class);
                        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
                        // The first trigger is today at 08:15 local time. For example, at 09:00
                        // that time has already passed, so one day is added and it fires at 08:15
                        // tomorrow. Seconds and milliseconds keep the values they had at the
                        // moment this runs.
                        Calendar calendar=Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 8);
                        calendar.set(Calendar.MINUTE, 15);
                        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // Inexact daily repeat on the wall clock with wake-up, so the system may
                        // shift deliveries to batch them but still wakes the device.
                        alarmManager2.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent2);

                    } catch (Exception ignored) {

                    }
                    // First-launch routing tries the recognized hosts, then fixed keys, then any
                    // other non-empty key as a search, and finally opens the language screen when
                    // there is no link at all.
                    if(deeplinkdata.contains("www.food.com")){
                        // The drawer is built with withShowDrawerOnFirstLaunch, so it is closed
                        // here before a link page is shown on the very first run.
                        result.closeDrawer();

                        // The whole URI is passed as ids. The tag detaildeeplink makes Back on
                        // this page go through the exit flow rather than popping.
                        Fragment fr=new DetailsDeeplinkFragment();
                        Bundle argg=new Bundle();
                        argg.putString("ids", deeplinkdata);
                        fr.setArguments(argg);
                        FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                        ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft13.replace(R.id.frame_container, fr,"detaildeeplink").addToBackStack("detaildeeplink").commit();

                    }else if(deeplinkdata.contains("www.recipes-site.example")){
                        // Logs an analytics event each time a link on the second recognized host
                        // opens the app.
                        FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(this);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("appindex", "appindex");
                        mFirebaseAnalytics2.logEvent("appindex_cookit", bundle2);
                        // Paths containing recipes/ open a search, and other paths open details.
                        // Either way only the last segment is passed on; for example, a URI ending
                        // in /recipes/pasta passes pasta as the search query.
                        if (deeplinkdata.contains("recipes/")){
                            deeplinkdata=deeplinkdata.substring(deeplinkdata.lastIndexOf("/") + 1, deeplinkdata.length());
                            Fragment fr=new SearchResults();
                            Bundle argg=new Bundle();
                            argg.putString("searchquery", deeplinkdata);
                            fr.setArguments(argg);
                            FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                            ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            ft13.replace(R.id.frame_container, fr,"appindex").addToBackStack("appindex").commit();
                        }else{
                            // Only the text after the final slash becomes ids; for example, a URI
                            // ending in /recipe/12345 passes 12345.
                            deeplinkdata=deeplinkdata.substring(deeplinkdata.lastIndexOf("/") + 1, deeplinkdata.length());
                            Fragment fr=new DetailsSearchFragment();
                            Bundle argg=new Bundle();
                            argg.putString("ids", deeplinkdata);
                            fr.setArguments(argg);
                            FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                            ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            ft13.replace(R.id.frame_container, fr,"appindex").addToBackStack("appindex").commit();
                        }
                    }else if(deeplinkdata.equals("favorites")){
                        FindPeopleFragment frag=new FindPeopleFragment();
                        FragmentTransaction ft14 =getSupportFragmentManager().beginTransaction();
                        ft14.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft14.replace(R.id.frame_container, frag,"favorites").addToBackStack("favorites").commit();
                    }else if(deeplinkdata.equals("shoppinglist")){
                        ShoppinglistFragment frag=new ShoppinglistFragment();
                        FragmentTransaction ft15 =getSupportFragmentManager().beginTransaction();
                        ft15.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft15.replace(R.id.frame_container, frag,"shoppinglist").addToBackStack("shoppinglist").commit();
                    }   else if(deeplinkdata.equals("videosgrid")){
                        VideosBookmarkGridFragment frag=new VideosBookmarkGridFragment();
                        FragmentTransaction ft248 =getSupportFragmentManager().beginTransaction();
                        ft248.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft248.replace(R.id.frame_container, frag,"videosgrid").addToBackStack("videosgrid").commit();
                    }  else if(deeplinkdata.equals("todayspecial")){
                        CommunityFragment  frag=new CommunityFragment();
                        FragmentTransaction ft18 =getSupportFragmentManager().beginTransaction();
                        ft18.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft18.replace(R.id.frame_container, frag,"todayspecial").addToBackStack("todayspecial").commit();
                    }  else if(deeplinkdata.equals("kitchenstories")){
                        VideosGridFragment frag=new VideosGridFragment();
                        FragmentTransaction ft14 =getSupportFragmentManager().beginTransaction();
                        ft14.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft14.replace(R.id.frame_container, frag,"kitchenstories").addToBackStack("kitchenstories").commit();
                    }  else if(deeplinkdata.equals("notification")){
                        Fragment fkkr=new GridNotification();
                        Bundle bnz=new Bundle();
                        bnz.putString("title", getString(R.string.toolbarname));
                        fkkr.setArguments(bnz);
                        FragmentTransaction ftkkr =getSupportFragmentManager().beginTransaction();
                        ftkkr.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ftkkr.replace(R.id.frame_container, fkkr,"gridnotification").addToBackStack("gridnotification").commit();
                    }else if(!deeplinkdata.equals("")){
                        result.closeDrawer();
                        Fragment frr=new GridDeeplinkFragment();
                        Bundle bny=new Bundle();
                        bny.putString("searchquery",deeplinkdata);
                        frr.setArguments(bny);
                        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, frr,"griddeeplink").addToBackStack("griddeeplink").commit();

                    }else{
                        // With no link at all, the Languages item (identifier 7) is marked
                        // selected without firing its click listener, and the language screen is
                        // pushed so a language can be chosen.
                        result.setSelection(7, false);
                        result.closeDrawer();
                        Language frr=new Language();
                        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, frr,"language").addToBackStack("language").commit();
                    }
                }else{
                    // Returning launch: Home (identifier 1) is marked selected without firing its
                    // click listener. Routing then mirrors the first-launch branch, except that
                    // the drawer is not closed and a plain launch opens home and may show one
                    // dialog.
                    result.setSelection(1, false);

                    if(deeplinkdata.contains("www.food.com")){
                        Fragment fr=new DetailsDeeplinkFragment();
                        Bundle argg=new Bundle();
                        argg.putString("ids", deeplinkdata);
                        fr.setArguments(argg);
                        FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                        ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft13.replace(R.id.frame_container, fr,"detaildeeplink").addToBackStack("detaildeeplink").commit();

                    }else if(deeplinkdata.contains("www.recipes-site.example")){
                        FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(this);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("appindex", "appindex");
                        mFirebaseAnalytics2.logEvent("appindex_cookit", bundle2);
                        if (deeplinkdata.contains("recipes/")){
                            deeplinkdata=deeplinkdata.substring(deeplinkdata.lastIndexOf("/") + 1, deeplinkdata.length());
                            Fragment fr=new SearchResults();
                            Bundle argg=new Bundle();
                            argg.putString("searchquery", deeplinkdata);
                            fr.setArguments(argg);
                            FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                            ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            ft13.replace(R.id.frame_container, fr,"appindex").addToBackStack("appindex").commit();
                        }else{
                            deeplinkdata=deeplinkdata.substring(deeplinkdata.lastIndexOf("/") + 1, deeplinkdata.length());
                            Fragment fr=new DetailsSearchFragment();
                            Bundle argg=new Bundle();
                            argg.putString("ids", deeplinkdata);
                            fr.setArguments(argg);
                            FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                            ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            ft13.replace(R.id.frame_container, fr,"appindex").addToBackStack("appindex").commit();
                        }
                    }else if(deeplinkdata.equals("favorites")){
                        FindPeopleFragment frag=new FindPeopleFragment();
                        FragmentTransaction ft14 =getSupportFragmentManager().beginTransaction();
                        ft14.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft14.replace(R.id.frame_container, frag,"favorites").addToBackStack("favorites").commit();
                    }else if(deeplinkdata.equals("shoppinglist")){
                        ShoppinglistFragment frag=new ShoppinglistFragment();
                        FragmentTransaction ft15 =getSupportFragmentManager().beginTransaction();
                        ft15.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft15.replace(R.id.frame_container, frag,"shoppinglist").addToBackStack("shoppinglist").commit();
                    }
                    else if(deeplinkdata.equals("videosgrid")){
                        VideosBookmarkGridFragment frag=new VideosBookmarkGridFragment();
                        FragmentTransaction ft248 =getSupportFragmentManager().beginTransaction();
                        ft248.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft248.replace(R.id.frame_container, frag,"videosgrid").addToBackStack("videosgrid").commit();
                    }  else if(deeplinkdata.equals("todayspecial")){
                        CommunityFragment  frag=new CommunityFragment();
                        FragmentTransaction ft18 =getSupportFragmentManager().beginTransaction();
                        ft18.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft18.replace(R.id.frame_container, frag,"todayspecial").addToBackStack("todayspecial").commit();
                    }  else if(deeplinkdata.equals("kitchenstories")){
                        VideosGridFragment frag=new VideosGridFragment();
                        FragmentTransaction ft14 =getSupportFragmentManager().beginTransaction();
                        ft14.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft14.replace(R.id.frame_container, frag,"kitchenstories").addToBackStack("kitchenstories").commit();
                    }
                    else if(deeplinkdata.equals("notification")){
                        Fragment fkkr=new GridNotification();
                        Bundle bnz=new Bundle();
                        bnz.putString("title", getString(R.string.toolbarname));
                        fkkr.setArguments(bnz);
                        FragmentTransaction ftkkr =getSupportFragmentManager().beginTransaction();
                        ftkkr.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ftkkr.replace(R.id.frame_container, fkkr,"gridnotification").addToBackStack("gridnotification").commit();
                    }
                    else if(!deeplinkdata.equals("")){
                        Fragment frr=new GridDeeplinkFragment();
                        Bundle bny=new Bundle();
                        bny.putString("searchquery",deeplinkdata);
                        frr.setArguments(bny);
                        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, frr,"griddeeplink").addToBackStack("griddeeplink").commit();

                    }else{
                        // Plain launch with no link: home goes on the stack under the name home,
                        // which onBackPressed treats as the root.
                        HomeFragment frag=new HomeFragment();
                        FragmentTransaction ft25 =getSupportFragmentManager().beginTransaction();
                        ft25.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft25.replace(R.id.frame_container, frag,"home").addToBackStack("home").commit();


                        // At most one dialog is shown, checked in this order: EU consent while
                        // termsaccept is 0, rate prompt while apppromote is 1, cross-promotion
                        // while apppromote is 2, and the premium upsell for non-premium users.
                        // First launch stores tutorial as 1, which skips both promote branches
                        // while that value stays.
                        Integer akk=prefs.getInt("apppromote", 0);
                        Integer akkkaa=prefs.getInt("tutorial", 0);
                        Integer isupremuser=prefs.getInt("premiumuser", 0);

                        // termsaccept is 0 when unanswered, 1 after agree and 2 after disagree;
                        // only 2 changes the ad request.
                        Integer adreversanswer=prefs.getInt("termsaccept", 0);
                        String qqregion = prefs.getString("region", "");

                        if(adreversanswer==0&&qqregion.equals("EU")){
                            final Dialog nutdialog1 = new Dialog(MainActivity.this);
                            // Not cancelable, so the consent dialog can be left only through agree
                            // or disagree.
                            nutdialog1.setCancelable(false);
                            // A transparent window background lets the layout's own background
                            // show. requestWindowFeature is called before setContentView, which
                            // the platform requires.
                            nutdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    Color.TRANSPARENT));
                            nutdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            nutdialog1.setContentView(R.layout.dialogbox_policy_and_terms);
                            nutdialog1.show();

                            TextView textView1 = (TextView) nutdialog1.findViewById(R.id.textbox1);
                            textView1.setTypeface(typeFace, Typeface.BOLD);
                            textView1.setText(getString(R.string.consent_heading));

                            TextView textView2 = (TextView) nutdialog1.findViewById(R.id.textbox2);
                            textView2.setTypeface(typeFace);
                            // Html.fromHtml renders the markup contained in the consent string.
                            textView2.setText(Html.fromHtml(getString(R.string.consent_dialog)));

                            final Button btn1 = (Button) nutdialog1.findViewById(R.id.dialogb1);
                            final TextView btn2 = (TextView) nutdialog1.findViewById(R.id.dialogb2);
                            final TextView btn3 = (TextView) nutdialog1.findViewById(R.id.dialogb3);
                            final Button btn4= (Button) nutdialog1.findViewById(R.id.dialogb4);
                            btn4.setText(getString(R.string.disagree));
                            btn1.setText(getString(R.string.agree));
                            btn2.setText(getString(R.string.terms));
                            btn3.setText(getString(R.string.privacy));
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A missing browser is ignored and the dialog stays open.
                                    try {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://policies.example/terms.php"));
                                        startActivity(browserIntent);
                                    }
                                    catch (Exception timber){

                                    }

                                }
                            });
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    try {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://policies.example/privacy.php"));
                                        startActivity(browserIntent);
                                    }
                                    catch (Exception timber){

                                    }

                                }
                            });


                            // Agree stores 1 and closes the dialog, so consent is not asked again.
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("termsaccept", 1);
                                    editor.commit();
                                    nutdialog1.dismiss();
                                }
                            });
                            // Disagree stores 2, and requestNewInterstitial then asks for
                            // non-personalized ads.
                            btn4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("termsaccept", 2);
                                    editor.commit();
                                    nutdialog1.dismiss();
                                }
                            });
                        }  else if(akk==1&&akkkaa!=1){
                            final Dialog nutdialog1 = new Dialog(MainActivity.this);
                            nutdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    Color.TRANSPARENT));
                            nutdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            nutdialog1.setContentView(R.layout.dialogbox_promote2);
                            nutdialog1.show();

                            TextView textView1 = (TextView) nutdialog1.findViewById(R.id.textbox1);
                            textView1.setTypeface(typeFace,Typeface.BOLD);
                            textView1.setText(getString(R.string.love_using));

                            TextView textView2 = (TextView) nutdialog1.findViewById(R.id.textbox2);
                            textView2.setTypeface(typeFace);
                            // The body is built by joining three strings with the app name in the
                            // middle, with no separators added.
                            textView2.setText(getString(R.string.enjoyed_using)+ getString(R.string.toolbarname) +getString(R.string.would_you_rate));

                            ImageView imageView = (ImageView) nutdialog1.findViewById(R.id.imageView);
                            imageView.setImageResource(R.mipmap.ic_launcher);

                            final Button btn1 = (Button) nutdialog1.findViewById(R.id.dialogb1);
                            final Button btn2 = (Button) nutdialog1.findViewById(R.id.dialogb2);
                            final Button btn3 = (Button) nutdialog1.findViewById(R.id.dialogb3);

                            btn1.setText(getString(R.string.never));
                            btn2.setText(getString(R.string.rate_now));
                            btn3.setText(getString(R.string.later));

                            // Never and rate now both move apppromote to 2, which switches later
                            // launches to the cross-promotion dialog. Later leaves it at 1, so the
                            // rate prompt comes back.
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("apppromote", 2);
                                    editor.commit();
                                    nutdialog1.dismiss();
                                }
                            });
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("apppromote", 2);
                                    editor.commit();

                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                    goToMarket.setData(Uri.parse("market://details?id="+getString(R.string.packagename)));
                                    // Falls back to the web page when no store app handles the
                                    // market: URI.
                                    if(!MyStartActivity(goToMarket)) {
                                        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getString(R.string.packagename)));
                                        MyStartActivity(goToMarket);
                                    }
                                    nutdialog1.dismiss();
                                }
                            });
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nutdialog1.dismiss();
                                }
                            });
                        }
                        else if(akk==2&&akkkaa!=1){
                            final Dialog nutdialog1 = new Dialog(MainActivity.this);
                            nutdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    Color.TRANSPARENT));
                            nutdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            nutdialog1.setContentView(R.layout.dialogbox_promote2);
                            nutdialog1.show();

                            TextView textView1 = (TextView) nutdialog1.findViewById(R.id.textbox1);
                            textView1.setTypeface(typeFace, Typeface.BOLD);
                            // This dialog uses fixed text instead of string resources, so it is
                            // not translated.
                            textView1.setText("Food Book Recipes");

                            TextView textView2 = (TextView) nutdialog1.findViewById(R.id.textbox2);
                            textView2.setTypeface(typeFace);
                            textView2.setText("Try our All New recipe app\n with 1 Million+ Recipes");


                            final Button btn1 = (Button) nutdialog1.findViewById(R.id.dialogb1);
                            final Button btn2 = (Button) nutdialog1.findViewById(R.id.dialogb2);
                            final Button btn3 = (Button) nutdialog1.findViewById(R.id.dialogb3);

                            // Either button moves apppromote to 3, after which neither promote
                            // dialog matches again.
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("apppromote", 3);
                                    editor.commit();
                                    nutdialog1.dismiss();
                                }
                            });
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                                    editor.putInt("apppromote", 3);
                                    editor.commit();

                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                    goToMarket.setData(Uri.parse("market://details?id=com.example.foodbook"));
                                    if(!MyStartActivity(goToMarket)) {
                                        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.foodbook"));
                                        MyStartActivity(goToMarket);
                                    }
                                    nutdialog1.dismiss();
                                }
                            });
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nutdialog1.dismiss();
                                }
                            });
                        }
                        else if(isupremuser==0){
                            final Dialog nutdialog = new Dialog(MainActivity.this);
                            nutdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    Color.TRANSPARENT));
                            nutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            nutdialog.setContentView(R.layout.dialogbox_promote);
                            nutdialog.show();

                            TextView textView1 = (TextView) nutdialog.findViewById(R.id.textbox1);
                            textView1.setTypeface(typeFace, Typeface.BOLD);
                            textView1.setText(getString(R.string.removeads));

                            TextView textView2 = (TextView) nutdialog.findViewById(R.id.textbox2);
                            textView2.setTypeface(typeFace);
                            textView2.setText(getString(R.string.purchase_premium));

                            final Button btn2 = (Button) nutdialog.findViewById(R.id.dialogb2);
                            final Button btn3 = (Button) nutdialog.findViewById(R.id.dialogb3);

                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the purchase activity; dismissing the dialog
                                    // afterwards leaves home visible when the user returns.
                                    Intent i = new Intent(MainActivity.this,PurchaseActivity.class);
                                    startActivity(i);
                                    nutdialog.dismiss();
                                    nutdialog.dismiss();
                                }
                            });

                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nutdialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
            catch (Exception akk){
            }
        }

            // In app update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Kept in a field so onResume can query the same manager again.
            appUpdateManager = AppUpdateManagerFactory.create(this);

            // Returns a task that delivers the current update info.
            com.google.android.gms.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // Only when an update is available and immediate mode is allowed does a snackbar
                // offer it. Its action is handled by UpdateButtonClickListener, which receives
                // this update info.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                    // The duration is given in milliseconds, so the snackbar stays for 10 seconds
                    // unless dismissed.
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.new_version_available), 10000);
                    snackbar.setAction(getString(R.string.update_now), new UpdateButtonClickListener(MainActivity.this, appUpdateInfo));
                    snackbar.show();
                }

            });
        }


    }

    /**
     * Drawer and header state go into the bundle before super, and onCreate reads them back
     * through withSavedInstance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        outState = result.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        outState = headerResult.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back is decided in this order: close an open drawer; on root screens, run the ad and exit
     * flow; replace a lone link page with home; otherwise pop one entry. Every path runs inside a
     * catch that swallows all exceptions.
     */
    @Override
    public void onBackPressed() {
        try {
            // An open drawer absorbs the Back press, so nothing else changes.
            if (result != null && result.isDrawerOpen()) {
                result.closeDrawer();
            } else {
                // Decisions use the name of the top back-stack entry. With an empty stack this
                // lookup throws, the catch swallows it and Back does nothing.
                String getfragname = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                // At home the first Back shows a loaded interstitial, whose close listener then
                // shows the exit dialog. With no ad loaded, the exit dialog appears directly. Once
                // closeflag is 1, Back finishes.
                if (getfragname.equals("home")) {
                    if (closeflag==0){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            // This dialog uses the activity's default dialog theme, unlike the
                            // themed one built in the ad close listener.
                            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getString(R.string.exit_dialog))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog,
                                            int id){
                            MainActivity.this.finish();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,
                                    int id){
                    closeflag =1;
                }
            })
                    .create()
                    .show();

                        }
                    }else{
                        MainActivity.this.finish();
                    }
                }else if(getfragname.equals("detaildeeplink")||getfragname.equals("griddeeplink")||getfragname.equals("gridnotification")){
                    if (closeflag==0){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage(getString(R.string.exit_dialog))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog,
                                                            int id){
                                            MainActivity.this.finish();
                                        }
                                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog,
                                                    int id){
                                    closeflag =1;
                                }
                            })
                                    .create()
                                    .show();

                        }
                    }else{
                        MainActivity.this.finish();
                    }

                }else if(((getfragname.equals("appindex")||getfragname.equals("todayspecial")||getfragname.equals("kitchenstories"))&&getSupportFragmentManager().getBackStackEntryCount() ==1)) {

                    HomeFragment frag = new HomeFragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Different animations from forward navigation, so the replacement looks like
                    // a step back.
                    ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left, R.anim.exit_to_right, R.anim.exit_to_right);
                    ft.replace(R.id.frame_container, frag, "home").addToBackStack("home").commit();

                }else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

                    if (closeflag==0){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getString(R.string.exit_dialog))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog,
                                            int id){
                            MainActivity.this.finish();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,
                                    int id){
                    closeflag =1;
                }
            })
                    .create()
                    .show();
                        }
                    }else{
                        MainActivity.this.finish();
                    }
                }else {
                    // popBackStack is asynchronous, so the popped entry is still counted. Index
                    // count minus 2 therefore names the entry that will be on top afterwards; for
                    // example, with home then favorites, it reads home.
                    getSupportFragmentManager().popBackStack();
                    String getfragname2 = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
                    // Returning to home marks Home selected in the drawer, shows the search box
                    // again, restores its texts and rewires its menu button to open the drawer.
                    if (getfragname2.equals("home")) {
                        result.setSelection(1, false);
                        search.setVisibility(View.VISIBLE);
                        search.setLogoText(getString(R.string.search_for_recipes));
                        search.setHint(getString(R.string.search_for_recipes));
                        search.setMenuListener(new SearchBox.MenuListener() {

                            @Override
                            public void onMenuClick() {
                                result.openDrawer();

                            }

                        });
                    }
                }
            }
        }
        catch (Exception cqe){

        }
    }
    /**
     * Returns false only when no activity can handle the intent, which lets callers retry with a
     * web address; other exceptions still propagate.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up uses the same back-stack rules as the system Back button.
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        }else if(id == R.id.action_search){
            // The search action opens the persistent search box instead of a separate screen.
            openSearch();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reveals the search box from the toolbar action, lists the stored history, and installs
     * listeners that request predictions and push result fragments. Each call replaces the
     * previous listener.
     */
    public void openSearch() {
        search.revealFromMenuItem(R.id.action_search, this);
        search.clearSearchable();
        // clearSearchable first, so reopening does not duplicate history entries.
        List<Contact> qwewe = db.getallsearches();
        for (Contact cn : qwewe) {
            SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
            search.addSearchable(option);
        }
        search.setLogoText(getString(R.string.search_for_recipes));
        search.setHint(getString(R.string.search_for_recipes));
        search.setSearchListener(new SearchBox.SearchListener() {


            @Override
            public void onSearchOpened() {
                // History is reloaded on every open, so terms added by earlier searches show up.
                search.clearSearchable();
                List<Contact> qwewe = db.getallsearches();
                for (Contact cn : qwewe) {
                    SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                    search.addSearchable(option);

                }
            }

            @Override
            public void onSearchClosed() {

                // On the home screen the box stays visible after closing; on other screens it is
                // hidden with the circular animation.
                String getfragnamerecipeslist = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if(!getfragnamerecipeslist.equals("home")) {
                    closeSearch();
                }
            }

            ;

            @Override
            public void onSearchCleared() {

            }

            ;

            @Override
            public void onSearchTermChanged(String ttt) {
                // Predictions are requested only when the text is exactly three characters long.
                // For example, typing a fourth character or deleting back to two sends nothing,
                // while returning to three sends a new request.
                int cqcount=ttt.length();
                if(cqcount==3){
                    // History is re-added before the request, so prediction results are appended
                    // after the history entries.
                    search.clearSearchable();
                    List<Contact> qwewe = db.getallsearches();
                    for (Contact cn : qwewe) {
                        SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                        search.addSearchable(option);

                    }
                    // Any earlier task is cancelled; cancel(true) may interrupt its thread, and a
                    // cancelled AsyncTask does not run onPostExecute, so stale results are not
                    // added.
                    if (obj != null) {
                        obj.cancel(true);
                    }
                    obj=new GetData();
                    searches.clear();
                    // Uri.encode percent-escapes the term, so spaces and other reserved characters
                    // survive in the query string.
                    String q=Uri.encode(ttt);
                    String predictionurl="http://203.0.113.10/~recipes/searchprediction.php?query="+q;
                    obj.execute(predictionurl);
                }
            }
            ;

            @Override
            public void onSearch(String fgfgfg) {
                try {

                    // A term is stored only when the database has no record of it, so history
                    // keeps one copy per term. Storage failures are ignored, and the search still
                    // opens.
                    int cqcount=db.searchcount(fgfgfg);
                    if(cqcount==0){
                        db.addsearches(fgfgfg);

                    }
                }catch (Exception cqw){

                }
                Fragment frag=new SearchResults();
                Bundle bn=new Bundle();
                bn.putString("searchquery",fgfgfg);
                frag.setArguments(bn);

                FragmentTransaction ft13 =getSupportFragmentManager().beginTransaction();
                ft13.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // has been saved. The fragment tag is search, but the back-stack name that
                // onBackPressed reads is searchfrag.
                ft13.replace(R.id.frame_container, frag,"search").addToBackStack("searchfrag").commitAllowingStateLoss();

            }

            ;

            @Override
            public void onResultClick(SearchResult fgfg) {
                try {
                    // The suggestion's string form serves both as the stored history entry and as
                    // the query.
                    int cqcount=db.searchcount(fgfg.toString());
                    if(cqcount==0){
                        db.addsearches(fgfg.toString());

                    }
                    toolbar.setTitle(fgfg.toString());
                }catch (Exception cqw){

                }
                Fragment frag = new SearchResults();
                Bundle bn = new Bundle();
                bn.putString("searchquery", fgfg.toString());
                frag.setArguments(bn);

                FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
                ftt.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Uses a plain commit, unlike onSearch above.
                ftt.replace(R.id.frame_container, frag, "search").addToBackStack("searchfrag").commit();


            }

        });
    }

    // The fragments ask through PermissionUtils with this activity; the answer is theirs.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each fragment the manager currently holds receives the result, whatever the request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1234 with RESULT_OK is treated as a speech result. The recognizer lists
        // matches best first, so entry 0 fills the search box.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
//populate the search text box with the best guess at what the user said
            search.populateEditText(thingsYouSaid.get(0));
        }
        // super runs for every code, so other results still reach fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the search box with its circular animation.
     */
    protected void closeSearch() {
        search.hideCircularly(MainActivity.this);
    }

    /**
     * Downloads prediction JSON on a background thread and collects each qsource string from the
     * data array. onPostExecute then adds them as suggestions on the UI thread.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Each task has its own list: doInBackground fills it and onPostExecute copies it into
         * searches.
         */
        private final List<String> found = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            BufferedReader cqreader = null;
            try {
                // params[0] is the prediction URL built in onSearchTermChanged.
                URL url = new URL(params[0]);
                //Send request for downloading the JSON data
                HttpURLConnection cqconnection = (HttpURLConnection) url.openConnection();
                //Code to read the data fed

                BufferedInputStream in = new BufferedInputStream(cqconnection.getInputStream());
                // The body is decoded as UTF-8, and lines are joined without separators, which
                // leaves JSON meaning unchanged.
                cqreader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer cqbuffer = new StringBuffer("");
                String line;
                while ((line = cqreader.readLine()) != null) {
                    cqbuffer .append(line);
                }
                cqreader .close();
                String qfooddata= cqbuffer .toString();


                // Expected shape: an object whose data array holds objects with a qsource string.
                // Any other shape throws, the general catch swallows it, and the task returns
                // null.
                JSONObject obj0 = new JSONObject(qfooddata);
                JSONArray r = (JSONArray) obj0.get("data");

                for (int i = 0; i < (r.length()) - 1; i++) {
                    JSONObject q = (JSONObject) (r.get(i));
                    found.add((String) (q.get("qsource")));
                }



                // The raw text is returned only as a success signal; onPostExecute checks it for
                // null and uses found.
                return qfooddata;

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
            } finally {
                // If the connection failed before the reader was made, close is called on null;
                // the resulting exception is ignored.
                try {
                    cqreader.close();
                } catch (Exception ex) {
                }
            }
            // null means failure, and onPostExecute then leaves the suggestions as they are.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a successful response changes the suggestions. The new ones are appended after
            // the history entries that onSearchTermChanged just re-added.
            if(result!=null) {
                searches.clear();
                searches.addAll(found);
                for(int i = 0; i < searches.size(); i++) {
                    SearchResult option = new SearchResult(searches.get(i),getResources().getDrawable(R.drawable.ic_search));
                    search.addSearchable(option);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels a running prediction so it does not add suggestions after the activity is gone.
        if (obj != null)
        {
            obj.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Query the Android Billing Library and get the purchase details
     * for subscription purchases.
     */
    public void queryPurchases() {
        // Only subscription purchases are queried; one-time products are not included.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchasesList) {
                long onclick = System.currentTimeMillis();
                Log.i(TAG,  "Querying purchases and subscriptions elapsed time: "
                        + onclick + "ms");

                // A null list leaves premiumuser unchanged.
                if (purchasesList != null) {
                    Log.i(TAG, "Querying subscriptions result code: "
                            + result.getResponseCode()
                            + " res: " + purchasesList.size());


                    // premiumuser becomes 1 if any subscription is in the PURCHASED state and 0
                    // otherwise, so a pending purchase alone counts as not premium.
                    boolean hasPurchased = false;
                    for (Purchase purchase : purchasesList) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            hasPurchased = true;
                            break;
                        }
                    }
                    if (hasPurchased) {
                        final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putInt("premiumuser", 1);
                        editor.commit();
                    }else {
                        final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putInt("premiumuser", 0);
                        editor.commit();
                    }
                    // Every returned purchase is passed on, and handlePurchase filters for
                    // purchased, unacknowledged ones.
                    for (Purchase purchase : purchasesList) {
                        handlePurchase(purchase);
                    }
                }

                // A non-OK code is only logged; the stored flag written above is not rolled back.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                } else {
                    Log.e(TAG, "Got an error response trying to query subscription purchases");
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        }
    }

    /**
     * Premium users get no ad load at all, so isLoaded stays false and onBackPressed goes straight
     * to the exit dialog.
     */
    private void requestNewInterstitial() {
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer isupremuser=prefs.getInt("premiumuser", 0);

        if(isupremuser==0) {
            Integer akk=prefs.getInt("termsaccept", 0);
            // termsaccept 2, a declined consent, adds the npa extra that asks for non-personalized
            // ads. Values 0 and 1 use a plain request.
            if(akk!=2) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }else{
                // Request non-personalized ads when consent was declined
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }
    /**
     * Only an update that this app started and that is still in progress is resumed, always in
     * immediate mode.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            appUpdateInfo -> {
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    // If an in-app update is already running, resume the update.
                                    try {
                                        // MY_REQUEST_CODE (111) identifies this flow's result when
                                        // it comes back to the activity.
                                        appUpdateManager.startUpdateFlowForResult(
                                                appUpdateInfo,
                                                AppUpdateType.IMMEDIATE,
                                                MainActivity.this,
                                                MY_REQUEST_CODE);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }
    }

    /**
     * Acknowledges a purchased item that has not been acknowledged yet, using its purchase token.
     * Other states are left alone, and the acknowledgment response is not inspected.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                }
            };

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }
}
