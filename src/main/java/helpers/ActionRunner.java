package helpers;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Runs the action of a list item or home card tap (opening the next screen) on the activity's UI thread. */
public final class ActionRunner {
    private ActionRunner() {
    }

    public static void run(Context context, Activity activity, Function0<?> action) {
        activity.runOnUiThread(action::invoke);
    }
}
