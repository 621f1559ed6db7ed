package app.recipes;

import android.content.SharedPreferences;
import android.util.Log;

import com.welsabex.lunchrecipes.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;

import configapi.RemoteConfig;
import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.ParameterHandler;

public final class RemoteConfigCompleteListener implements OnCompleteListener {
    public final long startTime;
    public final SharedPreferences.Editor editor;

    public RemoteConfigCompleteListener(long time, SharedPreferences.Editor editor) {
        this.startTime = time;
        this.editor = editor;
    }

    @Override
    public final void onComplete(Task it) {
        int defaultValue1 = SplashActivity.flag;
        long elapsed = System.currentTimeMillis() - this.startTime;
        // refresh the stored content server at most once a week
        if (elapsed > (long) 86400000 * 7) {
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = this.editor;
            editor.putLong("lastCheckServer", now);
            ParameterHandler firebaseRemoteConfig = RemoteConfig.getInstance().handler;
            ConfigCache configcacheString = firebaseRemoteConfig.activatedCache;
            ConfigSnapshot firebaseCachedConfig = configcacheString.getContainer();
            String data = null;
            String value;
            if (firebaseCachedConfig != null) {
                try {
                    value = firebaseCachedConfig.configs.getString("content_server");
                } catch (JSONException e) {
                    value = null;
                }
            } else {
                value = null;
            }
            if (value != null) {
                firebaseRemoteConfig.notifyListeners(configcacheString.getContainer(), "content_server");
            } else {
                ConfigSnapshot defaultConfig = firebaseRemoteConfig.defaultCache.getContainer();
                if (defaultConfig != null) {
                    try {
                        data = defaultConfig.configs.getString("content_server");
                    } catch (JSONException e) {
                    }
                }

                if (data != null) {
                    value = data;
                } else {
                    Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", "content_server"));
                    value = "";
                }
            }

            editor.putString("contentServer", value);
            editor.apply();
        }

    }


}
