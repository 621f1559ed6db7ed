/*
 * Shows a grid of recipes loaded from the URL passed in the launch intent, under a page title that
 * also comes from the intent. Before inflating the layout, it resolves the theme from preferences
 * and stores the resolved style. If the database holds an offline response for the URL, that
 * response is parsed and shown immediately. A network fetch of the first page starts in every
 * case: the text is loaded on the IO dispatcher and the pending result is handed to loadGridPage
 * on the main thread. Unless paging is turned off, PagingScrollListener watches the grid for
 * further scrolling. populateItems appends parsed recipes to itemsList, and setupAdapter binds
 * that list to a new RecipeListAdapter2.
 */
package com.welsabex.lunchrecipes

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.PagingScrollListener

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import app.recipes.ClickActionListener
import app.recipes.loadGridPage
import app.recipes.RecipeDatabase
import app.recipes.RecipeItem
import app.recipes.RecipeListAdapter2
import app.recipes.UrlTextLoader6

class GridActivity : AppCompatActivity() {
    lateinit var database: RecipeDatabase
    lateinit var progressBar: LinearProgressIndicator
    lateinit var gridlist: RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var sortbtn: ImageView
    lateinit var parentLayout: View
    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: RecipeListAdapter2

    /**
     * 1 means the dark style was chosen and 0 the light one; setTheme reads this before the layout
     * is inflated.
     */
    var theme_mode = 0
    /**
     * This may gain a "&sort=" suffix. urlRealString keeps the URL exactly as passed in.
     */
    lateinit var urlString: String
    lateinit var urlRealString: String
    lateinit var pageTitle: String
    lateinit var sortable: String
    lateinit var paging: String
    /**
     * Holds both parsed recipes and ad placeholder entries whose fields are all "-". The adapter
     * is built over this same list instance.
     */
    val itemsList = ArrayList<RecipeItem>()
    var requested = false
    val spanCount = 4
    var lastPosition = 0
    var page = 0
    var sortorder = 0
    /**
     * Holds the list size before the latest parse, so ad insertion only scans newly added entries.
     */
    var previousTotal = 0
    var premium_user = 0

