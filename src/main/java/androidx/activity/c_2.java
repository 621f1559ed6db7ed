/*
 * When the context becomes available, ignores the passed context and calls ComponentActivity.b
 * with the activity stored at construction.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.z_2;

import contextaware.ContextAwareCallback;

/** Forwards context availability to the owning activity. */
public final class c_2 implements ContextAwareCallback {

    public final ComponentActivity activity;

    public c_2(z_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.b(activity);
    }
}
