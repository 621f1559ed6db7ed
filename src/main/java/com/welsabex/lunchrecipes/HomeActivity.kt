/*
 * Runs the home screen of the recipe app. onCreate picks a theme and asks for ad consent if the
 * user is not premium. It then shows a first-launch or rating dialog, loads the home feed, starts
 * billing, follows a notification extra and fetches a stored key. The feed is shown from a cached
 * response when one exists, then fetched again on an IO coroutine. Shared fields carry state
 * between the methods: onCreate stores preference values and views, parseHomeData fills homeIds
 * and recipeids1, and populateHomeViews binds them. Calls must keep this order: setTheme before
 * setContentView, parseHomeData before populateHomeViews, and fDatabase assigned before
 * writeKeyToDatabase.
 */
package com.welsabex.lunchrecipes

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging

import callbacks.ResultListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.recipes.DialogClickListener2
import app.recipes.HomeClickListener
import app.recipes.loadHomeContent
import app.recipes.HomeFeedAdapter
import app.recipes.HomeFeedLoader
import app.recipes.HomeItemClickListener
import app.recipes.HomeNavigationListener
import app.recipes.MobileAdsInitializer
import app.recipes.PrefsValueListener
import app.recipes.RecipeDatabase
import app.recipes.RecommendedRecipe
import app.recipes.RecipeItem2
import app.recipes.RecipeListAdapter
import app.recipes.StoryItem
import app.recipes.HomeItem
import app.recipes.SubscriptionSetupListener
import app.recipes.TaskCompleteHandler2
import app.recipes.UrlTextLoader4
import app.recipes.UrlTextReaderTwo
import app.recipes.UserItem

import androidx.core.text.HtmlCompat

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.random.Random

import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is also the billing PurchasesUpdatedListener, because onCreate passes this to
 * BillingClient.newBuilder().setListener.
 */
class HomeActivity : AppCompatActivity(), PurchasesUpdatedListener {
    companion object {
        /**
         * Used as the "not set" value for counters and flags, and as the premiumuser value that
         * means a non-premium user.
         */
        const val ZERO_VALUE: Int = 0
    }

    lateinit var story1: ImageView
    lateinit var story2: ImageView
    lateinit var story3: ImageView
    lateinit var story4: ImageView
    lateinit var story5: ImageView

    /**
     * These are filled from the "pref" preferences in onCreate and hold an empty string when the
     * key is missing. lang and region are inserted as they are into every content URL.
     */
    lateinit var lang: String
    lateinit var region: String
    lateinit var photourl: String

    @JvmField var lastIndex: Int = ZERO_VALUE
    @JvmField var retryCount: Int = ZERO_VALUE
    @JvmField var selectedIndex: Int = ZERO_VALUE
    @JvmField var scrollPosition: Int = ZERO_VALUE
    /**
     * A value of 0 in the "ratevar" preference stops the rating dialog; any other value shows it
     * on launches after the first.
     */
    @JvmField var rateflag: Int = 1
    var firstInstall: Int = ZERO_VALUE
    /**
     * Starts at 1, but onCreate replaces it with the stored "premiumuser" value, which defaults to
     * 0, so a user with nothing stored counts as non-premium. parseHomeData reads the value again.
     */
    var premiumuser: Int = 1

    /**
     * homeIds feeds the home grid adapter and recipeids1 feeds the horizontal recommended list.
     * Both are filled by parseHomeData.
     */
    val homeIds = ArrayList<HomeItem>()
    val recipeids1 = ArrayList<RecommendedRecipe>()
    /**
     * These four lists are read by index in the bind methods below, which show one entry in the
     * shared author and video views.
     */
    @JvmField val topItems = ArrayList<StoryItem>()
    @JvmField val featuredItems = ArrayList<StoryItem>()
    @JvmField val storyItems = ArrayList<RecipeItem2>()
    @JvmField val videoItems = ArrayList<UserItem>()

