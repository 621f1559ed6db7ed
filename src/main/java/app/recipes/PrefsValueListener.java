/*
 * Copies a string read from Firebase Realtime Database into SharedPreferences through the editor
 * the caller supplies. It stores the value under "gkaip" when the flag is set and under "gkai"
 * otherwise.
 */
package app.recipes;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class PrefsValueListener implements ValueEventListener {
    public final boolean useSecondaryKey;
    public final SharedPreferences.Editor editor;

    public PrefsValueListener(boolean z, SharedPreferences.Editor editor2) {
       this.useSecondaryKey = z;
        this.editor = editor2;
    }

    /**
     * Cancellation only checks its argument and writes nothing.
     */
    public final void onCancelled(DatabaseError error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

    public final void onDataChange(DataSnapshot dataSnapshot) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        // A missing node writes nothing. Otherwise getValue must yield a String, or checkNotNull
        // throws.
        if (dataSnapshot.exists()) {
            Object value = dataSnapshot.getValue(String.class);
            Intrinsics.checkNotNull(value);
            String str = (String) value;

            if (this.useSecondaryKey) {
                this.editor.putString("gkaip", str);
            } else {
                this.editor.putString("gkai", str);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            this.editor.apply();
        }
    }
}
