/*
 * Runs a YouTube Data API video search for the term passed in the "search" intent extra and shows
 * the hits in a grid. onCreate applies the stored theme and derives a region code and relevance
 * language from the saved lang and region preferences, then builds the request URL from them. A
 * response already cached in the local database under that URL is parsed into videos and shown at
 * once. A fresh request is then always read on the IO dispatcher and handed, together with the
 * URL, to VideoSearchLoader on the main thread.
 */
package com.welsabex.lunchrecipes

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AppCompatActivity
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import app.recipes.RecipeDatabase
import app.recipes.StoryItem2
import app.recipes.UrlTextLoader3
import app.recipes.VideoListAdapter
import app.recipes.VideoSearchLoader
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class VideoSearchActivity : AppCompatActivity() {

    lateinit var db: RecipeDatabase
    lateinit var toolbar: Toolbar
    lateinit var recyclerVideos: RecyclerView
    lateinit var progressBar: LinearProgressIndicator
    /**
     * These are the rows for VideoListAdapter; parseSearchResults appends one StoryItem2 per
     * search hit and never clears the list.
     */
    val videos: ArrayList<StoryItem2> = ArrayList()
    /**
     * Passed as the adapter's fourth argument; nothing in this class adds to it.
     */
    val extras: ArrayList<Any> = ArrayList()

    lateinit var lang: String
    lateinit var region: String

    var themeMode: Int = 0

    /**
     * Reads the response's "items" array. Each entry's id.videoId becomes a watch URL and an
     * hqdefault thumbnail URL, and its snippet's title, description and channelTitle fill the
     * other fields, with an empty author image. For videoId "abc", the watch URL ends "v=abc" and
     * the thumbnail path is "/vi/abc/hqdefault.jpg".
     */
    fun parseSearchResults(jsonResult: String) {
        try {
            val mainJsonObj = JSONObject(jsonResult)

            val jsonArray = mainJsonObj.get("items") as JSONArray

            val length = jsonArray.length()

            for (i in 0 until length) {

                val videoObj = jsonArray.get(i) as JSONObject
                val idObj = videoObj.get("id") as JSONObject
                val videoId = (idObj.get("videoId") as String)
                val videoUrl = "https://www.youtube.com/watch?v=${videoId}"

                val snippetObj = videoObj.get("snippet") as JSONObject
                val title = snippetObj.get("title") as String
                val desc = snippetObj.get("description") as String
                val auther = snippetObj.get("channelTitle") as String
                val thumnails = "https://i.ytimg.com/vi/${idObj.get("videoId")}/hqdefault.jpg"

                val videoItem = StoryItem2(videoUrl, thumnails, title, desc, auther, "")
                videos.add(videoItem)
            }
        } catch (e: Exception) {
            // A missing field or wrong type in any item ends the whole loop. Hits parsed before it
            // stay in videos, and the error is only logged.
            Log.e("VideoSearchActivity", "Could not parse search results", e)
        }
    }

    /**
     * Each call builds a new adapter and replaces any previous one on the RecyclerView.
     */
    fun setupAdapter() {
        val adapter = VideoListAdapter(this, this, videos, extras)
        recyclerVideos.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing lang or region preference is read as an empty string, which falls to the else
        // branches below.
        val presetpref: SharedPreferences = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themepref = presetpref.getInt("theme_selection", 0)
        val prem = presetpref.getInt("premiumuser", 0)
        lang = presetpref.getString("lang", "").toString()
        region = presetpref.getString("region", "").toString()

        var savepref: SharedPreferences.Editor? = null
        savepref = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()


        // This uses the same mapping as the grid screen: 0 follows the system night mode, 1 is
        // light and 2 is dark, and any other value saves nothing and stays light.
        when (themepref) {
            0 -> {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        savepref.putInt("theme", R.style.DarkTheme)
                        savepref.commit()
                        themeMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        savepref.putInt("theme", R.style.AppTheme)
                        savepref.commit()
                        themeMode = 0
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        savepref.putInt("theme", R.style.AppTheme)
                        savepref.commit()
                        themeMode = 0
                    }
                }
            }
            1 -> {
                savepref.putInt("theme", R.style.AppTheme)
                savepref.commit()
                themeMode = 0
            }
            2 -> {
                savepref.putInt("theme", R.style.DarkTheme)
                savepref.commit()
                themeMode = 1
            }
        }

        // The theme must be set before setContentView inflates the views.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }

        // The video grid layout is reused, so the same view ids are looked up below.
        setContentView(R.layout.activity_video_grid)

        db = RecipeDatabase(this)

        val appBar: AppBarLayout = findViewById(R.id.appBar)

        toolbar = findViewById(R.id.toolbar)
        recyclerVideos = findViewById(R.id.recyclervideos)
        progressBar = findViewById(R.id.progressBar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitle(getString(R.string.recommended_title2))

        //init the layoutmanager
        val layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        recyclerVideos.setLayoutManager(layoutManager)


        // For English, the region preference picks the country: "EU" gives "GB", "OC" gives "AU"
        // and "IN" stays "IN". For other languages the language alone decides, so "de" gives "DE"
        // and "hi" gives "IN". Any value not listed gives "US".
        val regionCode : String
        if (lang == "en") {
            regionCode =  when (region) {
                "IN" -> "IN"
                "AS", "NA", "SA", "AF" -> "US"
                "EU" -> "GB"
                "OC" -> "AU"
                else -> "US"
            }
        } else {
            regionCode =  when (lang) {
                "pt-BR" -> "BR"
                "de" -> "DE"
                "es" -> "ES"
                "ru" -> "RU"
                "fr" -> "FR"
                "it" -> "IT"
                "nl" -> "NL"
                "pl" -> "PL"
                "hi" -> "IN"
                "ar" -> "EG"
                "zh-CN" -> "CN"
                else -> "US"
            }
        }

        // Only the two tagged languages are cut to their base code, so "pt-BR" becomes "pt" and
        // "zh-CN" becomes "zh"; every other lang value passes through unchanged.
        val relevanceLang = if (lang == "pt-BR") {
            "pt"
        } else if (lang == "zh-CN") {
            "zh"
        } else {
            lang
        }

        // The search term is URL-encoded as UTF-8, so "pasta salad" is sent as "pasta+salad", and
        // a missing extra sends an empty query. At most 50 results are requested, and the key
        // comes from a string resource.
        val urlString = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=${URLEncoder.encode(intent.getStringExtra("search") ?: "", "UTF-8")}&regionCode=${regionCode}&relevanceLanguage=${relevanceLang}&topicId=/m/02wbm&type=video&key=" + getString(R.string.youtube_key)

        // The full URL, query included, is the cache key, so each combination of search term,
        // region and language has its own cached response.
        if (db.countOfflineUrl(urlString) > 0) {
            progressBar.visibility = View.GONE

            parseSearchResults(db.getOfflineResponse(urlString))
            setupAdapter()
        } else {
            progressBar.visibility = View.VISIBLE
        }

        // A malformed URL leaves url1 null, and the fetch below is started with it anyway.
        var url1: URL? = null
        try {
            url1 = URL(urlString)
        } catch (e: MalformedURLException) {
        }

        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        val deferredJsonResult = lifecycleScope.async(Dispatchers.IO) {
            UrlTextLoader3(url1, null).invokeSuspend(Unit)
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // VideoSearchLoader receives the pending Deferred and the same URL string used for the
            // cache lookup above.
            VideoSearchLoader(this@VideoSearchActivity, urlString, deferredJsonResult).load()
        }


        // Analytics errors are caught and ignored, so they cannot stop the screen from opening.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "VideoSearchActivity")
            firebaseAnalytics.logEvent(getString(R.string.appname) + "_Video_Search_Activity", bundle)
        } catch (e: Exception) {
        }

    }

    /**
     * The up arrow, enabled in onCreate, closes this activity; the superclass result is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)

    }
}
