package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import contentserver.ContentServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// What the screen tests share: the content stand-in on 127.0.0.1 (the JVM's HTTP proxy, see the pom),
// starting an activity from the intent another one started, and the app's preferences.
public abstract class AppTestBase {
    @Before
    public void startContentServer() throws Exception {
        ContentServer.start(Integer.getInteger("contentserver.port", 18080)).reset();
        ContentServer.setDown(false);
        // A device has an id; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
    }

    @After
    public void serverUp() {
        ContentServer.setDown(false);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    // A reply of the content stand-in, read as the app would (any host reaches it; it routes by file name).
    static String serverText(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Starts the activity of the intent (or a plain intent for the class) and returns it, created and resumed.
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        Intent i = intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, i).setup().get();
        idle();
        return activity;
    }

    // The intent that the last started activity started next.
    static Intent started(Activity from) {
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), next);
        return next;
    }

    static Intent started(Class<? extends Activity> type, Intent intent) {
        return started(start(type, intent));
    }

    // Checks that the intent opens the given screen and starts it.
    static <T extends Activity> T launch(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }
}