    lateinit var card0: CardView
    lateinit var image0: ImageView
    lateinit var textview0: TextView
    lateinit var card1: CardView
    lateinit var image1: ImageView
    lateinit var textview1: TextView
    lateinit var image2: ImageView
    lateinit var textview2: TextView
    /**
     * Holds the banner image URL after parseHomeData rewrites its file name. populateHomeViews
     * loads it into image0.
     */
    var imgid1: String = ""
    /**
     * 1 selects DarkTheme and 0 selects AppTheme. It is set from the theme preference before
     * setContentView.
     */
    @JvmField var themeflag: Int = 0

    lateinit var progressBar: LinearProgressIndicator

    lateinit var authernameTextview: TextView
    lateinit var autherImageview: ImageView
    lateinit var videoImgeview: ImageView
    lateinit var closebuttonImageview: ImageView

    lateinit var videotitleTextview: TextView
    lateinit var watchvideoButton: Button
    lateinit var viewleft: View
    lateinit var viewright: View
    lateinit var overlaimage: ImageView
    lateinit var aifab: FloatingActionButton
    lateinit var settingsbtn: ImageView
    lateinit var offerbtn: ImageView
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Stays null if building the client in onCreate throws. handlePurchase dereferences it with
     * !!.
     */
    @JvmField var billingClient: BillingClient? = null
    /**
     * getAndSet lets initAds start ad initialisation once per activity instance, even if it is
     * called again after consent.
     */
    val adsAlreadyRequested = AtomicBoolean(false)
    lateinit var searchbtn: ImageView
    lateinit var recommendheadingTextview: TextView
    lateinit var recommendmoreTextview: TextView
    lateinit var reciperecommendRecyclerview: RecyclerView
    lateinit var recyclerhome: RecyclerView
    lateinit var containerLinearlayout: LinearLayout

    /**
     * The banner title taken from the response, shown in textview0.
     */
    @JvmField var topstitle: String = ""

