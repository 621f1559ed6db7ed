/*
 * Shows a five-slide onboarding screen built on the AppIntro library, with its language and colors
 * matched to the app settings and the device. onCreate first applies the language saved under
 * "lang" in the "pref" preferences. It then reads the night-mode bits of the current configuration
 * into themeflag and uses them to pick one of two palettes for the slides and the bottom bar.
 * Skipping or finishing the slides stores welcome_done = 1 in the same preferences, opens
 * MainActivity and closes this screen; if setup throws, the flag is stored anyway.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import java.util.Locale;

public class IntroActivity extends AppIntro {
    /**
     * Set only by the night-mode switch below and read once to choose the slide palette; it stays
     * 0 when the mode bits match none of the three cases.
     */
    int themeflag = 0;//welcome screen background theme. 0 = light and 1 = dark

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // An empty string means no language was ever chosen, in which case the device locale
            // is left untouched.
            String ln = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    .getString("lang", "");

            if(!ln.equals("")) {
                // The stored value keeps its region suffix, but only the language part goes to
                // Locale: "pt-BR" becomes "pt" and "zh-CN" becomes "zh", while codes such as "fr"
                // pass through unchanged.
                if(ln.equals("pt-BR"))
                    ln = "pt";
                else if (ln.equals("zh-CN"))
                    ln = "zh";
                Locale locale = new Locale(ln);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // The locale is applied before any getString call below, so slide titles,
                // descriptions and button labels are read from the chosen language's resources.
                getBaseContext().getResources()
                        .updateConfiguration(config, getBaseContext()
                                .getResources().getDisplayMetrics());
            }

            // Masking uiMode keeps only the night bits; a value matching none of the three cases
            // leaves themeflag at its initial 0.
            switch (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, use light theme
                    themeflag = 0;
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    // We don't know what mode we're in, will assume light
                    themeflag = 0;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're in dark/black theme
                    themeflag = 1;
                    break;
            }
            // Both branches add the same five slides in the same order. They differ only in the
            // slide background, title and description colors and in the bar, separator, skip,
            // done, indicator and arrow colors.
            if (themeflag == 1) {
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard0), "Roboto-Bold.ttf", getString(R.string.onboard0des), "Roboto-Light.ttf", R.drawable.welcome, Color.parseColor("#1C1C1E"), Color.parseColor("#EDEDED"), Color.parseColor("#c7c7c7")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard1), "Roboto-Bold.ttf", getString(R.string.onboard1des), "Roboto-Light.ttf", R.drawable.search, Color.parseColor("#1C1C1E"), Color.parseColor("#EDEDED"), Color.parseColor("#c7c7c7")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard2), "Roboto-Bold.ttf", getString(R.string.onboard2des), "Roboto-Light.ttf", R.drawable.cart, Color.parseColor("#1C1C1E"), Color.parseColor("#EDEDED"), Color.parseColor("#c7c7c7")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard3), "Roboto-Bold.ttf", getString(R.string.onboard3des), "Roboto-Light.ttf", R.drawable.heart, Color.parseColor("#1C1C1E"), Color.parseColor("#EDEDED"), Color.parseColor("#c7c7c7")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard4), "Roboto-Bold.ttf", getString(R.string.onboard4des), "Roboto-Light.ttf", R.drawable.store, Color.parseColor("#1C1C1E"), Color.parseColor("#EDEDED"), Color.parseColor("#c7c7c7")));
                setBarColor(Color.parseColor("#1C1C1E"));
                setSeparatorColor(Color.parseColor("#EDEDED"));
                setColorSkipButton(Color.parseColor("#EDEDED"));
                setColorDoneText(Color.parseColor("#EDEDED"));
                setIndicatorColor(Color.parseColor("#EDEDED"), Color.parseColor("#909090"));
                setNextArrowColor(Color.parseColor("#EDEDED"));
            }else {
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard0), "Roboto-Bold.ttf", getString(R.string.onboard0des), "Roboto-Light.ttf", R.drawable.welcome, Color.parseColor("#ffffff"), Color.parseColor("#455A64"), Color.parseColor("#b43e3e3e")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard1), "Roboto-Bold.ttf", getString(R.string.onboard1des), "Roboto-Light.ttf", R.drawable.search, Color.parseColor("#ffffff"), Color.parseColor("#455A64"), Color.parseColor("#b43e3e3e")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard2), "Roboto-Bold.ttf", getString(R.string.onboard2des), "Roboto-Light.ttf", R.drawable.cart, Color.parseColor("#ffffff"), Color.parseColor("#455A64"), Color.parseColor("#b43e3e3e")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard3), "Roboto-Bold.ttf", getString(R.string.onboard3des), "Roboto-Light.ttf", R.drawable.heart, Color.parseColor("#ffffff"), Color.parseColor("#455A64"), Color.parseColor("#b43e3e3e")));
                addSlide(AppIntroFragment.newInstance(getString(R.string.onboard4), "Roboto-Bold.ttf", getString(R.string.onboard4des), "Roboto-Light.ttf", R.drawable.store, Color.parseColor("#ffffff"), Color.parseColor("#455A64"), Color.parseColor("#b43e3e3e")));
                setBarColor(Color.parseColor("#ffffff"));
                setSeparatorColor(Color.parseColor("#4CAF50"));
                setColorSkipButton(Color.parseColor("#4CAF50"));
                setColorDoneText(Color.parseColor("#4CAF50"));
                setIndicatorColor(Color.parseColor("#388E3C"), Color.parseColor("#A9C9AA"));
                setNextArrowColor(Color.parseColor("#4CAF50"));
            }

            // The skip and progress buttons are enabled for either palette, and their labels come
            // from localized strings.
            showSkipButton(true);
            setSkipText(getString(R.string.skip));
            setDoneText(getString(R.string.done));
            setProgressButtonEnabled(true);
        }
        catch (Exception e) {
            // Any failure during setup still records welcome_done as 1, the flag that Language
            // reads to decide whether to reopen this screen after a language change.
            SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
            editor.putInt("welcome_done", 1);
            editor.commit();
        }
    }


    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // Only delegates to AppIntro; no per-slide behavior is added.
        super.onSlideChanged(oldFragment, newFragment);

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // commit writes synchronously, so the flag is saved before the next activity starts.
        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putInt("welcome_done", 1);
        editor.commit();
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        // finish removes this screen, so Back from MainActivity does not return to the intro.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Same flag write, start and finish as skipping, so both exits leave the app in the same
        // state.
        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putInt("welcome_done", 1);
        editor.commit();
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        finish();



    }

}
