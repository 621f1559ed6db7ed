/*
 * Drives the app's start path under Robolectric. Each test creates SplashActivity and follows the
 * chain of started intents with the base class's started and launch. Those helpers pop the next
 * intent from the application's queue and assert its target class before creating that screen. The
 * preferences "lang", "welcome_done" and "premiumuser" decide which screen Splash opens, and the
 * tests read them back afterwards. printScreen gives the decor view a fixed 1080 by 1920 frame,
 * gathers visible texts with the recursive collectTexts and encodes a PNG of the drawn view.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: the launcher on a fresh install walks through language, intro and consent to Home;
// a second start goes straight Home. The first test also prints the first screen and writes its
// screenshot (target/start-screen.png): it is the README's start command.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void firstStartWalksThroughLanguageIntroAndConsentToHome() throws Exception {
        // The null intent makes start build a plain one for SplashActivity; with no preferences
        // set yet, the intent Splash starts must name LanguageActivity.
        Activity language = launch(started(SplashActivity.class, null), LanguageActivity.class);
        printScreen(language);
        ((RadioButton) language.findViewById(R.id.radio4)).setChecked(true);
        language.findViewById(R.id.button1).performClick();

        Activity intro = launch(started(language), IntroductionActivity.class);
        intro.getWindow().getDecorView().findViewWithTag("done").performClick();

        Activity consent = launch(started(intro), ConsentActivity.class);
        consent.findViewById(R.id.premiumCard).performClick();
        // Reading this intent here removes it from the started queue; otherwise the next started
        // call would return the purchase screen instead of Home.
        assertEquals(PurchaseActivity.class.getName(), started(consent).getComponent().getClassName());
        consent.findViewById(R.id.consentCard).performClick();
        idle();
        launch(started(consent), HomeActivity.class);

        SharedPreferences prefs = prefs();
        assertEquals("es", prefs.getString("lang", ""));
        assertEquals(1, prefs.getInt("welcome_done", 0));
    }

    @Test
    public void secondStartGoesStraightHome() {
        // commit writes synchronously, so Splash sees both values when it is created.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
        launch(started(SplashActivity.class, null), HomeActivity.class);
    }

    // The language screen and Home re-check purchases at start; the billing stand-in has none, so premium is lifted.
    @Test
    public void startUpPurchaseRecheckLiftsPremiumWithoutAPurchase() {
        prefs().edit().putInt("premiumuser", 1).commit();
        launch(started(SplashActivity.class, null), LanguageActivity.class);
        assertEquals(0, prefs().getInt("premiumuser", -1));

        // The second half needs lang and welcome_done so Splash routes Home, and premium set to 1
        // again because the first half cleared it.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).putInt("premiumuser", 1).commit();
        launch(started(SplashActivity.class, null), HomeActivity.class);
        assertEquals(0, prefs().getInt("premiumuser", -1));
    }

    // Prints the screen's visible texts and writes its screenshot.
    static void printScreen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Without measure and layout the views have no size; this frame matches the 1080 by 1920
        // bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n  " + String.join("\n  ", texts));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree, so texts inside an invisible container
        // are not listed.
        if (view.getVisibility() != View.VISIBLE) return;
        // The walk is depth-first with parents before children, so texts come in view-tree order;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
