/*
 * Shows the detail screen for one recipe. onCreate picks a light or dark theme, binds the views
 * and shows a cached response at once if the database holds one for the URL. It then starts a
 * background fetch whose result task receives this activity. parse fills the recipe fields from a
 * JSON response, and populate turns those fields into text, lists, click listeners and the
 * blocked-content check, so parse must run before populate. Ads load only for non-premium users,
 * and analytics logs the screen view.
 */
package com.welsabex.lunchrecipes

import app.dispatch2.CallbackDispatcher
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.gujun.android.taggroup.TagGroup
import org.json.JSONArray
import org.json.JSONObject
import app.recipes.ActionClickListener
import app.recipes.ClickActionListener
import app.recipes.DetailClickListener
import app.recipes.DetailGridAdapter
import app.recipes.IngredientAdapter
import androidx.activity.result.contract.ActivityResultContracts
import app.recipes.RecipeDatabase
import app.recipes.ImageUploadCallback
import app.recipes.ScopeSuspendLambdaB
import app.recipes.StringPair
import app.recipes.loadRecipeDetail
import callbacks.DetailTagCallback
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * Every String field from recipename to auther is lateinit and is assigned only in parse, so
 * populate throws if it runs before parse has set them.
 */
class DetailActivity : AppCompatActivity() {
    lateinit var parentLayout: View
    /**
     * 1 selects the dark style and 0 the light style; onCreate sets it from the saved theme
     * selection before any view is inflated.
     */
    var mode = 0
    lateinit var database: RecipeDatabase
    lateinit var urlString: String
    lateinit var pageTitle: String
    lateinit var id: String
    lateinit var lang: String
    val imageLinks_1 = ArrayList<StringPair>()
    lateinit var recipename: String
    lateinit var imageurl: String
    lateinit var directions: String
    lateinit var ingredients: String
    lateinit var duration: String
    lateinit var servings: String
    lateinit var calories: String
    lateinit var nutritionalfacts: String
    lateinit var tags: String
    lateinit var auther: String
    lateinit var imageUri: Uri
    lateinit var ww: WebView
    /**
     * Saved "premiumuser" flag; ads are requested only while it is 0.
     */
    var preUser = 0
    lateinit var prefs: SharedPreferences
    /**
     * Base address for author profile icons in populate, replaced in onCreate by the saved
     * "contentServer" preference when one exists.
     */
    var contentUrl = "https://content.example/"
    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed, before it reaches the started state as AndroidX requires.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImageUploadCallback(this))
    lateinit var toolbar: Toolbar
    lateinit var detailcontentRelativelayout: RelativeLayout
    lateinit var progressBar: LinearProgressIndicator
    lateinit var recipeImageview: ImageView
    lateinit var recipenameTextview: TextView
    lateinit var durationTextview: TextView
    lateinit var nutrifactsLinearlayout: LinearLayout
    lateinit var calorytext: TextView
    lateinit var sertext: TextView
    lateinit var sharerecipeLinearlayout: LinearLayout
    lateinit var unitchartLinearlayout: LinearLayout
    lateinit var printLinearlayout: LinearLayout
    lateinit var ingredientcount: TextView
    lateinit var ingredientlist: RecyclerView
    lateinit var directioncount: TextView
    lateinit var directionsTextview: TextView
    lateinit var autherimage: ImageView
    lateinit var authernametext: TextView
    lateinit var uploadimage: Button
    lateinit var imagelist: RecyclerView
    lateinit var writereview: TextView
    lateinit var reportproblemText: TextView
    lateinit var favoriteImageview: ImageView
    lateinit var tag_group: TagGroup

    /**
     * The theme must be set before setContentView, because the layout is inflated with whichever
     * style is active at that moment.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences("pref", MODE_PRIVATE)
        // Saved selection 2 forces dark, 1 forces light, and 0 follows the system night mode; the
        // chosen style is also written back under "theme".
        val themeSelection = prefs.getInt("theme_selection", 0)
        preUser = prefs.getInt("premiumuser", 0)
        contentUrl = prefs.getString("contentServer", "https://content.example/") ?: "https://content.example/"
        val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
        if (themeSelection == 2) {
            editor.putInt("theme", R.style.DarkTheme)
            editor.commit()
            mode = 1
        } else if (themeSelection == 1) {
            editor.putInt("theme", R.style.AppTheme)
            editor.commit()
            mode = 0
        } else if (themeSelection == 0) {
            val nightModeFlags = this.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                mode = 1
            } else if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO || nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
                editor.putInt("theme", R.style.AppTheme)
                editor.commit()
                mode = 0
            }
        }
        if (mode == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_detail)
        parentLayout = findViewById<View>(android.R.id.content)
        database = RecipeDatabase(this)
        val appBar = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        progressBar = findViewById<LinearProgressIndicator>(R.id.progressBar)
        detailcontentRelativelayout = findViewById<RelativeLayout>(R.id.detailcontentRelativelayout)
        recipeImageview = findViewById<ImageView>(R.id.recipeImageview)
        recipenameTextview = findViewById<TextView>(R.id.recipenameTextview)
        durationTextview = findViewById<TextView>(R.id.durationTextview)
        nutrifactsLinearlayout = findViewById<LinearLayout>(R.id.nutrifactsLinearlayout)
        calorytext = findViewById<TextView>(R.id.calorytext)
        sertext = findViewById<TextView>(R.id.sertext)
        sharerecipeLinearlayout = findViewById<LinearLayout>(R.id.sharerecipeLinearlayout)
        unitchartLinearlayout = findViewById<LinearLayout>(R.id.unitchartLinearlayout)
        printLinearlayout = findViewById<LinearLayout>(R.id.printLinearlayout)
        ingredientcount = findViewById<TextView>(R.id.ingredientcount)
        ingredientlist = findViewById<RecyclerView>(R.id.ingredientlist)
        directioncount = findViewById<TextView>(R.id.directioncount)
        directionsTextview = findViewById<TextView>(R.id.directionsTextview)
        authernametext = findViewById<TextView>(R.id.authernametext)
        autherimage = findViewById<ImageView>(R.id.autherimage)
        uploadimage = findViewById<Button>(R.id.uploadimage)
        imagelist = findViewById<RecyclerView>(R.id.imagelist)
        writereview = findViewById<TextView>(R.id.writereview)
        reportproblemText = findViewById<TextView>(R.id.reportproblemText)
        favoriteImageview = findViewById<ImageView>(R.id.favoriteImageview)
        tag_group = findViewById<TagGroup>(R.id.tag_group)
        setSupportActionBar(toolbar)
        val actionbar = getSupportActionBar()
        actionbar?.setDisplayHomeAsUpEnabled(true)
        // Content stays hidden until populate confirms that neither the recipe nor its author is
        // blocked.
        detailcontentRelativelayout.setVisibility(View.GONE)
        // A missing extra comes back as null, and toString turns it into the text "null"; populate
        // checks pageTitle for exactly that value.
        urlString = this.getIntent().getStringExtra("url").toString()
        pageTitle = this.getIntent().getStringExtra("pageTitle").toString()
        id = this.getIntent().getStringExtra("id").toString()
        lang = this.getIntent().getStringExtra("lang").toString()
        title = pageTitle
        // Show the cached copy right away when one exists
        if (database.countOfflineUrl(urlString) > 0) {
            // The bar is hidden because cached content is already shown; the network fetch below
            // still runs in both cases.
            progressBar.visibility = View.GONE
            parse(database.getOfflineResponse(urlString))
            if (this::auther.isInitialized) populate()
        } else {
            progressBar.visibility = View.VISIBLE
        }
        // A malformed address leaves url null, and that null is handed on to both tasks unchanged.
        var url: URL? = null
        try {
            url = URL(urlString)
        } catch (exception: MalformedURLException) {
        }
        // async on the IO dispatcher returns a Deferred; the Main-dispatcher task is given that
        // Deferred together with this activity and both forms of the address, so it can handle the
        // response on the UI thread.
        val request = lifecycleScope.async(Dispatchers.IO) { try { url?.readText() } catch (e: IOException) { null } }
        lifecycleScope.launch(Dispatchers.Main) { loadRecipeDetail(request, this@DetailActivity, urlString, url) }
        val AdFrame = findViewById<FrameLayout>(R.id.ad_frame)
        val AdFrame_banner = findViewById<FrameLayout>(R.id.ad_frame2)
        AdFrame.setVisibility(View.GONE)
        AdFrame_banner.setVisibility(View.GONE)
        // Both ad frames start hidden. The banner frame becomes visible here right away, while the
        // native frame is handed to NativeAdCallback together with this activity.
        if (preUser == 0) {
            val builder = AdLoader.Builder(this, getString(R.string.native_ad_unit_content))
            builder.forNativeAd(CallbackDispatcher(2, AdFrame, this))
            val adLoader = builder.build()
            // Requests an inline adaptive banner 320 dp wide, sized for the current orientation.
            val config = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320)
            val adView = AdView(this)
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id))
            adView.setAdSize(config)
            AdFrame_banner.addView(adView)
            AdFrame_banner.setVisibility(View.VISIBLE)
            val adRequest = AdRequest.Builder()
            adLoader.loadAd(adRequest.build())
            val bulid = AdRequest.Builder()
            adView.loadAd(bulid.build())
        }
        // Any exception from analytics is caught and ignored, so logging can never stop the screen
        // from opening.
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DetailActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Detail_Activity", bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Expects an object holding a "data" array of recipe objects and a "photosdata" array of user
     * photos. Each loop pass overwrites the same fields, so the last element visited supplies the
     * values. A missing key or a value of the wrong type throws, which ends parsing silently and
     * leaves any field not yet reached unset.
     */
    fun parse(s: String?) {
        try {
            val json = JSONObject(s)
            val arr = json.get("data") as JSONArray
            val arr1 = json.get("photosdata") as JSONArray
            for (x in 0 until arr.length() - 1) {
                val objects = arr.get(x) as JSONObject
                val fav = objects.get("fav") as String
                recipename = objects.get("name") as String
                imageurl = objects.get("imageurl") as String
                directions = objects.get("description") as String
                ingredients = objects.get("ingradiants") as String
                duration = objects.get("tduration") as String
                servings = objects.get("servings") as String
                calories = objects.get("calories") as String
                nutritionalfacts = objects.get("nutritionalfacts") as String
                tags = objects.get("categories") as String
                auther = objects.get("auther") as String
            }
            // Ask for the larger image size
            imageurl = imageurl.replace("width=266", "width=615").replace("height=182", "height=460").replace("w_266", "w_615").replace("h_182", "h_460")
            for (x in 0 until arr1.length() - 1) {
                val objects = arr1.get(x) as JSONObject
                val imgurl = objects.get("imageurl") as String
                val uname = objects.get("username") as String
                // imageLinks_1 is never cleared, so each call to parse adds its photos after any
                // already present.
                imageLinks_1.add(StringPair(imgurl, uname))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same async-then-launch pairing as onCreate but with the URL tasks, and the result
     * task here receives no reference to the activity.
     */
    fun fetchUrl(urlarg: String) {
        var url: URL? = null
        try {
            url = URL(urlarg)
        } catch (exception: MalformedURLException) {
        }
        val request = lifecycleScope.async(Dispatchers.IO) { try { url?.readText() } catch (e: IOException) { null } }
        lifecycleScope.launch(Dispatchers.Main, block = ScopeSuspendLambdaB(request))
    }

    /**
     * Reads every field that parse sets and binds it to the views, so it must run after a
     * successful parse.
     */
    fun populate() {
        Glide.with(this).load(imageurl).centerCrop().into(recipeImageview)
        recipeImageview.setOnClickListener(DetailClickListener(this, 0))
        val capitalizedName = recipename.capitalize()
        recipenameTextview.text = capitalizedName
        // Falls back to the recipe name when the title extra was empty or missing, which shows up
        // here as "null".
        if (pageTitle == "" || pageTitle == "null") title = capitalizedName
        durationTextview.text = duration.capitalize()
        sertext.text = servings.capitalize()
        calorytext.text = calories.capitalize()
        // The first five characters of the capitalized text are dropped. The line is then split on
        // "<br>" for the step list and turned into newlines separately for display.
        var directionsText = directions.capitalize().substring(5)
        if (!directionsText.contains("<br>")) directionsText += "<br>"
        val instruction = directionsText.split("<br>".toRegex()).toTypedArray().toMutableList() as ArrayList<String>
        // Removes the blank piece left after a trailing break, so for example "Mix<br>Bake<br>"
        // yields ["Mix", "Bake"] and a step count of 2.
        if (instruction[instruction.size - 1].isBlank()) instruction.removeAt(instruction.size - 1)
        directionsText = Pattern.compile(".r<br> ", Pattern.LITERAL).matcher(directionsText).replaceAll(".\n\n")
        // "<br> " is replaced before plain "<br>" so that the space following a break is consumed
        // along with it instead of starting the next paragraph.
        directionsText = Pattern.compile("<br> ").matcher(directionsText).replaceAll("\n\n")
        directionsText = Pattern.compile("<br>").matcher(directionsText).replaceAll("\n\n")
        directionsText = Pattern.compile("<br >").matcher(directionsText).replaceAll("\n\n")
        directionsText = Pattern.compile("<BR>").matcher(directionsText).replaceAll("\n\n")
        directionsText = Pattern.compile("<BR >").matcher(directionsText).replaceAll("\n\n")
        directionsTextview.text = directionsText
        val contentAuher = auther.capitalize()
        authernametext.text = contentAuher
        // Blocked authors are matched between "|" marks and blocked recipe ids between commas, so
        // a list such as "|Ann|Bob|" matches author Bob but not Bo. On a match the user is sent to
        // HomeActivity and finishAffinity closes this task's activities. The rest of populate
        // still binds its views afterwards.
        val recipesBlocked = prefs.getString("blockedListRecipe", "")
        val authorsBlocked = prefs.getString("blockedListAuthor", "")
        if (authorsBlocked!!.contains("|" + contentAuher + "|")) {
            Toast.makeText(this@DetailActivity, getString(R.string.blocked_content), Toast.LENGTH_SHORT).show()
            val intent1 = Intent(this@DetailActivity, HomeActivity::class.java)
            startActivity(intent1)
            finishAffinity()
        } else if (recipesBlocked!!.contains("," + id + ",")) {
            Toast.makeText(this@DetailActivity, getString(R.string.blocked_content), Toast.LENGTH_SHORT).show()
            val intent1 = Intent(this@DetailActivity, HomeActivity::class.java)
            startActivity(intent1)
            finishAffinity()
        } else {
            detailcontentRelativelayout.visibility = View.VISIBLE
        }
        // An author name starting with a letter uses that letter's uppercase icon, so "anna"
        // becomes "Anna" and loads images/profileicons/A.png; any other first character loads
        // default.png.
        val httpp = if (Character.isLetter(contentAuher[0])) contentUrl + "images/profileicons/" + Character.toUpperCase(contentAuher[0]) + ".png" else "$contentUrl" + "images/profileicons/default.png"
        Glide.with(this).load(httpp).circleCrop().into(autherimage)
        // Ingredients are prepared like the directions: first five characters dropped, "<br> "
        // collapsed to "<br>" so items carry no leading space, then split with the trailing blank
        // piece removed. Non-English text gets a trailing space first.
        var ingredientsText = ingredients.capitalize().substring(5)
        if (lang != "en") ingredientsText += " "
        ingredientsText = Pattern.compile("<br> ").matcher(ingredientsText).replaceAll("<br>")
        if (!ingredientsText.contains("<br>")) ingredientsText += "<br>"
        val ingredientsArr = ingredientsText.split("<br>".toRegex()).toTypedArray().toMutableList() as ArrayList<String>
        if (ingredientsArr[ingredientsArr.size - 1].isBlank()) ingredientsArr.removeAt(ingredientsArr.size - 1)
        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.setOrientation(RecyclerView.VERTICAL)
        ingredientlist.setLayoutManager(layoutManager2)
        ingredientlist.setAdapter(IngredientAdapter(this, this, id, capitalizedName, ingredientsArr))
        // Shows the count above its label, for example "7" on one line and the localized items
        // label on the next.
        ingredientcount.text = ingredientsArr.size.toString() + "\n" + getString(R.string.items)
        directioncount.text = instruction.size.toString() + "\n" + getString(R.string.steps)
        // Nutrition facts are split on "<br>" without removing blank pieces and are handed to the
        // listener in action mode 1.
        val nfacts = nutritionalfacts.split("<br>".toRegex()).toTypedArray().toMutableList() as ArrayList<String>
        nutrifactsLinearlayout.setOnClickListener(ClickActionListener(1, this, nfacts))
        // The share listener reads the finished text through this reference
        val shareText = Ref.ObjectRef<String>()
        // The share text is built from the recipe name, an underlined ingredients header, each
        // ingredient followed by a blank line, an underlined directions header, each step the same
        // way, and finally a find-more line that ends with the developer page built from
        // R.string.console.
        shareText.element = capitalizedName + "\n\n\n" + getString(R.string.ingredients) + "\n__________\n\n"
        for (x in ingredientsArr.indices) shareText.element = shareText.element + ingredientsArr[x] + "\n\n"
        shareText.element = shareText.element + "\n" + getString(R.string.directions) + "\n__________\n\n"
        for (x in instruction.indices) shareText.element = shareText.element + instruction[x] + "\n\n"
        shareText.element = shareText.element + "\n" + getString(R.string.find_more) + " : " + "https://play.google.com/store/apps/developer?id=" + getString(R.string.console)
        sharerecipeLinearlayout.setOnClickListener(ClickActionListener(2, this, shareText))
        unitchartLinearlayout.setOnClickListener(DetailClickListener(this, 1))
        // The print listener receives the same ingredient and step lists that were counted above.
        printLinearlayout.setOnClickListener(ActionClickListener(this, capitalizedName, ingredientsArr, instruction, 0))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        imagelist.setLayoutManager(layoutManager)
        // Photos collected by parse are shown in a horizontal strip.
        imagelist.setAdapter(DetailGridAdapter(0, this, this, imageLinks_1))
        if (!tags.isBlank()) {
            // Tags written as "soup,quick" become "#soup,#quick" and then the list ["#soup",
            // "#quick"].
            val tagList = "#$tags".replace(",".toRegex(), ",#").split(",".toRegex()).toTypedArray().toMutableList()
            tag_group.setTags(tagList)
            tag_group.setOnTagClickListener(DetailTagCallback(this))
        }
        // The filled favorite icon is used when the database already holds this recipe id; the id
        // text must parse as an Int.
        if (database.countRecipe(id.toInt()) > 0) favoriteImageview.setImageResource(R.drawable.favrg) else favoriteImageview.setImageResource(R.drawable.favr)
        // The integer passed to ActionClickListener selects which action it performs for this
        // activity: 0 for the image, 1 for the unit chart, 2 for favorite, 3 for report, 4 for
        // upload and 5 for review.
        favoriteImageview.setOnClickListener(DetailClickListener(this, 2))
        reportproblemText.setOnClickListener(DetailClickListener(this, 3))
        uploadimage.setOnClickListener(DetailClickListener(this, 4))
        writereview.setOnClickListener(DetailClickListener(this, 5))
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow closes only this activity. The event is still passed to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    protected override fun onResume() {
        super.onResume()
    }

    companion object {
        const val defaultState = 0
        @JvmField var classInit = 0
    }
}
