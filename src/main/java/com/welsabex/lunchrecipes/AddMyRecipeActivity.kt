/*
 * Shows a form for creating or editing a user's recipe, themed from stored preferences and headed
 * with the signed-in user's name and photo. onCreate picks the theme before inflating the layout,
 * binds the form views, and builds a nutrition dialog whose value views are kept in fields. When
 * the launching intent carries an id, recipe details are fetched on the IO dispatcher and then
 * handed on the main thread to loadRecipeDetails; otherwise the form starts empty. Submit and
 * nutrition clicks go to listener objects that receive this activity, and both back and the
 * toolbar home button finish it and open MyRecipesGridActivity.
 */
package com.welsabex.lunchrecipes

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import androidx.appcompat.app.AppCompatActivity


import java.net.MalformedURLException
import java.net.URL

import app.dispatch.DispatchListener
import app.recipes.AddRecipeCoroutine
import app.recipes.ClickActionListener
import app.recipes.FetchUrlText
import app.recipes.FormSubmitListener
import app.recipes.loadRecipeDetails
import app.recipes.UrlTextReaderAlt

class AddMyRecipeActivity : AppCompatActivity() {
    companion object {
        const val INIT_FLAG: Int = 0
        @JvmField var classInit = 0
    }

    /**
     * Eight dash lines joined by HTML line breaks.
     */
    @JvmField var placeholderText = "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-"
    /**
     * 1 means the dark theme was chosen and 0 the light one; onCreate sets it before it calls
     * setTheme.
     */
    var themeMode: Int = 0
    /**
     * Empty for a new recipe; any other value switches the screen into edit mode.
     */
    @JvmField var recipeId: String = ""
    @JvmField var selectedFileUri: Uri? = null
    @JvmField var spareText1 = ""
    var spareText2 = ""
    var spareText3 = ""
    var spareText4 = ""
    var spareText5 = ""
    var spareText6 = ""
    var spareText7 = ""
    var spareText8 = ""
    /**
     * Default only; onCreate replaces it with the "contentServer" preference.
     */
    @JvmField var serverUrl = "https://content-host.example/"
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var progressBar: LinearProgressIndicator
    lateinit var recipeNameEdit: EditText
    lateinit var servingsEdit: EditText
    lateinit var durationEdit: EditText
    lateinit var ingredientsEdit: EditText
    lateinit var directionsEdit: EditText
    lateinit var urlEdit: EditText
    lateinit var tagsEdit: EditText
    lateinit var caloriesEdit: EditText
    lateinit var nametext: TextView
    lateinit var orText: TextView
    lateinit var userimage: ImageView
    lateinit var recipeImage: ImageView
    lateinit var create: Button
    lateinit var btnimg: Button
    lateinit var nutrifacts: Button
    /**
     * These eight views live inside the nutrition dialog, not the activity layout, so they exist
     * only after onCreate has built that dialog.
     */
    lateinit var titem1Edit: TextView
    lateinit var titem2Edit: TextView
    lateinit var titem3Edit: TextView
    lateinit var titem4Edit: TextView
    lateinit var titem5Edit: TextView
    lateinit var titem6Edit: TextView
    lateinit var titem7Edit: TextView
    lateinit var titem8Edit: TextView

    /**
     * Registered in a field initializer so that registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. GetContent delivers a null uri when the user
     * cancels, and that null is still passed on.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        DispatchListener(this, 0).onActivityResult(uri) // uploads the photo to Storage, then shows it
    }
    /**
     * Finishing first and then starting the grid means back returns to a grid screen instead of
     * whatever sits below this activity in the stack.
     */
    override fun onBackPressed() {
        finish()
        startActivity(Intent(this, MyRecipesGridActivity::class.java))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        // Missing string preferences fall back to an empty string, so the name and photo URL are
        // never null below.
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = preferences.getInt("theme_selection", 0) // 0 = System Default
        val premiumUser = preferences.getInt("premiumuser", 0)
        val displayLanguage = preferences.getString("lang", "").toString()
        val userEmail = preferences.getString("email", "").toString()
        val userDisplayName = preferences.getString("displayname", "").toString()
        val userPhotoUrl = preferences.getString("photourl", "").toString()
        // The elvis covers a stored null as well as a missing key.
        serverUrl = preferences.getString("contentServer", "https://content-host.example/") ?: "https://content-host.example/"


        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()

        // Maps the stored choice to a theme. For example, selection 0 on a device in night mode
        // gives DarkTheme and themeMode 1. Any selection outside 0 to 2 matches no branch, so
        // themeMode keeps its field value and "theme" is not rewritten.
        when (themeSelection) {
            0 -> {
                // System Default
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        // commit writes synchronously, so the "theme" value is saved before the
                        // layout is inflated.
                        editor.commit()
                        themeMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                }
            }
            1 -> {
                editor.putInt("theme", R.style.AppTheme)
                editor.commit()
                themeMode = 0
            }
            2 -> {
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                themeMode = 1
            }
        }

