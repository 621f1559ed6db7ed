/*
 * Runs the recipe search screen. It applies the stored or system theme, lists recent searches as
 * suggestions while the user types, and on submit records the term and resets the result lists. It
 * then shows any stored responses for the recipe and video URLs and starts background fetches for
 * both. The recipes and videos lists are held by reference by SearchResultsAdapter, so
 * parseRecipes and parseVideos append to them and then notify the adapter. performSearch uses
 * searchView, which is only assigned in onCreateOptionsMenu, so a search can run only after the
 * menu has been built.
 */
package com.welsabex.lunchrecipes

import android.app.SearchManager
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.PagingScrollListener

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.recipes.MultiTypeRecipeAdapter
import app.recipes.RecipeDatabase
import app.recipes.RecipeItem
import app.recipes.RecipeSpanSizeLookup
import app.recipes.SearchCloseListener
import app.recipes.saveSearchResult
import app.recipes.SearchResultsAdapter
import app.recipes.loadSearchResults
import app.recipes.StoryItem2
import app.recipes.UrlTextLoader
import app.recipes.UrlTextLoader2

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements OnQueryTextListener so the SearchView set up in the menu reports each keystroke and
 * each submit straight to this activity.
 */
class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {

    /**
     * 1 when the dark style was chosen in onCreate and 0 otherwise; it decides which style
     * setTheme applies.
     */
    var darkMode = 0
    lateinit var suggestionsrecycler: RecyclerView
    lateinit var recyclersearch: RecyclerView
    lateinit var progressBar: LinearProgressIndicator
    lateinit var urlString0: String
    lateinit var lang: String
    lateinit var region: String
    var active = false
    val pageSize = 4
    /**
     * Reset to 0 at the start of every search.
     */
    var pendingCount = 0
    var mode = 1
    /**
     * Size of recipes before the latest parseRecipes batch, so the placeholder loop only scans
     * rows added by that batch.
     */
    var previousSize = 0
    /**
     * Read from prefs; 0 makes parseRecipes insert "-" placeholder rows among the results.
     */
    var premiumUser = 0
    /**
     * Replaced in onCreate by the "contentServer" preference when one is stored; it prefixes every
     * recipe search URL.
     */
    var contentServer = "https://content.example/"
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var adapter: SearchResultsAdapter
    lateinit var searchAdapter: MultiTypeRecipeAdapter
    /**
     * Shared with SearchResultsAdapter, so changes here show after notifyDataSetChanged without
     * building a new adapter.
     */
    private val recipes = ArrayList<RecipeItem>()
    private val videos = ArrayList<StoryItem2>()
    lateinit var db: RecipeDatabase
    /**
     * Last submitted term, passed to each new SearchResultsAdapter.
     */
    var query = ""
    /**
     * Assigned in onCreateOptionsMenu; performSearch calls clearFocus on it first.
     */
    lateinit var searchView: SearchView

