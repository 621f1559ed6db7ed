/*
 * Shows the account screen: it applies the saved or system theme, wires the profile views and
 * buttons, and reflects the Firebase user in the UI. Google sign-in comes back through
 * onActivityResult, which trades the Google ID token for a Firebase credential. Sign-in, sign-out,
 * verification, deletion and reauthentication outcomes go to listener objects that get this
 * activity and a numeric code. updateUi switches between signed-in and signed-out views and
 * mirrors the user's email, uid, photo URL and name into the "pref" SharedPreferences. deleteMode
 * selects whether deleteUserData asks the content server at baseUrl to remove data or deletes the
 * Firebase account itself.
 */
package com.welsabex.lunchrecipes

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.recipes.AuthCompleteListener
import app.recipes.ClickActionListener
import app.recipes.ActionClickListener
import app.recipes.UserProfileClickListener
import app.recipes.UserProfileCompleteListener
import app.recipes.UserProfileDialogClickListener
import app.recipes.RecipeDatabase

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.core.text.HtmlCompat

class UserProfileActivity : AppCompatActivity() {

    lateinit var signInDialog : Dialog
    lateinit var reauthDialog : Dialog
    lateinit var prefs : SharedPreferences
    lateinit var profileHelper: RecipeDatabase
    lateinit var toolbar: Toolbar
    lateinit var progressBar : LinearProgressIndicator
    /**
     * 0 means the light AppTheme was applied in onCreate, 1 means DarkTheme.
     */
    var themeMode = 0
    /**
     * Exposed as a plain field for Java callers; 1 sends deleteUserData to the server request, any
     * other value to deleteFirebaseAccount.
     */
    @JvmField var deleteMode = 0
    lateinit var auth: FirebaseAuth
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Set from the user in updateUi and cleared in signOutUser; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    lateinit var signInButton : SignInButton
    lateinit var signOutButton : Button
    lateinit var emailSignInButton : Button
    lateinit var verifyEmailButton : Button
    lateinit var uploadRecipeImage : ImageView
    lateinit var communityImage : ImageView
    lateinit var recipeImages : ImageView
    lateinit var profileBackground : ImageView
    lateinit var googleIcon : ImageView
    lateinit var cloudImage : ImageView
    lateinit var titleText : TextView
    lateinit var termsText : TextView
    lateinit var cloudText : TextView
    lateinit var deleteAccountButton : TextView
    lateinit var profileLayout : RelativeLayout
    lateinit var verifyEmailLayout: LinearLayout
    /**
     * Overwritten in onCreate from the "contentServer" preference, so the default only holds when
     * that key is absent.
     */
    var baseUrl = "https://recipes.example/"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences("pref",Context.MODE_PRIVATE)
        // 0 follows the system night mode, 1 forces light, 2 forces dark; any other value writes
        // nothing and leaves themeMode at 0.
        val themeSelection = prefs.getInt("theme_selection",0)
        val premiumUser = prefs.getInt("premiumuser", 0)
        val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
        baseUrl = prefs.getString("contentServer","https://recipes.example/") ?: "https://recipes.example/"
        when(themeSelection){
            0-> {
                // For example, a device in night mode with selection 0 stores DarkTheme under
                // "theme" and sets themeMode to 1.
                when (getResources().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO ->{
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        themeMode = 1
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
        // The theme must be set before setContentView, because the views take their styling when
        // they are inflated.
        if (themeMode==1){
            setTheme(R.style.DarkTheme)
        }else{
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_user_profile)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progressBar) as LinearProgressIndicator
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.title = getString(R.string.account)
        signOutButton = findViewById(R.id.sign_out_button) as Button
        signInButton = (findViewById(R.id.sign_in_button)) as SignInButton
        emailSignInButton = (findViewById(R.id.emailSignin)) as Button
        verifyEmailButton = (findViewById(R.id.verifyEmailButton)) as Button
        uploadRecipeImage = (findViewById(R.id.uploadrecipe)) as ImageView
        communityImage = (findViewById(R.id.communitybtn)) as ImageView
        recipeImages = (findViewById(R.id.recipeimages)) as ImageView
        profileBackground = (findViewById(R.id.profileback)) as ImageView
        googleIcon = (findViewById(R.id.google_icon)) as ImageView
        cloudImage = (findViewById(R.id.cloudimg)) as ImageView
        titleText = (findViewById(R.id.title_text)) as TextView
        termsText = (findViewById(R.id.termsnprivacy)) as TextView
        cloudText = (findViewById(R.id.cloudtxt)) as TextView
        deleteAccountButton = (findViewById(R.id.deleteAccount)) as TextView
        profileLayout = (findViewById(R.id.profilerel)) as RelativeLayout
        val signedIn = (findViewById(R.id.signedincontent)) as RelativeLayout
        verifyEmailLayout = (findViewById(R.id.verifyemaillin)) as LinearLayout
        profileHelper = RecipeDatabase(this)
        // The HTML anchors become clickable spans, but taps only open them because
        // LinkMovementMethod is installed on the next line.
        termsText.text = HtmlCompat.fromHtml("Read our <a href='https://www."+getString(R.string.website)+"/terms.html'>Terms of Service</a> and <a href='https://www."+getString(R.string.website)+"/privacy.html'>Privacy Policy</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        termsText.movementMethod = LinkMovementMethod.getInstance()
        Glide.with(applicationContext).load("https://assets.example/images/chefback.webp").centerCrop().into(profileBackground)
        Glide.with(applicationContext).load("https://assets.example/images/icrecipefood.webp").centerCrop().into(uploadRecipeImage)
        Glide.with(applicationContext).load("https://assets.example/images/icrecipename.webp").centerCrop().into(recipeImages)
        Glide.with(applicationContext).load("https://assets.example/images/chefcommunity.webp").centerCrop().into(communityImage)
        // Each view gets its own listener instance with this activity and a distinct index from 0
        // to 7.
        uploadRecipeImage.setOnClickListener(UserProfileClickListener(this, 0))
        communityImage.setOnClickListener(UserProfileClickListener(this, 1))
        recipeImages.setOnClickListener(UserProfileClickListener(this, 2))
        // requestIdToken makes the Google account carry an ID token, which onActivityResult needs
        // to build the Firebase credential.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.signin_request_token))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        auth = FirebaseAuth.getInstance()
        signInButton.setOnClickListener(UserProfileClickListener(this, 3))
        signOutButton.setOnClickListener(UserProfileClickListener(this, 4))
        emailSignInButton.setOnClickListener(UserProfileClickListener(this, 5))
        verifyEmailButton.setOnClickListener(UserProfileClickListener(this, 6))
        deleteAccountButton.setOnClickListener(UserProfileClickListener(this, 7))

        val mAdView = findViewById<FrameLayout>(R.id.ad_frame)
        // The ad frame stays hidden unless premiumuser is 0, in which case an inline adaptive
        // banner 320 dp wide is added and loaded.
        mAdView.visibility = View.GONE
        if (premiumUser == 0) {
            val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320)
            val adView = AdView(this)
            adView.adUnitId = getResources().getString(R.string.banner_ad_unit_id)
            adView.setAdSize(adSize)
            mAdView.addView(adView)
            mAdView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
        // Any exception from analytics is swallowed so that logging cannot stop the screen from
        // opening.
        try{
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"UserProfileActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname)+"_User_Profile_Activity", bundle)
        }catch (ex :Exception){
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every return to the foreground, so the views match whoever is signed in
        // now, including after sign-out elsewhere.
        val currentUser: FirebaseUser? = auth.currentUser
        updateUi(currentUser)
    }

    fun signOutUser() {
        // Signs out of Firebase and of the Google client; completion of the Google sign-out is
        // passed to AuthCompleteListener with code 1.
        auth.signOut()
        uid = ""
        googleSignInClient.signOut().addOnCompleteListener(this, AuthCompleteListener(this, 1))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when the Google flow failed or was cancelled, which
            // the catch turns into the signed-out view.
            val signInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val googleSignInAccount = signInAccountTask.getResult(ApiException::class.java)!!
                Log.d("GoogleActivity", "firebaseAuthWithGoogle:" + googleSignInAccount.id)
                val idToken: String = googleSignInAccount.idToken!!
                // The progress bar stays visible until something calls updateUi, which hides it as
                // its first step.
                progressBar.visibility = View.VISIBLE
                val firebaseCredential: AuthCredential = GoogleAuthProvider.getCredential(idToken, null)

                auth.signInWithCredential(firebaseCredential)
                    .addOnCompleteListener(this, AuthCompleteListener(this, 0))
            } catch (e: ApiException) {
                Log.w("GoogleActivity", "Google sign in failed", e)
                updateUi(null)
            }
        }
    }
    /**
     * A non-null user shows the profile and stores its details; null shows the sign-in buttons and
     * blanks the same preference keys.
     */
    fun updateUi(user: FirebaseUser?) {
        progressBar.visibility = View.GONE
        if (user != null) {
            cloudImage.setImageResource(R.drawable.ic_cloud_done_black_24dp)
            cloudText.text = getString(R.string.signin_cloud_saved)
            if (user.photoUrl != null) {
                // A photo URL equal to baseUrl plus "images/default.jpg", or empty, shows the
                // launcher icon instead of loading a remote picture.
                if (("${user.photoUrl}" == baseUrl+"images/default.jpg") || ("${user.photoUrl}" == "")) {
                    Glide.with(this).load(R.mipmap.ic_launcher).circleCrop().into(googleIcon);
                } else {
                    Glide.with(this).load("${user.photoUrl}").circleCrop().into(googleIcon);
                }
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).circleCrop().into(googleIcon);
            }
            titleText.text = user.displayName
            // The verify-email row only appears for a signed-in user whose address is not yet
            // verified.
            if (user.isEmailVerified){
                verifyEmailLayout.visibility = View.GONE
            }else{
                verifyEmailLayout.visibility = View.VISIBLE
            }
            profileLayout.visibility = View.VISIBLE
            signInButton.visibility = View.INVISIBLE
            emailSignInButton.visibility = View.INVISIBLE
            signOutButton.visibility = View.VISIBLE
            deleteAccountButton.visibility = View.VISIBLE
            uid = user.uid
            val editor = prefs.edit()
            editor.putString("email", user.email)
            editor.putString("uid", user.uid)
            // A missing photo is stored as the server's default image path, so readers of
            // "photourl" get a URL while a user is signed in.
            if ((user.photoUrl == null) || ("${user.photoUrl}" == "")) {
                editor.putString("photourl", baseUrl + "images/default.jpg")
            } else {
                editor.putString("photourl", "${user.photoUrl}");
            }
            editor.putString("displayname", user.displayName)
            editor.commit()
        } else {
            cloudImage.setImageResource(R.drawable.ic_cloud_upload_black_24dp)
            cloudText.text = getString(R.string.signin_cloud)
            profileLayout.visibility = View.GONE
            signInButton.visibility = View.VISIBLE
            emailSignInButton.visibility = View.VISIBLE
            signOutButton.visibility = View.GONE
            verifyEmailLayout.visibility = View.GONE
            deleteAccountButton.visibility = View.GONE
            // Blank strings rather than removed keys, so later getString calls return "" instead
            // of their own defaults.
            val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
            editor.putString("email", "")
            editor.putString("uid", "")
            editor.putString("photourl", "")
            editor.putString("displayname", "")
            editor.putInt("favoriteempty",0)
            editor.commit()
        }
    }
    /**
     * Requires a signed-in user, since currentUser is force-unwrapped; the result is handled by
     * UserProfileCompleteListener with code 0.
     */
    fun refreshSession(){
        progressBar.visibility = View.VISIBLE
        val firebaseUser = auth.currentUser!!
        firebaseUser.sendEmailVerification()
            .addOnCompleteListener(UserProfileCompleteListener(this, firebaseUser, 0))
    }
    /**
     * With deleteMode 1 this sends a GET request to the content server carrying the stored email;
     * otherwise it deletes the Firebase account directly.
     */
    fun deleteUserData() {
        if (deleteMode == 1) {
            val email = prefs.getString("email", "")
            // URLEncoder uses form encoding, so a "+" in the address becomes %2B and "@" becomes
            // %40, and the server receives them literally.
            val deletealluserdatalay = baseUrl + getString(R.string.hbrecipes2) + "/commoncodes/deletealluserdata.php?email=" + URLEncoder.encode(email.toString(), "UTF-8")
            // A malformed address leaves Url null, which the IO block turns into a null result and
            // so into the connection error toast.
            val Url: URL? = try {
                URL(deletealluserdatalay)
            } catch (e: MalformedURLException) {
                null
            }
            // The blocking readText runs on the IO dispatcher, and the response text itself is not
            // inspected beyond being non-null.
            val urltexterDC5 = lifecycleScope.async(Dispatchers.IO) {
                try {
                    Url?.readText()
                } catch (e: IOException) {
                    Log.w("UserProfileActivity", "deleteUserData request failed", e)
                    null
                }
            }
            // Awaits the request on the main thread so the toast and updateUi touch views safely;
            // updateUi runs whether or not the request failed.
            lifecycleScope.launch(Dispatchers.Main) {
                if (urltexterDC5.await() == null) {
                    Toast.makeText(this@UserProfileActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                }
                updateUi(auth.currentUser)
            }
        } else {
            deleteFirebaseAccount()

        }
    }

    /**
     * Requires a signed-in user; the deletion result, including a failure when the sign-in is too
     * old, goes to AuthCompleteListener with code 5.
     */
    fun deleteFirebaseAccount(){
        val firebaseuser = auth.currentUser!!
        firebaseuser.delete()
            .addOnCompleteListener(AuthCompleteListener(this,5));
    }
    fun reauthenticate() {
        val currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        val currentTime: Long = System.currentTimeMillis()
        val lastSignIn: Long? = currentUser?.metadata?.lastSignInTimestamp
        val authTime = 600000
        // Only within 10 minutes of that timestamp; otherwise the user is asked to sign in again
        if (lastSignIn != null && (currentTime - lastSignIn <= authTime)) {
            // Each linked provider is handled in turn: email accounts get a password dialog,
            // Google accounts are reauthenticated without a prompt.
            for (userInfo in currentUser!!.providerData) {
                val providerId = userInfo.providerId
                if (providerId == "password") {
                    val inflater: LayoutInflater = layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.dialogbox_password, null)
                    val dialogButton = dialogView.findViewById<View>(R.id.save) as TextView
                    val dialogButton_cancel = dialogView.findViewById<View>(R.id.cancel) as TextView
                    val editText: EditText = dialogView.findViewById<View>(R.id.editname) as EditText
                    val dialogBuilder = MaterialAlertDialogBuilder(this)
                    dialogBuilder.setCancelable(true)
                    dialogBuilder.setView(dialogView)
                    val b = dialogBuilder.create()
                    b.show()
                    dialogButton_cancel.setOnClickListener(ClickActionListener(14,b,this))
                    // The entered password is handled by ActionClickListener with code 3, and the
                    // cancel button by ClickActionListener with code 14.
                    dialogButton.setOnClickListener(ActionClickListener(currentUser,editText,this,b,3))
                } else if (providerId == "google.com") {
                    // Reuses the ID token from the last Google account on this device; when there
                    // is none, nothing is done for this provider.
                    val gso = GoogleSignIn.getLastSignedInAccount(this)

                    val firebaseCredential: AuthCredential

                    if (gso != null) {
                        val idToken: String? = gso.idToken

                        firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                        currentUser.reauthenticate(firebaseCredential)
                            .addOnCompleteListener(AuthCompleteListener(this,4))
                    }
                }
            }
        } else {
            val dialogBuilder = MaterialAlertDialogBuilder(this)
            dialogBuilder.setMessage(getString(R.string.signin_again_msg))
            // Both choices go to UserProfileDialogClickListener, with code 2 for signing in again
            // and 3 for cancel.
            dialogBuilder.setPositiveButton(getString(R.string.sign_in_again), UserProfileDialogClickListener(this,2))
            dialogBuilder.setNegativeButton(getString(R.string.cancel), UserProfileDialogClickListener(this,3))
            dialogBuilder.create().show()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow closes this screen; the item is still passed to super.
        if(id==android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    companion object {
        const val defaultInt = 0
        /**
         * Request code that onActivityResult compares against before treating a result as a Google
         * sign-in.
         */
        private const val RC_SIGN_IN = 9001
    }
}
