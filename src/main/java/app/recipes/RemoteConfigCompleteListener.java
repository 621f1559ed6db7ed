/*
 * Runs when a Remote Config task completes and, if enough time has passed since the time given at
 * construction, copies the current content_server value into the preferences editor it was handed.
 * A remotely fetched value wins, then the in-app default; with neither, a warning is logged and an
 * empty string is stored. The editor is applied here, so the caller only has to create it and pass
 * it in.
 */
package app.recipes;

import android.content.SharedPreferences;
import android.util.Log;

import com.welsabex.lunchrecipes.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import org.json.JSONObject;
import java.util.Collections;

public final class RemoteConfigCompleteListener implements OnCompleteListener {
    public final long startTime;
    public final SharedPreferences.Editor editor;

    public RemoteConfigCompleteListener(long time, SharedPreferences.Editor editor) {
        this.startTime = time;
        this.editor = editor;
    }

    /**
     * The task's success is not read; the value Remote Config holds at that moment is used either
     * way.
     */
    @Override
    public final void onComplete(Task it) {
        int defaultValue1 = SplashActivity.flag;
        long elapsed = System.currentTimeMillis() - this.startTime;
        // refresh the stored content server at most once a week
        if (elapsed > (long) 86400000 * 7) {
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = this.editor;
            // Recorded before the value is read, so the next check waits another week even if only
            // an empty value is found.
            editor.putLong("lastCheckServer", now);
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigValue configcacheString = firebaseRemoteConfig.getValue("content_server");
            JSONObject firebaseCachedConfig = configcacheString.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE ? new JSONObject(Collections.singletonMap("content_server", configcacheString.asString())) : null;
            String data = null;
            String value;
            if (firebaseCachedConfig != null) {
                try {
                    value = firebaseCachedConfig.getString("content_server");
                } catch (JSONException e) {
                    value = null;
                }
            } else {
                value = null;
            }
            if (value != null) {
                firebaseRemoteConfig.getString("content_server");
            } else {
                JSONObject defaultConfig = configcacheString.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT ? new JSONObject(Collections.singletonMap("content_server", configcacheString.asString())) : null;
                if (defaultConfig != null) {
                    try {
                        data = defaultConfig.getString("content_server");
                    } catch (JSONException e) {
                    }
                }

                if (data != null) {
                    value = data;
                } else {
                    Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", "content_server"));
                    // An empty string is stored, overwriting any earlier server.
                    value = "";
                }
            }

            editor.putString("contentServer", value);
            // apply updates memory at once and writes both keys to disk in the background.
            editor.apply();
        }

    }


}