        // setTheme must run before setContentView, or the views inflate with the manifest theme.
        if (themeMode==1){
            setTheme(R.style.DarkTheme)
        }else{
            setTheme(R.style.AppTheme)
        }


        setContentView(R.layout.activity_add_my_recipe)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progressBar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        recipeNameEdit = findViewById(R.id.erecipename)
        servingsEdit = findViewById(R.id.eservings)
        durationEdit = findViewById(R.id.eduration)
        ingredientsEdit = findViewById(R.id.eingredients)
        directionsEdit = findViewById(R.id.edirections)
        urlEdit = findViewById(R.id.eurl)
        tagsEdit = findViewById(R.id.englishtags)
        caloriesEdit = findViewById(R.id.calories)
        val trecipename = findViewById<TextView>(R.id.trecipename)
        val tservings = findViewById<TextView>(R.id.tservings)
        val tduration = findViewById<TextView>(R.id.tduration)
        val tingredients = findViewById<TextView>(R.id.tingredients)
        val tdirections = findViewById<TextView>(R.id.tdirections)
        nametext = findViewById(R.id.nametext)
        orText = findViewById(R.id.or)
        userimage = findViewById(R.id.userimage)
        recipeImage = findViewById(R.id.recipeimg)
        create = findViewById(R.id.create)
        btnimg = findViewById(R.id.btnimg)
        nutrifacts = findViewById(R.id.nutrifacts)

        toolbar.title = getString(R.string.recipe_create)
        progressBar.visibility = View.GONE

        // The dialog is built once per onCreate and reused on every nutrition click; only its row
        // labels are set here.
        val nutriDialog = Dialog(this)
        nutriDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        nutriDialog.setContentView(R.layout.dialogbox_nutri_info2)
        val nutText = nutriDialog.findViewById<TextView>(R.id.nutdialoghead)
        nutText.text = getString(R.string.nutrifacts)
        val window = nutriDialog.window
        // The !! throws if the dialog has no window. A transparent background lets the layout's
        // own shape show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val stitem1 = nutriDialog.findViewById<TextView>(R.id.item1)
        stitem1.text = getString(R.string.totalfat)
        val stitem2 = nutriDialog.findViewById<TextView>(R.id.item2)
        stitem2.text = getString(R.string.saturatedfat)
        val stitem3 = nutriDialog.findViewById<TextView>(R.id.item3)
        stitem3.text = getString(R.string.cholesterol)
        val stitem4 = nutriDialog.findViewById<TextView>(R.id.item4)
        stitem4.text = getString(R.string.sodium)
        val stitem5 = nutriDialog.findViewById<TextView>(R.id.item5)
        stitem5.text = getString(R.string.totalcarbo)
        val stitem6 = nutriDialog.findViewById<TextView>(R.id.item6)
        stitem6.text = getString(R.string.dietaryfiber)
        val stitem7 = nutriDialog.findViewById<TextView>(R.id.item7)
        stitem7.text = getString(R.string.sugars)
        val stitem8 = nutriDialog.findViewById<TextView>(R.id.item8)
        stitem8.text = getString(R.string.protein)
        titem1Edit = nutriDialog.findViewById(R.id.titem1)
        titem2Edit = nutriDialog.findViewById(R.id.titem2)
        titem3Edit = nutriDialog.findViewById(R.id.titem3)
        titem4Edit = nutriDialog.findViewById(R.id.titem4)
        titem5Edit = nutriDialog.findViewById(R.id.titem5)
        titem6Edit = nutriDialog.findViewById(R.id.titem6)
        titem7Edit = nutriDialog.findViewById(R.id.titem7)
        titem8Edit = nutriDialog.findViewById(R.id.titem8)