    lateinit var consentInformation: ConsentInformation
    lateinit var fDatabase: DatabaseReference
    /**
     * Replaced in onCreate by the "contentServer" preference. It is the prefix of every content
     * URL and of the default profile image path.
     */
    @JvmField var hbcontentserver: String = "https://content.example/"
    lateinit var android_id: String
    lateinit var database: RecipeDatabase
    lateinit var toolbar: Toolbar


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged get an acknowledge
     * request. Pending or already acknowledged purchases are left alone.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val listener = ResultListener(15)
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Needs billingClient to have been built in onCreate; a null client throws here.
                billingClient!!.acknowledgePurchase(params, listener)
            }
        }
    }

    /**
     * onCreate does all setup in a fixed order: theme, layout, consent, views, notification topic,
     * launch dialogs, feed load, billing, analytics, notification deep link, then the key fetch.
     */
    @SuppressLint("CheckResult", "CommitPrefEdits", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val sharedpreferences1 = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themePref = sharedpreferences1.getInt("theme_selection", 0)
        // Missing keys fall back to these defaults: 0 for premiumuser, 1 for ratevar, 0 for
        // firstinstall and an empty string for text values.
        premiumuser = sharedpreferences1.getInt("premiumuser", ZERO_VALUE)
        lang = sharedpreferences1.getString("lang", "").toString()
        region = sharedpreferences1.getString("region", "").toString()
        photourl = sharedpreferences1.getString("photourl", "").toString()
        rateflag = sharedpreferences1.getInt("ratevar", 1)
        firstInstall = sharedpreferences1.getInt("firstinstall", ZERO_VALUE)
        // The default of 2 means a fresh install subscribes to the recipe topic below.
        val notificationversion = sharedpreferences1.getInt("notification2", 2)
        val prefs1: SharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val prefsEditor1: SharedPreferences.Editor = prefs1.edit()
        // The elvis fallback repeats the default because getString returns a nullable type.
        hbcontentserver =
            sharedpreferences1.getString("contentServer", "https://content.example/")
                ?: "https://content.example/"
        // theme_selection 0 follows the system night mode, 1 forces light and 2 forces dark. The
        // chosen style id is saved under "theme" with a synchronous commit. Any other value leaves
        // themeflag at its current value, which is 0 on a new instance, so AppTheme is used.
        when (themePref) {
            // Masking uiMode isolates the night bits. UNDEFINED and NO both map to the light
            // theme.
            0 -> when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    prefsEditor1.putInt("theme", R.style.AppTheme)
                    prefsEditor1.commit()
                    themeflag = 0
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    prefsEditor1.putInt("theme", R.style.AppTheme)
                    prefsEditor1.commit()
                    themeflag = 0
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    prefsEditor1.putInt("theme", R.style.DarkTheme)
                    prefsEditor1.commit()
                    themeflag = 1
                }


            }
            1 -> {
                prefsEditor1.putInt("theme", R.style.AppTheme)
                prefsEditor1.commit()
                themeflag = 0

            }
            2 -> {
                prefsEditor1.putInt("theme", R.style.DarkTheme)
                prefsEditor1.commit()
                themeflag = 1

            }
        }

        // setTheme must run before setContentView so that the layout inflates with the chosen
        // theme's attributes, such as the secondarytext colour read later.
        if (themeflag == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }

        setContentView(R.layout.activity_home)

        // Consent is requested only for non-premium users, because only they see ads.
        if (premiumuser == ZERO_VALUE) {
            consentInformation = UserMessagingPlatform.getConsentInformation(this)
            // Set tag for underage of consent. false means users are not under age
            // of consent.
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // The update request is asynchronous, so its result arrives in the listeners passed
            // here, not in the lines below.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                HomeNavigationListener(this),
                ResultListener(14)
            )

            // This checks the consent state as it stands right now, which can come from an earlier
            // session. This lets ads start on a return visit without waiting for the update.
            if (consentInformation.canRequestAds()) {
                initAds()
            }
        }
        val view = findViewById<View>(android.R.id.content)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)

        toolbar = findViewById(R.id.toolbar)
        settingsbtn = findViewById<ImageView>(R.id.settingsbtn)
        searchbtn = findViewById<ImageView>(R.id.searchbtn)
        offerbtn = findViewById<ImageView>(R.id.offerbtn)

        aifab = findViewById<FloatingActionButton>(R.id.aifab)

        // Premium users get no offer button.
        if (premiumuser != ZERO_VALUE) {
            offerbtn.visibility = View.GONE
        }
        setSupportActionBar(toolbar)
        bottomNavigationView = findViewById(R.id.nav_view)
        // A new HomeNavigationListener is made here as well as for the consent callback above.
        bottomNavigationView.setOnItemSelectedListener(HomeNavigationListener(this))

        progressBar = findViewById<LinearProgressIndicator>(R.id.progressBar)
        card0 = findViewById<CardView>(R.id.card0)
        image0 = findViewById<ImageView>(R.id.image0)
        textview0 = findViewById<TextView>(R.id.textview0)
        card1 = findViewById<CardView>(R.id.card1)
        image1 = findViewById<ImageView>(R.id.image1)
        textview1 = findViewById<TextView>(R.id.textview1)
        val card2 = findViewById<CardView>(R.id.card2)
        image2 = findViewById<ImageView>(R.id.image2)
        textview2 = findViewById<TextView>(R.id.textview2)
        recyclerhome = findViewById<RecyclerView>(R.id.recyclerhome)
        story1 = findViewById<ImageView>(R.id.story1)
        story2 = findViewById<ImageView>(R.id.story2)
        story3 = findViewById<ImageView>(R.id.story3)
        story4 = findViewById<ImageView>(R.id.story4)
        story5 = findViewById<ImageView>(R.id.story5)
        recommendheadingTextview = findViewById<TextView>(R.id.recommendheadingTextview)
        recommendmoreTextview = findViewById<TextView>(R.id.recommendmoreTextview)
        reciperecommendRecyclerview = findViewById<RecyclerView>(R.id.reciperecommendRecyclerview)
        containerLinearlayout = findViewById<LinearLayout>(R.id.containerLinearlayout)
        // The local database caches server responses, keyed by the full request URL.
        database = RecipeDatabase(this)

        var message: String = ""
        // getStringExtra returns null when the extra is absent. The !! then throws, and the catch
        // turns that into an empty message.
        try {
            message = intent.getStringExtra("notificationContent")!!
        } catch (e: Exception) {
            message = ""
        }
        // Subscribes to a topic per language; with lang "en" the topic is "recipe_en". The editor
        // is passed to the completion handler.
        if (notificationversion == 2) {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("recipe_" + lang)
                .addOnCompleteListener(
                    TaskCompleteHandler2(
                        this,
                        prefsEditor1,
                        0,
                    )
                )
        }

        aifab.setOnClickListener(HomeClickListener(this, 0))
        // On the very first launch firstinstall is set to 1 and non-premium users see the premium
        // dialog. On later launches the rating dialog is shown unless ratevar is 0, in which case
        // non-premium users see the premium dialog again.
        if (firstInstall == ZERO_VALUE) {
            val sharedpreferences2 = getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = sharedpreferences2.edit()
            editor.putInt("firstinstall", 1)
            editor.commit()
            if (premiumuser == ZERO_VALUE) {
                showPremiumDialog()
            }
        } else {
            if (rateflag != 0) {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialogbox_promote)
                dialog.show()

                val messageTv = dialog.findViewById<TextView>(R.id.messageTextview)
                val laterTv = dialog.findViewById<TextView>(R.id.laterButton)
                val neverTv = dialog.findViewById<TextView>(R.id.neverButton)
                val rateTv = dialog.findViewById<TextView>(R.id.rateButton)

                // The rating message is three string resources joined with no separator added
                // between them.
                val joinedString =
                    getString(R.string.enjoyed_using) + getString(R.string.toolbarname) +
                            getString(R.string.would_you_rate)
                messageTv.text = joinedString
                // One listener class serves all three buttons. It is told apart by the last
                // argument: 0 for later, 1 for never, 2 for rate.
                laterTv.setOnClickListener(
                    DialogClickListener2(
                        this,
                        dialog,
                        0
                    )
                )
                neverTv.setOnClickListener(
                    DialogClickListener2(
                        this,
                        dialog,
                        1
                    )
                )
                rateTv.setOnClickListener(
                    DialogClickListener2(
                        this,
                        dialog,
                        2
                    )
                )

            } else {
                if (premiumuser == ZERO_VALUE) {
                    showPremiumDialog()
                }
            }
        }

        // ANDROID_ID is sent as the userid query value of both feed requests.
        android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Builds the home feed request. Its values are appended as they are, with no encoding, and
        // the same string is also the offline cache key.
        val _tempcontainervariable =
            hbcontentserver + getString(R.string.hbrecipes2) + "/commoncodes/newcategories5.php?userid=" +
                    android_id + "&appname=" + getString(R.string.appname) + "&lang=" + lang +
                    "&region=" + region + "&catname=" + getString(R.string.catname) + "&appvideos=" +
                    getString(
                        R.string.appvideos
                    )

        // When a cached response exists for this exact URL, the feed is parsed and shown at once.
        // Otherwise the progress bar is shown and the content container is hidden until the
        // network result arrives. The network fetch below runs in both cases.
        val offlinecount = database.countOfflineUrl(_tempcontainervariable)
        if (offlinecount > 0) {
            parseHomeData(database.getOfflineResponse(_tempcontainervariable))
            populateHomeViews()

        } else {
            progressBar.visibility = View.VISIBLE
            containerLinearlayout.visibility = View.GONE
        }
        // A malformed URL leaves url null, and that null is still handed to the reader.
        var url: URL? = null
        try {
            url = URL(_tempcontainervariable)
        } catch (e: MalformedURLException) {

        }
        // The download runs on the IO dispatcher inside lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        val tt1 =
            lifecycleScope.async(Dispatchers.IO) { UrlTextReaderTwo(url, null).invoke(this, null) }

        // loadHomeContent awaits the Deferred on the main thread. It gets the URL string and the
        // root content view.
        lifecycleScope.launch(
            Dispatchers.Main,
            block = { tt1.loadHomeContent(this@HomeActivity, _tempcontainervariable, view) }
        )

        settingsbtn.setOnClickListener(HomeClickListener(this, 1))
        searchbtn.setOnClickListener(HomeClickListener(this, 2))
        offerbtn.setOnClickListener(HomeClickListener(this, 3))

        // The default server image or an empty photourl falls back to the bundled profile icon.
        // Any other value is loaded as a URL into story1.
        if (photourl == hbcontentserver + "images/default.jpg" || photourl == "") {
            Glide.with(this).load(R.drawable.ic_profile).circleCrop()
                .into(story1)
        } else {
            Glide.with(this).load(photourl).circleCrop().into(story1)
        }

        // The client is built with this activity as its purchases listener. Any exception during
        // building or connecting is swallowed, which leaves billingClient null or unconnected.
        try {
            billingClient =
                BillingClient.newBuilder(this)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
            billingClient!!.startConnection(SubscriptionSetupListener(this, 0))

        } catch (e: Exception) {

        }


        // Logs one analytics event per visit, named after the app name with "_Home_Activity"
        // appended.
        try {
            val analytics = FirebaseAnalytics.getInstance(this@HomeActivity)
            val paramsss = Bundle()
            paramsss.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeActivity")
            analytics.logEvent(
                getString(R.string.appname) + "_Home_Activity",
                paramsss
            )
        } catch (e: Exception) {

        }
        try {
            // A notification message containing "recipe" opens DetailActivity. A message exactly
            // equal to "premium" opens PurchaseActivity. Other messages do nothing.
            if (message != "") {
                if (message.contains("recipe")) {
                    val dataItems =
                        message.split(
                            ','
                        )
                    // Takes the text after the first comma as the recipe id, so "recipe,123" gives
                    // "123". A message with no comma throws here, and the catch below skips
                    // navigation.
                    val trimmed = dataItems[1]
                    val hbrecipes = getString(R.string.hbrecipes2)

                    val url = "$hbcontentserver$hbrecipes/commoncodes/searchdetails4.php?id=$trimmed&lang=$lang"
                    val intent = Intent(this, DetailActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("id", trimmed)
                    intent.putExtra("lang", lang)
                    intent.putExtra("pageTitle", "")

                    this.startActivity(intent)
                } else if (message == "premium") {
                    this.startActivity(
                        Intent(
                            this,
                            PurchaseActivity::class.java
                        )
                    )
                }
            }
        } catch (e: Exception) {

        }
        // fDatabase must be set before writeKeyToDatabase runs, since that method reads it.
        val firebase1 = FirebaseDatabase.getInstance()
        fDatabase = firebase1.reference


        // Fetch a key from the database when none is stored yet.
        val currentKey: String? = sharedpreferences1.getString("gkaip", "")
        // getString defaults to an empty string, so a missing key and an empty stored key are
        // treated alike below.
        val currentKey2: String? = sharedpreferences1.getString("gkai", "")

        // Premium users with no "gkaip" value fetch key1 from the premium path. Non-premium users
        // with no "gkai" value fetch a random key from the free path. If a value is already
        // stored, nothing is fetched.
        if (premiumuser != ZERO_VALUE && currentKey == "") {
            writeKeyToDatabase(prefsEditor1, 1, true)
        } else {
            if (premiumuser == ZERO_VALUE && currentKey2 == "") {
                // nextInt's upper bound is exclusive, so key is 1 to 5 and the path is key1 to
                // key5.
                val key = Random.nextInt(1, 6)
                writeKeyToDatabase(prefsEditor1, key, false)
            }
        }


    }

    /**
     * Reads one child of the database once and hands it to PrefsValueListener together with the
     * editor. The premiumuser parameter shadows the field of the same name.
     */
    fun writeKeyToDatabase(
        prefsEditor1: SharedPreferences.Editor,
        key: Int,
        premiumuser: Boolean,
    ) {

        // The path matches the preference key checked in onCreate, for example "gkai" plus key 3
        // reads gkai/key3.
        val path: String = if (premiumuser) {
            "gkaip"
        } else {
            "gkai"
        }

        val dbRef = fDatabase.child(path).child("key$key")
        val valueListener = PrefsValueListener(premiumuser, prefsEditor1)
        // A single-value listener fires once and is then removed, so later changes on the server
        // are not pushed here.
        dbRef.addListenerForSingleValueEvent(valueListener)

    }

    /**
     * Marking home as checked on resume keeps the bottom bar on home when the user comes back from
     * another screen.
     */
    override fun onResume() {
        super.onResume()

        bottomNavigationView.menu.findItem(R.id.home).isChecked = true
    }

    /**
     * Can be called from onCreate and from the consent listener. The atomic flag lets only the
     * first call launch initialisation.
     */
    fun initAds() {
        if (adsAlreadyRequested.getAndSet(true)) {
            return
        }

        // Runs in a new CoroutineScope on IO that is not tied to the activity lifecycle, so it
        // keeps running if the activity goes away.
        CoroutineScope(Dispatchers.IO).launch { MobileAdsInitializer(this@HomeActivity, null).invoke(this, null) }
    }

    /**
     * Parses the feed JSON into fields used by populateHomeViews. Any missing key, wrong type or
     * short string throws into the empty catch, which leaves the lists filled only up to the
     * failure point.
     */
    fun parseHomeData(response: String) {
        val lowerdata = homeIds
        try {
            // homeIds is cleared so that a fresh response replaces the cached one rather than
            // adding to it.
            lowerdata.clear()

            val remoteConfigArray = JSONObject(response)
            val homeArray = remoteConfigArray.get("data") as JSONArray
            val bannerArray = remoteConfigArray.get("banner") as JSONArray
            val storyarray = remoteConfigArray.get("personaldata") as JSONArray

            // Only the first banner entry is used; an empty banner array throws here.
            val object1 = bannerArray.get(0) as JSONObject
            imgid1 = object1.get("img") as String
            // Drops the last four characters and appends "1.webp", so "cake.jpg" becomes
            // "cake1.webp". Names shorter than four characters throw.
            val imgid1_temp: String =
                imgid1.substring(0, imgid1.length - 4)

            imgid1 = imgid1_temp + "1.webp"
            val idtitleString = object1.get("idstring") as String
            topstitle = object1.get("title") as String

            for (i in 0..<homeArray.length() - 1) {
                val object1: JSONObject = homeArray.get(i) as JSONObject
                val idString = object1.get("source") as String
                val qsource = object1.get("qsource") as String
                val lang = object1.get("lang") as String
                lowerdata.add(HomeItem(idString, qsource, lang))

            }
            val sharedpreferences1 = getSharedPreferences("pref", Context.MODE_PRIVATE)
            // The premium state is read again from preferences rather than trusting the field.
            premiumuser = sharedpreferences1.getInt("premiumuser", 0)

            // For non-premium users, placeholder items with "-" fields are inserted to mark ad
            // slots in the grid.
            if (premiumuser == ZERO_VALUE) {
                // Placeholder items mark the ad slots in the feed.
                for (i2 in 4..<lowerdata.size) {
                    // The range is fixed at the starting size while inserts shift later items.
                    // With 10 items, i2 runs 4 to 9 and placeholders land at indices 4 and 8,
                    // giving 12 items.
                    if (i2 % 4 == 0) {
                        lowerdata.add(i2, HomeItem("-", "-", "-"))

                    }
                }
            }

            // Personal data fills the recommended recipe list.

            for (i in 0..<storyarray.length() - 1) {
                // Each personaldata entry becomes a RecommendedRecipe that also carries a
                // duration.
                val object1 = storyarray.get(i) as JSONObject
                val idString = object1.get("source") as String
                val qsource = object1.get("qsource") as String
                val lang = object1.get("lang") as String
                val duration = object1.get("duration") as String
                recipeids1.add(
                    RecommendedRecipe(
                        idString,
                        qsource, lang, duration
                    )
                )

            }


        } catch (e: Exception) {
        }

    }

    /**
     * Binds the banner cards, the recommended list and the home grid from the fields parseHomeData
     * set. It then starts a second fetch for story data.
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged", "CommitPrefEdits", "SetTextI18n")
    fun populateHomeViews() {

        val homeImage1 = Glide.with(this)
            .load(imgid1).centerCrop()
        homeImage1.into(image0)
        textview0.text = topstitle

        // The second and third banners use fixed media URLs built from the app name, so they do
        // not depend on the response.
        val homeImage2 = Glide.with(this)
            .load(
                "https://media.example/topimages/" + getString(
                    R.string.appname
                ) + "2.webp"
            ).centerCrop()
        homeImage2.into(image1)
        textview1.text = getString(R.string.banner2)

        Glide.with(this).load(
            "https://media.example/topimages/" + getString(R.string.appname) + "3.webp"
        ).centerCrop().into(image2)
        textview2.text = getString(R.string.today_special)

        card0.setOnClickListener(HomeClickListener(this, 4))
        card1.setOnClickListener(HomeClickListener(this, 5))

        // A failure while styling the heading or setting up the recommended list is swallowed, and
        // the grid setup below still runs.
        try {
            val typedValue = TypedValue()
            val theme: Resources.Theme = this.theme
            // The secondarytext attribute is read from the current theme, so its colour follows
            // the theme chosen in onCreate.
            theme.resolveAttribute(R.attr.secondarytext, typedValue, true)
            @ColorInt val color: Int = typedValue.data
            // The subtitle is wrapped in a font tag carrying that colour int and shown smaller on
            // a second line.
            recommendheadingTextview.text =
                HtmlCompat.fromHtml(
                    getString(
                        R.string.recommended_title
                    ) + "<br><font color='" + color + "'><small>" + getString(
                        R.string.recommended_subtitle
                    ) + "</small>" + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            val mrecylerlayout = LinearLayoutManager(this)
            mrecylerlayout.orientation = LinearLayoutManager.HORIZONTAL
            reciperecommendRecyclerview.layoutManager = mrecylerlayout
            // The recommended list shares the recipeids1 instance with this adapter, so it shows
            // the list's contents as they are now.
            val horizontalAdapter = RecipeListAdapter(0, this, this, recipeids1)
            reciperecommendRecyclerview.adapter = horizontalAdapter
            recommendmoreTextview.setOnClickListener(HomeClickListener(this, 6))
        } catch (e: Exception) {

        }
        // The span count comes from an integer resource, so it can differ by resource qualifiers
        // such as screen size.
        val gridLayoutManager = GridLayoutManager(
            this,
            resources.getInteger(R.integer.home_screen_size_finder)
        )
        recyclerhome.layoutManager = gridLayoutManager

// The grid adapter receives homeIds, including any ad placeholders inserted by parseHomeData.
var homeadapter=HomeFeedAdapter(this,this,homeIds)
        recyclerhome.adapter = homeadapter
        story1.setOnClickListener(HomeClickListener(this, 7))

        try {
            // The story request uses the same query values as the home feed but a different
            // endpoint.
            val hbcontainer =
                hbcontentserver + getString(R.string.hbrecipes2) + "/commoncodes/storyviewdata.php?userid=" +
                        android_id + "&appname=" + getString(R.string.appname) + "&lang=" + lang +
                        "&region=" + region + "&catname=" + getString(R.string.catname) + "&appvideos=" +
                        getString(
                            R.string.appvideos
                        )
            // As with the home feed, a malformed URL passes null on to the loader.
            var url: URL? = null
            try {
                url = URL(hbcontainer)
            } catch (e: MalformedURLException) {

            }

            // Downloads on IO within lifecycleScope. HomeFeedLoader then awaits the result on the
            // main thread.
            val task =
                lifecycleScope
                    .async(
                        Dispatchers.IO,
                        block = { UrlTextLoader4(url, null).invoke(this, null) }
                    )

            // The launch runs inside the try block, but the try does not cover errors thrown later
            // inside the coroutine.
            lifecycleScope.launch(Dispatchers.Main) { HomeFeedLoader(task, this@HomeActivity).load() }
        } catch (e: Exception) {

        }

    }

    /**
     * The four bind methods fill the same shared author and video views from different lists. They
     * differ only in the source list and the HomeItemClickListener type code: 0 here, 1 featured,
     * 2 video, 3 story. Those lateinit views must already be assigned, and index must be within
     * the list.
     */
    fun bindTopItem(index: Int) {
        val Glideauthorimage = Glide.with(this)
            .load(topItems[index].authorImage).circleCrop()
        Glideauthorimage.into(autherImageview)
        authernameTextview.text = topItems[index].authorName
        val glideimagetype = Glide.with(this)
            .load(topItems[index].imageUrl).fitCenter()
        glideimagetype.into(videoImgeview)

        videotitleTextview.text = topItems[index].title

        watchvideoButton.setOnClickListener(HomeItemClickListener(this, index, 0))
    }

    /**
     * Each call builds and shows a new premium dialog and logs an analytics event for it.
     */
    fun showPremiumDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialogbox_premium)
        dialog.show()
        try {
            val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val paramsss = Bundle()
            paramsss.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "premiumDialogbox")
            analytics.logEvent(getString(R.string.appname) + "_premiumDialogbox", paramsss)
        } catch (e: Exception) {

        }

        // Both buttons are looked up in the dialogbox_premium layout, after setContentView and
        // show.
        val b2 = dialog.findViewById<Button>(R.id.dialogb2)
        val b3 = dialog.findViewById<Button>(R.id.dialogb3)

        // b2 uses the two-argument listener constructor, while b3 uses type code 4.
        b2.setOnClickListener(DialogClickListener2(dialog, this))

        b3.setOnClickListener(
            DialogClickListener2(
                this,
                dialog,
                4
            )
        )

    }

    /**
     * Unlike the other bind methods, this one does not set videotitleTextview, so the title shown
     * is whatever it was before.
     */
    fun bindStoryItem(index: Int) {
        val Glideauthorimage = Glide.with(this)
            .load(storyItems[index].authorImage).circleCrop()
        Glideauthorimage.into(autherImageview)
        authernameTextview.text = storyItems[index].authorName
        val glideimagetype = Glide.with(this)
            .load(storyItems[index].imageUrl).fitCenter()
        glideimagetype.into(videoImgeview)

        watchvideoButton.setOnClickListener(
            HomeItemClickListener(this, index, 3)
        )
    }

    /**
     * Shows the featured entry at index, and its watch button uses type code 1.
     */
    fun bindFeaturedItem(index: Int) {
        val Glideauthorimage = Glide.with(this)
            .load(featuredItems[index].authorImage).circleCrop()
        Glideauthorimage.into(autherImageview)
        authernameTextview.text = featuredItems[index].authorName
        val glideimagetype = Glide.with(this)
            .load(featuredItems[index].imageUrl).fitCenter()
        glideimagetype.into(videoImgeview)

        videotitleTextview.text = featuredItems[index].title


        watchvideoButton.setOnClickListener(
            HomeItemClickListener(this, index, 1)
        )
    }

    /**
     * Shows the video entry at index, and its watch button uses type code 2.
     */
    fun bindVideoItem(index: Int) {
        val Glideauthorimage = Glide.with(this)
            .load(videoItems[index].authorImage).circleCrop()
        Glideauthorimage.into(autherImageview)
        authernameTextview.text = videoItems[index].authorName
        val glideimagetype = Glide.with(this)
            .load(videoItems[index].imageUrl).fitCenter()
        glideimagetype.into(videoImgeview)

        videotitleTextview.text = videoItems[index].title

        watchvideoButton.setOnClickListener(
            HomeItemClickListener(this, index, 2)
        )
    }

}