    companion object {
        const val defaultTheme=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // 0 follows the system night mode, 1 forces light and 2 forces dark; any other value
        // writes no "theme" key and leaves darkMode at 0.
        val savedTheme = prefs.getInt("theme_selection", defaultTheme)
        premiumUser = prefs.getInt("premiumuser", 0)
        lang = prefs.getString("lang", "").toString()
        region = prefs.getString("region", "").toString()
        // commit writes synchronously, so the resolved style resource is stored in "theme" before
        // this method goes on.
        val editor = this.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        contentServer = prefs.getString("contentServer", "https://content.example/") ?: "https://content.example/"
        when (savedTheme) {
            defaultTheme -> {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        darkMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        darkMode = 0
                    }
                    // An undefined night mode is treated like day mode and gets the light style.
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        darkMode = 0
                    }
                }
            }
            1 -> {
                editor.putInt("theme", R.style.AppTheme)
                editor.commit()
                darkMode = 0
            }
            2 -> {
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                darkMode = 1
            }
        }
        // setTheme has to run before setContentView, or the layout inflates with the wrong style.
        if (darkMode == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_search)
        db = RecipeDatabase(this)
        suggestionsrecycler = findViewById(R.id.suggestionsrecycler)
        progressBar = findViewById(R.id.progressBar)
        recyclersearch = findViewById(R.id.recyclersearch)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Safe to dereference only because setSupportActionBar was just given the layout's
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(getString(R.string.search_for_recipes))
        progressBar.visibility = View.GONE
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        suggestionsrecycler.layoutManager = linearLayoutManager
        // The span count comes from a resource that can differ by screen size, and
        // RecipeSpanSizeLookup gets the same count so its span sizes match the grid.
        var spanCount = resources.getInteger(R.integer.grid_screen_size_finder)
        gridLayoutManager = GridLayoutManager(this, spanCount)
        gridLayoutManager.spanSizeLookup = RecipeSpanSizeLookup(spanCount)
        recyclersearch.layoutManager = gridLayoutManager
        // Built with empty lists and an empty query so the grid has an adapter before any search.
        adapter = SearchResultsAdapter(this, this, query, videos, recipes)
        recyclersearch.adapter = adapter
        // Holds a blank q until performSearch rebuilds it from the submitted term.
        urlString0 = "${contentServer}${getString(R.string.hbrecipes2)}/commoncodes/foodsearch3.php?q= &lang=$lang&region=$region"
        // An empty prefix gives the recent-search list shown before the user types.
        var recentsList = db.getRecentSearches("")
        searchAdapter = MultiTypeRecipeAdapter(1, this, this, recentsList)
        suggestionsrecycler.adapter = searchAdapter
        val decoration = PagingScrollListener(this, 2)
        recyclersearch.addOnScrollListener(decoration)

        // Analytics errors are caught and ignored, so a failure there does not stop the screen
        // from opening.
        try {
            //Firebase
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("screen_class", "SearchActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Search_Activity", bundle)
            //Firebase
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.search_user).actionView as SearchView
        // Not iconified, so the search field opens expanded and ready for input.
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.search_for_recipes)
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(SearchCloseListener(this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow in the toolbar closes this screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each change rebuilds the suggestion adapter from recent searches that match the current
     * text; a null newText becomes the text "null" through toString.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        suggestionsrecycler.visibility = View.VISIBLE
        var recentsList = db.getRecentSearches(newText.toString())
        searchAdapter = MultiTypeRecipeAdapter(1, this, this, recentsList)
        suggestionsrecycler.adapter = searchAdapter
        return true
    }

    /**
     * Returning true tells the SearchView the submit was handled here.
     */
    override fun onQueryTextSubmit(queryKeyword: String?): Boolean {
        performSearch(queryKeyword.toString())
        return true
    }

    /**
     * Clearing both shared lists and resetting pendingCount starts each search from an empty
     * result set.
     */
    fun performSearch(querySearch: String) {
        searchView.clearFocus()
        recipes.clear()
        videos.clear()
        pendingCount = 0
        var videoresults = ""
        query = querySearch
        // Remember the search term unless it is already stored
        val escapedQuery = query.replace("'", "''")
        val cursor = db.writableDatabase
            .rawQuery("SELECT COUNT (*) FROM searches WHERE searchtext = '" + escapedQuery + "'", null)
        cursor.moveToFirst()
        val count = cursor.getInt(0)
        cursor.close()
        // Inserts only when the term is not already stored, so repeated searches do not add
        // duplicate suggestions; the term goes in unescaped because ContentValues binds it as a
        // value.
        if (count == 0) {
            val database = db.writableDatabase
            val values = ContentValues()
            values.put("searchtext", query)
            database.insert("searches", null, values)
            database.close()
        }
        suggestionsrecycler.visibility = View.GONE
        recyclersearch.visibility = View.GONE
        // A "top" row is always placed first in recipes, before any parsed results.
        recipes.add(RecipeItem("top", "top", "top", "top", "top", "top"))
        // A fresh adapter is made because the query it holds changed.
        adapter = SearchResultsAdapter(this, this, query, videos, recipes)
        recyclersearch.adapter = adapter
        // The term is quote-doubled and then URL-encoded, so egg's curry becomes egg%27%27s+curry
        // in q.
        var q1 = "/commoncodes/foodsearch3.php?q=" + URLEncoder.encode(querySearch.replace("'", "''"), "UTF-8") + "&lang=" + lang + "&region=" + region
        urlString0 = "${contentServer}${
            getString(R.string.hbrecipes2)
        }".plus(q1)
        // If this exact URL has a stored response, those results are shown at once; the network
        // fetch below still runs either way.
        if (db.countOfflineUrl(urlString0) > 0) {
            var jsondata = db.getOfflineResponse(urlString0)
            parseRecipes(jsondata)
            recyclersearch.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
        // Mode 0 is passed for a new search, along with the URL used as the cache key.
        fetchRecipesPage(0, urlString0)
        // English picks the country from the stored region, so "EU" gives "GB" and "OC" gives
        // "AU"; other languages map directly, for example "hi" gives "IN", and any unlisted
        // language gives "US".
        var regionCode = "IN"
        if (lang == "en") {
            regionCode = when (region) {
                "IN" -> {
                    "IN"
                }
                "AS" -> {
                    "US"
                }
                "NA" -> {
                    "US"
                }
                "SA" -> {
                    "US"
                }
                "AF" -> {
                    "US"
                }
                "EU" -> {
                    "GB"
                }
                "OC" -> {
                    "AU"
                }
                else -> {
                    "US"
                }
            }
        } else if (lang == "pt-BR") {
            regionCode = "BR"
        } else if (lang == "de") {
            regionCode = "DE"
        } else if (lang == "es") {
            regionCode = "ES"
        } else if (lang == "ru") {
            regionCode = "RU"
        } else if (lang == "fr") {
            regionCode = "FR"
        } else if (lang == "it") {
            regionCode = "IT"
        } else if (lang == "nl") {
            regionCode = "NL"
        } else if (lang == "pl") {
            regionCode = "PL"
        } else if (lang == "hi") {
            regionCode = "IN"
        } else if (lang == "ar") {
            regionCode = "EG"
        } else if (lang == "zh-CN") {
            regionCode = "CN"
        } else {
            regionCode = "US"
        }
        // relevanceLanguage gets a base code for the two regional tags, so "pt-BR" becomes "pt"
        // and "zh-CN" becomes "zh"; others pass unchanged.
        var langCode = lang

        if (langCode == "pt-BR") {
            langCode = "pt"
        } else if (langCode == "zh-CN") {
            langCode = "zh"
        }

        // YouTube Data API search for up to 50 results of type video, filtered by topic, region
        // and language, signed with the key from resources.
        var youtubeSearchUrl = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=" +
                URLEncoder.encode(querySearch, "UTF-8") + "&regionCode=" + regionCode + "&relevanceLanguage=" +
                langCode + "&topicId=/m/02wbm&type=video&key=" + getString(R.string.youtube_key)

        // The progress bar shows only when no stored video response exists for this URL.
        if (db.countOfflineUrl(youtubeSearchUrl) > 0) {
            videoresults = db.getOfflineResponse(youtubeSearchUrl)
            progressBar.setVisibility(View.GONE)
            parseVideos(videoresults)
        } else {
            progressBar.setVisibility(View.VISIBLE)
        }
        // A malformed URL is ignored and leaves videoUrl null, which is passed to the loader as it
        // is.
        var videoUrl: URL? = null
        try {
            videoUrl = URL(youtubeSearchUrl)
        } catch (e: MalformedURLException) {
        }
        // The loader runs on the IO dispatcher and its Deferred goes to saveSearchResult on Main;
        // both run in lifecycleScope and are cancelled when the activity is destroyed.
        var videodata = lifecycleScope.async(
            Dispatchers.IO, block = { UrlTextLoader2(videoUrl, null).invoke(this, null) as? String }
        )
        lifecycleScope.launch(
            Dispatchers.Main, block = { saveSearchResult(this@SearchActivity,youtubeSearchUrl,videodata) }
        )
    }

    /**
     * The mode parameter shadows the field of the same name and is passed with the URL to
     * loadSearchResults.
     */
    fun fetchRecipesPage(mode: Int, url: String) {
        var searchrecipeUrl: URL? = null
        // As with the video URL, a malformed URL leaves searchrecipeUrl null.
        try {
            searchrecipeUrl = URL(url)
        } catch (e: MalformedURLException) {
        }
        var data = lifecycleScope.async(
            Dispatchers.IO, block = { UrlTextLoader(searchrecipeUrl, null).invoke(this, null) as? String }
        )
        lifecycleScope.launch(
            Dispatchers.Main,
            block = { loadSearchResults(data, this@SearchActivity, url, mode) }
        )
    }

    /**
     * Appends recipes from the "data" array. Each field is cast to String, so a missing key or a
     * non-string value throws, and nothing here catches it.
     */
    fun parseRecipes(results: String) {
        previousSize = recipes.size
        val jsonResponse = JSONObject(results)
        val recipeArray = jsonResponse.get("data") as JSONArray
        // Reads every element except the last: with 5 elements, indices 0 to 3 become recipes.
        for (i in 0 until (recipeArray.length() - 1)) {
            var recipeObject = recipeArray.get(i) as JSONObject
            val id = recipeObject.get("id") as String
            val source = recipeObject.get("source") as String
            val qsource = recipeObject.get("qsource") as String
            val duration = recipeObject.get("duration") as String
            val calories = recipeObject.get("calories") as String
            val favcount = recipeObject.get("favcount") as String
            recipes.add(RecipeItem(id, source, qsource, duration, calories, favcount))
        }

        if (premiumUser == 0) {
            // The range is fixed when the loop starts, while each insert shifts later rows by one.
            // With previousSize 1 and size 17, indices 8 and 16 get "-" rows and the list grows to
            // 19.
            for (i in previousSize..recipes.size - 1) {
                if (i % 8 == 0) recipes.add(i, RecipeItem("-", "-", "-", "-", "-", "-"))
            }
        }

    }

    /**
     * Appends one StoryItem2 per item, using the item's id.videoId and the title, description and
     * channelTitle fields of its snippet.
     */
    fun parseVideos(videoresults: String) {
        // Any parse error ends the loop silently, keeps the videos already added and skips the
        // redraw below.
        try {
            val jsonVideos = JSONObject(videoresults)
            val items = jsonVideos.get("items") as JSONArray
            for (i in 0..items.length() - 1) {
                var videoitem = items.get(i) as JSONObject
                val id = videoitem.get("id") as JSONObject
                val videoId = id.get("videoId") as String
                val videoUrl = "https://www.youtube.com/watch?v=" + videoId
                val videosnippet = videoitem.get("snippet") as JSONObject
                val title = videosnippet.get("title") as String
                val description = videosnippet.get("description") as String
                val channelTitle = videosnippet.get("channelTitle") as String
                // The thumbnail URL is built from the video id rather than read from the snippet.
                val videoThumbnail = "https://i.ytimg.com/vi/" + id.get("videoId") + "/hqdefault.jpg"
                videos.add(StoryItem2(videoUrl, videoThumbnail, title, description, channelTitle, ""))
            }
            // The grid is made visible here because performSearch hid it while results were
            // loading.
            recyclersearch.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }

    }

}
