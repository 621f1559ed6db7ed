/*
 * Shows a grid of recipe videos read from a content server feed. onCreate picks and stores the
 * theme and builds the feed URL from saved preferences. If the local database already holds a
 * response for that URL, onCreate parses it into videos and attaches the adapter at once. It then
 * always starts a fresh fetch through loadVideos: the body is read on the IO dispatcher and handed
 * to loadVideoPage on the main thread, and a pagination listener is added for the same URL.
 * parseVideos only appends to videos and never clears it.
 */
package com.welsabex.lunchrecipes

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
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
import app.recipes.PaginationScrollListener
import app.recipes.RecipeDatabase
import app.recipes.StoryItem2
import app.recipes.UrlTextLoader7
import app.recipes.loadVideoPage
import app.recipes.VideoListAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class VideoGridActivity : AppCompatActivity() {

    lateinit var db : RecipeDatabase
    lateinit var toolbar: Toolbar
    lateinit var recyclerVideos : RecyclerView
    lateinit var progressBar : LinearProgressIndicator
    @JvmField var gridLayoutManager: GridLayoutManager? = null
    @JvmField var adapter : VideoListAdapter? = null
    /**
     * These are the rows VideoListAdapter is built from; parseVideos appends one StoryItem2 per
     * feed entry here.
     */
    val videos : ArrayList<StoryItem2> = ArrayList()
    /**
     * Passed to VideoListAdapter as its fourth argument; nothing in this class adds to it.
     */
    val favorites : ArrayList<Any> = ArrayList()

    var themeMode : Int = 0

    @JvmField var initialized = false

    @JvmField val columns = 4

    var pageNumber : Int = 0
    @JvmField var pageSize : Int = 0
    @JvmField var totalItemCount : Int = 0

    lateinit var lang : String
    /**
     * This is the default content host; onCreate replaces it with the "contentServer" preference
     * and falls back to this same value when the preference is missing.
     */
    var serverUrl = "https://content-host.example/"

    /**
     * Expects a JSON object whose "data" array holds objects with the string fields storyurl,
     * storyimgurl, storytitle, storydesc, auther and autherimg, and builds a StoryItem2 from them
     * in that order. A missing key, a wrong type or malformed JSON throws, and the empty catch
     * swallows it: entries added before the failure stay in videos and the rest are dropped.
     */
    fun parseVideos(jsonResult : String) {
        try {
            val mainJsonObj = JSONObject(jsonResult)

            val jsonArray = mainJsonObj.get("data") as JSONArray

            for (i in 0 until jsonArray.length() - 1) {

                val storyObj = jsonArray.get(i) as JSONObject
                val storyUrl = storyObj.get("storyurl") as String
                val imgUrl = storyObj.get("storyimgurl") as String
                val title = storyObj.get("storytitle") as String
                val desc = storyObj.get("storydesc") as String
                val auther = storyObj.get("auther") as String
                val autherImg = storyObj.get("autherimg") as String

                val videoItem = StoryItem2(storyUrl, imgUrl, title, desc, auther, autherImg)
                videos.add(videoItem)
            }
        }catch (e: Exception){
        }
    }

    /**
     * The pageSize parameter, not the field of the same name, is what gets passed to
     * loadVideoPage.
     */
    fun loadVideos(pageSize : Int, url : String) {

        // A malformed URL leaves url1 null, and the fetch below is started with it anyway.
        var url1 : URL? =null
        try {
            url1 = URL(url)
        } catch (e: MalformedURLException) {
        }

        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed; the pending Deferred is handed to loadVideoPage on the main thread.
        val deferredJsonResult = lifecycleScope.async(Dispatchers.IO) {
            UrlTextLoader7(url1, null).invokeSuspend(Unit)
        }

        lifecycleScope.launch(Dispatchers.Main) {
            loadVideoPage(deferredJsonResult, this@VideoGridActivity, url, pageSize)
        }

    }

    /**
     * Each call builds a new adapter over the current videos and favorites lists and replaces
     * whatever adapter the RecyclerView had.
     */
    fun setupAdapter(){
        adapter = VideoListAdapter(this, this, videos, favorites)
        recyclerVideos.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val presetpref = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themepref = presetpref.getInt("theme_selection", 0)
        val prem = presetpref.getInt("premiumuser", 0)
        serverUrl = presetpref.getString("contentServer", "https://content-host.example/") ?: "https://content-host.example/"
        lang = presetpref.getString("lang", "").toString()

        var savepref: SharedPreferences.Editor? = null
        savepref = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()


        // theme_selection 0 follows the system night mode, 1 forces AppTheme and 2 forces
        // DarkTheme, and the chosen style id is saved under "theme" with a synchronous commit. Any
        // other value saves nothing and leaves themeMode at 0, so the light theme is used.
        when(themepref){
            0 -> {
                when(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK){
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
                    Configuration.UI_MODE_NIGHT_UNDEFINED ->{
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

        // setTheme has to run before setContentView, or the views inflated there would not use the
        // chosen theme.
        if(themeMode == 1){
            setTheme(R.style.DarkTheme)
        } else{
            setTheme(R.style.AppTheme)
        }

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
        gridLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        recyclerVideos.setLayoutManager(gridLayoutManager)


        // For example, with lang "de" the URL ends "/commoncodes/videofeed.php?lang=de&appvideos="
        // followed by the appvideos string resource. This exact string is also the cache key and
        // the URL given to the pagination listener.
        val url = serverUrl + getString(R.string.hbrecipes2) + "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getString(R.string.appvideos)

        // A cached response for this exact URL is shown straight away with the progress bar
        // hidden; otherwise the bar is shown while the fetch below runs.
        if (db.countOfflineUrl(url) > 0) {
            progressBar.setVisibility(View.GONE)

            parseVideos(db.getOfflineResponse(url))
            setupAdapter()
        } else {
            progressBar.visibility = View.VISIBLE
        }

        // This runs in both branches, so a grid filled from the cache is still fetched again from
        // the network, with page size 0.
        loadVideos(0, url)

        // The listener gets the same feed URL and a starting value of 0.
        recyclerVideos.addOnScrollListener(PaginationScrollListener(this, url, 0))


        // Analytics errors are caught and ignored, so they cannot stop the screen from opening.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"VideoGridActivity")
            firebaseAnalytics.logEvent(getString(R.string.appname) + "_Video_Grid_Activity", bundle)
        } catch (e:Exception) {
        }

    }

    /**
     * The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and closes this
     * activity; the superclass result is still returned.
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
