/*
 * Shows a recipe store screen whose grid is built from a JSON document with five sections, fetched
 * from a content server. When RecipeDatabase already holds a stored response for the finder URL,
 * that copy is used first. onCreate resolves and applies the theme from saved preferences and
 * binds the views. If a stored copy exists, it runs loadRecipes and then setupLists straight away.
 * In every case it then starts a background fetch whose Deferred result is handed to
 * loadRecipeStore on the main thread. Banner ads are added only when the saved premium flag is 0.
 */
package com.welsabex.lunchrecipes

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dispatch.DispatchListener

import app.bridge.TypedHolder2

import app.recipes.HeaderSpanSizeLookup
import app.recipes.MultiTypeRecipeAdapter
import app.recipes.RecipeDatabase
import app.recipes.RecipeItem3
import app.recipes.RecipeStoreAdapter
import app.recipes.loadRecipeStore
import app.recipes.UrlTextReader

import app.recipes.ViewActionListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.async
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred

import kotlinx.coroutines.launch

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class RecipeStoreActivity : AppCompatActivity() {
    companion object {
        @JvmField var classInit = 0
    }

    /**
     * 0 selects AppTheme and 1 selects DarkTheme; it is set in onCreate before setTheme reads it.
     */
    var themeMode = 0
    /**
     * Row counts per section. loadRecipes increments them and nothing resets them, so each call
     * adds to the totals. setupLists passes the first four to RecipeStoreAdapter as plain Int
     * values, so the adapter sees the counts as they stood when it was built.
     */
    var vegetableCount = 0
    var fruitCount = 0
    var nonVegCount = 0
    var otherCount = 0
    var preferenceCount = 0
    lateinit var database: RecipeDatabase
    lateinit var toolbar: Toolbar
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var recipeList: RecyclerView
    lateinit var bottomList: RecyclerView
    lateinit var bottomRecyclerHolder: LinearLayout
    var gridLayoutManager: GridLayoutManager? = null
    var linearLayoutManager: LinearLayoutManager? = null
    lateinit var lang: String
    lateinit var region: String
    /**
     * Base URL for the finder request, replaced in onCreate by the saved "contentServer"
     * preference. It must end with a slash, because the path is appended to it directly.
     */
    var contentServer: String = "https://recipe-content.example/"
    var bottomAdapter: MultiTypeRecipeAdapter? = null
    /**
     * Row list shared by the main grid: loadRecipes appends to it, and RecipeStoreAdapter receives
     * this same list object, so loadRecipes must run before setupLists.
     */
    val recipeItems: ArrayList<RecipeItem3> = ArrayList<RecipeItem3>()
    val bottomItems: ArrayList<RecipeItem3> = ArrayList<RecipeItem3>()
    lateinit var progressBar: LinearProgressIndicator
    lateinit var findRecipeButton: FloatingActionButton

    /**
     * Reading this before onCreate assigns database throws UninitializedPropertyAccessException,
     * because database is lateinit.
     */
    val db: RecipeDatabase get() {
        return this.database
    }

    /**
     * Parses in two stages. If any of the five keys is missing or is not an array, the first catch
     * returns before any row is added. After that, a failure while reading an entry, such as a
     * missing key or a non-string value, skips every remaining section, but rows and counts added
     * before it stay.
     */
    fun loadRecipes(response: String) {
        val root: JSONObject
        val vegetables: JSONArray
        val fruits: JSONArray
        val nonVeg: JSONArray
        val others: JSONArray
        val preferences: JSONArray
        try {
            root = JSONObject(response)
            vegetables = root.get("vegetables") as JSONArray
            fruits = root.get("fruits") as JSONArray
            nonVeg = root.get("non-veg") as JSONArray
            others = root.get("other") as JSONArray
            preferences = root.get("preference") as JSONArray
        } catch (unused: Exception) {
            return
        }
        val recipeItems: ArrayList<RecipeItem3> = this.recipeItems
        try {
            // Each section starts with a title placeholder row; the last entry of each array is not added.
            recipeItems.add(RecipeItem3("title", "title", "title"))
            // An array of 5 entries gives vegetableEnd 4, so indices 0 to 3 add four rows and
            // vegetableCount rises by 4. An empty array gives -1, an empty range, so only the
            // title row is added.
            val vegetableEnd = vegetables.length() - 1
            for (i in 0 until vegetableEnd) {
                val jSONObject2= vegetables[i] as JSONObject
                val ing=jSONObject2.get("ing") as String
                val langing=jSONObject2.get("langing") as String
                val imgurl =jSONObject2.get("imgurl") as String
                this.vegetableCount++
                recipeItems.add(RecipeItem3(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem3("title", "title", "title"))
            val fruitEnd = fruits.length() - 1
            for (i in 0 until fruitEnd) {
                val jSONObject3 = fruits[i] as JSONObject
                val ing  = jSONObject3.get("ing") as String
                val langing  = jSONObject3.get("langing") as String
                val imgurl  = jSONObject3.get("imgurl") as String
                this.fruitCount+=1
                recipeItems.add(RecipeItem3(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem3("title", "title", "title"))
            val nonVegEnd = nonVeg.length() - 1
            for (i in 0 until nonVegEnd) {
                val jSONObject4= nonVeg[i] as JSONObject
                val ing=jSONObject4.get("ing") as String
                val langing=jSONObject4.get("langing") as String
                val imgurl=jSONObject4.get("imgurl") as String
                this.nonVegCount++
                recipeItems.add(RecipeItem3(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem3("title", "title", "title"))
            val otherEnd = others.length() - 1
            for (i in 0 until otherEnd) {
                val jSONObject5= others[i] as JSONObject
                val ing=jSONObject5.get("ing") as String
                val langing=jSONObject5.get("langing") as String
                val imgurl=jSONObject5.get("imgurl") as String
                this.otherCount++
                recipeItems.add(RecipeItem3(ing, langing, imgurl))
            }
            // Five title rows in all, in this order: vegetables, fruits, non-veg, other,
            // preference.
            recipeItems.add(RecipeItem3("title", "title", "title"))
            val preferenceEnd = preferences.length() - 1
            for (i in 0 until preferenceEnd) {
                val jSONObject6 = preferences[i] as JSONObject
                val ing=jSONObject6.get("ing") as String
                val langing=jSONObject6.get("langing") as String
                val imgurl=jSONObject6.get("imgurl") as String
                this.preferenceCount++
                recipeItems.add(RecipeItem3(ing, langing, imgurl))
            }
        } catch (unused2: Exception) {
        }
    }

    fun setupLists() {
       // Maps the resource value to a span count: up to 2 gives 4, 3 or 4 gives 6, and anything
       // larger gives 8.
       val gridSize = resources.getInteger(R.integer.grid_screen_size_finder)
       val spanCount = if (gridSize <= 2) {
            4
        } else if (gridSize <= 4) {
            6
        } else {
            8
        }
       gridLayoutManager = GridLayoutManager(this, spanCount)
       // HeaderSpanSizeLookup is given the same span count as the manager, so both work from one
       // column total.
       gridLayoutManager!!.spanSizeLookup = HeaderSpanSizeLookup(this, spanCount)
       recipeList.layoutManager = gridLayoutManager
       val recipeAdapter = RecipeStoreAdapter(
            this,
            this,
            recipeItems,
            vegetableCount,
            fruitCount,
            nonVegCount,
            otherCount
        )
        recipeList.adapter = recipeAdapter
        linearLayoutManager = LinearLayoutManager(this)
       // 0 is LinearLayoutManager.HORIZONTAL, so the bottom list scrolls sideways.
       linearLayoutManager!!.orientation = 0
       bottomList.layoutManager = linearLayoutManager
       bottomAdapter = MultiTypeRecipeAdapter(0, this, this, bottomItems)
       bottomList.adapter = bottomAdapter
        findRecipeButton.setOnClickListener(ViewActionListener(this, 4))
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = sharedPreferences.getInt("theme_selection", 0)
        // i3 holds the saved "premiumuser" flag; it decides below whether banner ads are shown.
        val i3 = sharedPreferences.getInt("premiumuser", 0)
        lang = sharedPreferences.getString("lang", "").toString()
        region = sharedPreferences.getString("region", "").toString()
        val edit = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
       // Falls back to the default base URL when no server has been saved.
       contentServer=sharedPreferences.getString("contentServer","https://recipe-content.example/") ?: "https://recipe-content.example/"
        // A themeSelection of 0 follows the system night mode, 1 forces light and 2 forces dark.
        // Any other value writes nothing and leaves themeMode at its current value, which is 0 on
        // a fresh instance.
        if (themeSelection != 0) {
            if (themeSelection != 1) {
                if (themeSelection == 2) {
                    edit.putInt("theme", R.style.DarkTheme)
                    // commit writes synchronously, so the chosen theme id is stored before the
                    // layout is inflated.
                    edit.commit()
                    themeMode = 1
                }
            } else {
                edit.putInt("theme", R.style.AppTheme)
                edit.commit()
               themeMode = 0
            }
        } else {
            // Masking uiMode with 48 keeps only the night-mode bits: 16 means night off, 32 night
            // on, and 0 undefined, which falls back to the light theme.
            when (resources.configuration.uiMode and 48) {
                16 -> {
                    edit.putInt("theme", R.style.AppTheme)
                    edit.commit()
                   themeMode = 0
                }
                32 -> {
                    edit.putInt("theme", R.style.DarkTheme)
                    edit.commit()
                   themeMode = 1
                }
                0 -> {
                    edit.putInt("theme", R.style.AppTheme)
                    edit.commit()
                   themeMode = 0
                }
            }
        }
        // setTheme has to run before setContentView for the theme to reach the inflated views.
        setTheme(if (themeMode ==1) R.style.DarkTheme else R.style.AppTheme)
        setContentView(R.layout.activity_recipe_store)
        database = RecipeDatabase(this)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        progressBar = findViewById<LinearProgressIndicator>(R.id.progressBar)
        recipeList = findViewById<RecyclerView>(R.id.list)
        bottomList = findViewById<RecyclerView>(R.id.bottomlist)
        bottomRecyclerHolder = findViewById<LinearLayout>(R.id.bottomReyclerviewholder)
        findRecipeButton = findViewById<FloatingActionButton>(R.id.find_recipe)
        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.kitchen_store)
       setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)
        // The selection is set before the listener is attached, so this initial selection does not
        // reach DispatchListener.
        bottomNavigationView.selectedItemId=R.id.recipe_finder
        bottomNavigationView.setOnItemSelectedListener(
            DispatchListener(
                this,
                7
            )
        )
        // The same string serves as the offline-cache key and as the key passed to
        // loadRecipeStore, so both lookups depend on lang as read from preferences.
        val recipeFinderUrl = "$contentServer" + "forms/recipefinder.php?lang=" + lang

        // A stored response lets the grid appear without waiting; the progress bar is shown only
        // when nothing is stored. The network fetch below runs in both cases.
        if (db.countOfflineUrl(recipeFinderUrl) > 0) {
            progressBar.visibility=View.GONE
            loadRecipes(db.getOfflineResponse(recipeFinderUrl))
            setupLists()
        } else {
            progressBar.visibility=View.VISIBLE
        }
        // If the string is not a valid URL, the exception is swallowed and url stays null when it
        // is handed to UrlTextReader.
        var url: URL? = null
        try {
            url = URL(recipeFinderUrl)
        } catch (unused: MalformedURLException) {
        }
        // The read runs on the IO dispatcher inside lifecycleScope, so it is cancelled along with
        // the activity. A second coroutine on Main passes the still-unawaited Deferred to
        // loadRecipeStore, together with the activity and the cache key.
        lifecycleScope.async(
            Dispatchers.IO,
            CoroutineStart.DEFAULT,
            { UrlTextReader(url, null).invokeSuspend(Unit) }
        ).let { deferred ->
            lifecycleScope.launch(Dispatchers.Main) {
                loadRecipeStore(deferred as Deferred<String?>, this@RecipeStoreActivity, recipeFinderUrl) }
        }
        val linearLayout = findViewById<FrameLayout>(R.id.adView)
        // Ads are shown only to non-premium users. Orientation 1 is
        // Configuration.ORIENTATION_PORTRAIT, so portrait goes through TypedHolder2, while other
        // orientations get a LEADERBOARD AdView added directly to the ad frame.
        if (i3 == 0) {
            val i4 = resources.configuration.orientation
            val i6 = if (i4 == 1) 1 else 0
            val adUnit=getString(R.string.banner_ad_unit_id)
            if (i6 != 0) {
                TypedHolder2(this, linearLayout).loadBanner(adUnit,"top",true)
            } else {
                // This first instance is created but never shown.
                AdView(this)
                val gInterface = AdView(this)
                val iInterface= adUnit
                val size: AdSize = AdSize.LEADERBOARD
                gInterface.setAdUnitId(iInterface)
                gInterface.setAdSize(size)
                linearLayout.addView(gInterface)
                gInterface.loadAd(AdRequest.Builder().build())
            }
        } else {
            // For premium users the ad frame is hidden with GONE, so it takes no space in the
            // layout.
            linearLayout.visibility=View.GONE
        }
        try {
            // The event name is the app name string followed by a fixed suffix. Any exception
            // thrown by analytics is swallowed, so it cannot stop onCreate.
            FirebaseAnalytics.getInstance(this).logEvent("${getString(R.string.appname)}_Recipe_Store_Activity", Bundle().apply {
                putString("screen_class", "RecipeStoreActivity")
            })
        } catch (unused2: Exception) {
        }
    }

    public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar up arrow, enabled in onCreate, closes this screen; the item is still passed
        // on to super.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Checks the finder item every time the screen returns to the foreground, not only in
        // onCreate.
        bottomNavigationView.menu.findItem(R.id.recipe_finder).setChecked(true)
    }
}
