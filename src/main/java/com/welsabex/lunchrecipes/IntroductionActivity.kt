/*
 * Runs the app's first-launch onboarding as a slide show built with the AppIntro library. onCreate
 * reads the shared "pref" preferences to resolve the theme choice into isDarkTheme and a stored
 * "theme" style, and for non-premium users starts an asynchronous consent check through Google's
 * User Messaging Platform. It then adds five slides in a light or dark palette chosen by
 * isDarkTheme. The consent callbacks keep privacyOptionsRequired up to date, and the done and skip
 * handlers read it to open either HomeActivity, after recording welcome_done, or ConsentActivity.
 */
package com.welsabex.lunchrecipes

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class IntroductionActivity : AppIntro() {

    /**
     * 1 selects the dark slide palette and 0 the light one; it is settled by the theme branch in
     * onCreate before any slide is added.
     */
    var isDarkTheme = 0
    /**
     * Assigned only when premiumUser is 0, so reading it for a premium user throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * 1 when the consent SDK reports that privacy options are REQUIRED, otherwise 0. It is written
     * in onCreate and again after the consent form closes, and read by both exit handlers.
     */
    @JvmField var privacyOptionsRequired = 0
    /**
     * Replaced in onCreate by the "premiumuser" preference, which defaults to 0, so a missing key
     * sends the user through the consent check.
     */
    var premiumUser = 1

    /**
     * Work runs in a fixed order: the theme is resolved first, then the consent check starts
     * without waiting, and the slides are built last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)

        val lang = pref.getString("lang", "")
        // A missing key falls back to DEFAULT_STATE (0), which follows the system night mode. A
        // stored value other than 0, 1 or 2 matches no branch, so isDarkTheme stays 0 and no
        // "theme" is written.
        val theme = pref.getInt("theme_selection", DEFAULT_STATE)
        premiumUser = pref.getInt("premiumuser", 0)

        val settings = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val editorTheme = settings.edit()

        // Example: theme_selection 2 sets isDarkTheme to 1 and stores R.style.DarkTheme under
        // "theme". Each commit writes synchronously before the slides are built.
        when (theme) {
            0 -> {
                // Follow the system night mode; an undefined mode counts as light
                val nightModeFlags =
                    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        isDarkTheme = 1
                        editorTheme.putInt("theme", R.style.DarkTheme)
                        editorTheme.commit()
                    }

                    Configuration.UI_MODE_NIGHT_NO -> {
                        isDarkTheme = 0
                        editorTheme.putInt("theme", R.style.AppTheme)
                        editorTheme.commit()
                    }

                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        isDarkTheme = 0
                        editorTheme.putInt("theme", R.style.AppTheme)
                        editorTheme.commit()
                    }
                }
            }

            1 -> {
                isDarkTheme = 0
                editorTheme.putInt("theme", R.style.AppTheme)
                editorTheme.commit()
            }

            2 -> {
                isDarkTheme = 1
                editorTheme.putInt("theme", R.style.DarkTheme)
                editorTheme.commit()
            }
        }

        // Premium users skip consent entirely, so privacyOptionsRequired keeps its initial 0 and
        // both exit buttons lead to HomeActivity.
        if (premiumUser == 0) {
            consentInformation = UserMessagingPlatform.getConsentInformation(this)
            // Seeds the flag from the status the SDK already holds, so it has a value before the
            // update request below returns.
            privacyOptionsRequired =
                if ((consentInformation.privacyOptionsRequirementStatus ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                ) 1 else 0
            val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            // The update runs asynchronously. On success, the form is shown only if the SDK says
            // it is needed. On failure, the flag keeps the value set just above.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this
                    ) {
                        // Recomputed once the form is dismissed, because the user's answer can
                        // change the requirement. If Done or Skip is pressed before this runs, the
                        // earlier value decides the route.
                        privacyOptionsRequired =
                            if ((consentInformation.privacyOptionsRequirementStatus ==
                                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                            ) 1 else 0
                    }

                },
                {
                })
        }

        // The order of the addSlide calls sets the order of the slides: welcome, search, cart,
        // heart, store.
        try {
            if (isDarkTheme == 0) {
                // The arguments are, in order: title, description, image, background color, title
                // color, description color, title font and description font.
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard0),
                        getString(R.string.onboard0des),
                        R.drawable.welcome,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard1),
                        getString(R.string.onboard1des),
                        R.drawable.search,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard2),
                        getString(R.string.onboard2des),
                        R.drawable.cart,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard3),
                        getString(R.string.onboard3des),
                        R.drawable.heart,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard4),
                        getString(R.string.onboard4des),
                        R.drawable.store,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )

                // The bar, separator, skip, done, indicator and arrow colors of the light palette
                // come from the drawer color resources. The indicator takes a selected and an
                // unselected color.
                setBarColor(Color.parseColor("#ffffff"))
                setSeparatorColor(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))
                setColorSkipButton(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))
                setColorDoneText(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))
                setIndicatorColor(
                    ContextCompat.getColor(this, R.color.material_drawer_primary_dark),
                    ContextCompat.getColor(this, R.color.material_drawer_primary)
                )
                setNextArrowColor(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))

            } else {
                // These are the same five slides and texts as the light branch; only the
                // hard-coded colors differ.
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard0),
                        getString(R.string.onboard0des),
                        R.drawable.welcome,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard1),
                        getString(R.string.onboard1des),
                        R.drawable.search,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard2),
                        getString(R.string.onboard2des),
                        R.drawable.cart,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard3),
                        getString(R.string.onboard3des),
                        R.drawable.heart,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard4),
                        getString(R.string.onboard4des),
                        R.drawable.store,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                // The dark palette uses fixed color literals for the controls instead of
                // resources.
                setBarColor(Color.parseColor("#1C1C1E"))
                setSeparatorColor(Color.parseColor("#EDEDED"))
                setColorSkipButton(Color.parseColor("#EDEDED"))
                setColorDoneText(Color.parseColor("#EDEDED"))
                setIndicatorColor(
                    Color.parseColor("#EDEDED"),
                    Color.parseColor("#909090")
                )
                setNextArrowColor(Color.parseColor("#EDEDED"))
            }

            // The skip and done labels are set after either branch, so both palettes share them.
            setSkipText(getString(R.string.skip))
            setDoneText(getString(R.string.done))
        } catch (e: Exception) {
            // If building the slides throws, welcome_done is written as 1 and committed here,
            // without the user passing through the exit handlers.
            editorTheme.putInt("welcome_done", 1)
            editorTheme.commit()
        }
    }

    /**
     * Overrides AppIntro's Done callback. The route depends only on privacyOptionsRequired as it
     * stands at the moment of the press.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Example: a non-premium user whose status is REQUIRED gets 1 here, is sent to
        // ConsentActivity and does not have welcome_done written.
        if (privacyOptionsRequired == 0) {
            val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor?.putInt("welcome_done", 1)
            editor?.commit()
            // finish() removes the onboarding from the back stack, so pressing back from
            // HomeActivity does not return to the slides.
            startActivity(Intent(this@IntroductionActivity, HomeActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this@IntroductionActivity, ConsentActivity::class.java))
            finish()
        }
    }

    /**
     * Skip follows exactly the same routing as Done, so skipping the slides still leads to
     * ConsentActivity when privacy options are required.
     */
    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        if (privacyOptionsRequired == 0) {
            val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor?.putInt("welcome_done", 1)
            editor?.commit()
            startActivity(Intent(this@IntroductionActivity, HomeActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this@IntroductionActivity, ConsentActivity::class.java))
            finish()
        }
    }

    companion object {
        /**
         * The fallback for "theme_selection"; 0 is the branch that follows the system night mode.
         */
        const val DEFAULT_STATE = 0
        @JvmField var classInit = 0
    }
}