    companion object {
        const val INITIAL_OFFSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default setting values
        val userpref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        // 0 follows the system night mode, 1 forces light and 2 forces dark.
        val theme_selection = userpref.getInt("theme_selection", 0)
        premium_user = userpref.getInt("premiumuser", 0)
        val lang = userpref.getString("lang", "")
        val region = userpref.getString("region", "")
        sortorder = userpref.getInt("sortorder", 0)
        // Apply activity theme
        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        // Each branch stores the chosen style under "theme" using commit(), which writes
        // synchronously. A selection outside 0–2 writes nothing and leaves theme_mode at 0, giving
        // the light theme.
        when (theme_selection) {
            0 -> {
                // Follow system
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        theme_mode = 1
                    }

                    Configuration.UI_MODE_NIGHT_NO -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        theme_mode=0
                    }

                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        theme_mode = 0
                    }
                }
            }
            1 -> {
                // Light mode
                editor.putInt("theme", R.style.AppTheme)
                editor.commit()
                theme_mode = 0
            }
            2 -> {
                // Dark mode
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                theme_mode = 1
            }
        }
        // setTheme must run before setContentView so the layout inflates with the chosen theme's
        // attributes.
        if (theme_mode==1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }

        setContentView(R.layout.activity_grid)
        parentLayout = findViewById(android.R.id.content)
        val appBar = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        sortbtn = findViewById(R.id.sortbtn)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The POST_NOTIFICATIONS runtime permission exists only from Android 13. Below that
        // version the request is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Ask only for the permissions that are not granted yet
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            val missingPermissions = ArrayList<String>()
            var allGranted = true
            for (permission in permissions) {
                val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                allGranted = allGranted and granted
                if (!granted) {
                    missingPermissions.add(permission)
                }
            }
            if (!allGranted) {
                // Only the permissions still missing are requested, under request code 1.
                ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 1)
            }
        }

        database = RecipeDatabase(this)



        // Calling toString() on a missing extra yields the text "null" instead of failing, so
        // these lateinit fields are always initialised.
        urlString = intent.getStringExtra("url").toString()
        pageTitle = intent.getStringExtra("pageTitle").toString()
        sortable = intent.getStringExtra("sortable").toString()
        // With no "paging" extra this becomes "null", which differs from "no", so scroll
        // pagination stays on by default.
        paging = (intent.getStringExtra("paging") as String?).toString()
        title = pageTitle
        urlRealString = urlString

        // The suffix assumes the URL already has a query string. For example, ".../list?c=3" with
        // sortorder 2 becomes ".../list?c=3&sort=2".
        if (sortable=="yes") {
            urlString = "$urlString&sort=$sortorder"
        } else {
            sortbtn.visibility = View.GONE
        }

        progressBar = findViewById(R.id.progressBar)
        gridlist = findViewById(R.id.gridlist)

        sortbtn.setOnClickListener(ClickActionListener(5, this,editor))

        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        layoutManager = GridLayoutManager(
            this, resources.getInteger(R.integer.grid_screen_size_finder)
        )
        gridlist.setLayoutManager(layoutManager)

        // Cached data is looked up under the sorted URL. A hit fills the grid at once and hides
        // the progress bar.
        if (database.countOfflineUrl(urlString)>0) {
            progressBar.visibility = View.GONE
            populateItems(database.getOfflineResponse(urlString))
            setupAdapter()
        } else {
            progressBar.visibility = View.VISIBLE
        }

        // The network fetch starts even when cached data was already shown, with skip 0 and the
        // same URL used for the cache lookup.
        fetchPage(0, urlString)

        if (paging!="no") {
            // load more on scroll
            gridlist.addOnScrollListener(PagingScrollListener(this, 1))
        }
        // Any failure while logging analytics is swallowed so that it cannot break screen setup.
        try {
            // Obtain the FirebaseAnalytics instance.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GridActivity")
            firebaseAnalytics.logEvent(getString(R.string.appname) + "_Grid_Activity", bundle)
        } catch (ignored: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen; the call still falls through to the
            // superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun populateItems(result: String) {
        try {
            // Recorded before parsing, so the ad loop below starts at the first entry added by
            // this call.
            previousTotal = itemsList.size
            val json = JSONObject(result)

            val jsonArray = json["data"] as JSONArray
            // The last element of "data" is never read. With 5 entries, only indices 0 to 3 are
            // parsed.
            val iterations = jsonArray.length() - 1
            for (i in 0 until iterations) {
                val jsonObj = jsonArray[i] as JSONObject
                // Each field must be a JSON string. Any other type throws, and the outer catch
                // then keeps the items added so far and skips ad insertion for this batch.
                val id = (jsonObj["id"]) as String
                val source = (jsonObj["source"]) as String
                val qsource = (jsonObj["qsource"]) as String
                val duration = (jsonObj["duration"]) as String
                val calories = (jsonObj["calories"]) as String
                val favcount = (jsonObj["favcount"]) as String
                val rData = RecipeItem(
                    id, source, qsource, duration, calories, favcount
                )
                itemsList.add(rData)
            }

            // Non-premium users get a placeholder at every multiple of 8. For example, 20 new
            // items starting at 0 get placeholders inserted at 8 and 16, giving 22 entries. A next
            // page of 20 then yields indices 22 to 41, getting inserts at 24, 32 and 40.
            if (premium_user==0) {
                val refAdIndex = 8
                // The end of the range is fixed when the loop starts, so inserted placeholders
                // push later items forward without extending the scan.
                for (i2 in previousTotal until itemsList.size) {
                    if (i2 % refAdIndex == 0 && i2 != 0) {
                        itemsList.add(
                            i2,
                            RecipeItem(
                                "-",
                                "-",
                                "-",
                                "-",
                                "-",
                                "-"
                            )
                        )
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun fetchPage(pageSkip: Int, pageUrl: String) {
        var urlObj: URL? = null
        try {
            urlObj = URL(pageUrl)
        } catch (e: MalformedURLException) {
        }

        // Launching in lifecycleScope ties the download to this activity, and it is cancelled when
        // the activity is destroyed. A malformed URL leaves urlObj null, and that null is still
        // passed to the loader.
        val result = lifecycleScope.async(Dispatchers.IO) {
            UrlTextLoader6(urlObj, null).invoke(this, null)
        }
        // The Deferred is passed on unawaited, so this method returns at once and loadGridPage
        // receives the result on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            loadGridPage(result, this@GridActivity, pageUrl, pageSkip)
        }
    }

    fun setupAdapter() {

        // An empty list shows a "no result" message, but the adapter is still attached below.
        if (itemsList.size==0) {
            Toast.makeText(
                this,
                getString(R.string.no_result),
                Toast.LENGTH_LONG
            ).show()
        }

        // Each call builds a new adapter over the shared itemsList and replaces whatever adapter
        // the grid had before.
        adapter = RecipeListAdapter2(this, this, itemsList)
        gridlist.adapter = adapter
    }
}
