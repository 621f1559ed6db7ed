package app.recipes;

import android.content.SharedPreferences;

import com.google.firebase.storage.h_2;

public final class PrefsValueListener implements y8.m_2 {
    public final boolean useSecondaryKey;
    public final SharedPreferences.Editor editor;

    public PrefsValueListener(boolean z, SharedPreferences.Editor editor2) {
       this.useSecondaryKey = z;
        this.editor = editor2;
    }

    public final void a(y8.a_2 error) {
        h_2.z(error, "error");
    }

    public final void b(n2.c_2 dataSnapshot) {
        h_2.z(dataSnapshot, "dataSnapshot");
        if (!((l9.m_2) dataSnapshot.c).b.isEmpty()) {
            Object value = h9.b_2.b(((l9.m_2) dataSnapshot.c).b.getValue(), String.class);
            h_2.w(value);
            String str = (String) value;

            if (this.useSecondaryKey) {
                this.editor.putString("gkaip", str);
            } else {
                this.editor.putString("gkai", str);
            }
            this.editor.apply();
        }
    }
}