        nutrifacts.setOnClickListener(ClickActionListener(INIT_FLAG, this, nutriDialog))

        // Loading through the application context ties the Glide request to the app's lifecycle
        // rather than to this activity's.
        val userBitmap = Glide.with(applicationContext).load(userPhotoUrl).circleCrop()
        userBitmap.into(userimage)

        val loginName = getString(R.string.recipe_by) + userDisplayName
        nametext.text = loginName
        btnimg.setOnClickListener {
            imagePickerLauncher.launch("image/*")
        }
        // getStringExtra carries no @Nullable in android-all, so `.toString()` on the null of a new recipe would throw:
        // the extra is tested for null.
        if (intent.getStringExtra("id") == null) {
            recipeId = ""
        } else {
            recipeId = intent.getStringExtra("id").toString()
        }
        // The literal "null" is treated like a missing id, so a stringified null also opens an
        // empty form.
        if (recipeId == "" || recipeId == "null") {
        } else {
            create.text = getString(R.string.recipe_update)
            // The id is appended to the query string without URL encoding.
            val json = serverUrl + getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail2.php?id=" + recipeId
            var url: URL? = null
            try {
                // A malformed address is swallowed, leaving url null, and that null is passed to
                // the reader below.
                url = URL(json)
            } catch (e: MalformedURLException) {
            }
            // The fetch starts at once on the IO dispatcher; lifecycleScope cancels it if the
            // activity is destroyed.
            val detailsRecipe: Deferred<Any?> =
                lifecycleScope.async(Dispatchers.IO, block = UrlTextReaderAlt(url, null) as suspend CoroutineScope.() -> Any?)
                // Dispatchers.Main posts this block to the main queue, so it first awaits the
                // fetch through loadRecipeDetails after onCreate has returned.
                lifecycleScope.launch(
                    Dispatchers.Main
                ) {
                    detailsRecipe.loadRecipeDetails(this@AddMyRecipeActivity)
                }
            // Runs before the posted block above, so the indicator is already visible when loading
            // starts.
            progressBar.visibility = View.VISIBLE
        }

        // The final 0 is a constant argument passed to FormSubmitListener.
        create.setOnClickListener(FormSubmitListener(this, userEmail, userDisplayName, userPhotoUrl, displayLanguage, 0))
        getTracker()


    }

    /**
     * Home behaves like back, but the result of super is still returned, so the item is not
     * reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            startActivity(Intent(this, MyRecipesGridActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * Logs one event named from the app name plus "_Add_Recipes", with the screen class as a
     * parameter. Every exception is caught and dropped, so an analytics failure cannot abort
     * onCreate.
     */
    private fun getTracker() {
        try {
            val firebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(this)!!
            val bundle = Bundle()
            bundle.putString("screen_class", "AddMyRecipeActivity")
            firebaseAnalytics.logEvent(
                getString(R.string.appname) + "_Add_Recipes",
                bundle
            )
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Reads the text at address on the IO dispatcher, then hands the pending result and this
     * activity to AddRecipeCoroutine on the main thread. As in onCreate, a malformed address
     * becomes a null URL rather than an exception.
     */
    fun loadImageFromUrl(address: String) {

        var url: URL? = null
        try {
            url = URL(address)
        } catch (e: MalformedURLException) {
        }
        val detailsRecipe: Deferred<Any?> =
            lifecycleScope.async(Dispatchers.IO, block = FetchUrlText(url, null) as suspend CoroutineScope.() -> Any?)

            lifecycleScope.launch(
                Dispatchers.Main
            ) {
                // invoke receives the launched coroutine's scope, so any work it starts belongs to
                // lifecycleScope.
                AddRecipeCoroutine(detailsRecipe, this@AddMyRecipeActivity).invoke(this)
            }
    }

}
