// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// A signed-in account; its fields are read from the account store of FirebaseAuth on each call.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    private String field(String name) {
        JSONObject account = auth.account(uid);
        return account == null ? null : account.optString(name, null);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return field("email");
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        String name = field("displayName");
        return name == null || name.isEmpty() ? null : name;
    }

    public Uri getPhotoUrl() {
        String url = field("photoUrl");
        return url == null || url.isEmpty() ? null : Uri.parse(url);
    }

    public boolean isEmailVerified() {
        JSONObject account = auth.account(uid);
        return account != null && account.optBoolean("emailVerified", false);
    }

    /**
     * Unlike the library, whose list also has an entry with provider id "firebase" for the account
     * itself, this list holds only the ids in the account's comma-separated "providers" field.
     * Empty parts are skipped, and the list is empty when that field is absent.
     */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        String providers = field("providers");
        if (providers != null) {
            for (final String provider : providers.split(",")) {
                if (provider.isEmpty()) {
                    continue;
                }
                list.add(new UserInfo() {
                    @Override
                    public String getProviderId() {
                        return provider;
                    }
                });
            }
        }
        return list;
    }

    public FirebaseUserMetadata getMetadata() {
        final JSONObject account = auth.account(uid);
        if (account == null) {
            return null;
        }
        final long lastSignIn = account.optLong("lastSignIn");
        return new FirebaseUserMetadata() {
            @Override
            public long getLastSignInTimestamp() {
                return lastSignIn;
            }
        };
    }

    public Task<Void> sendEmailVerification() {
        return auth.sendEmailVerification(uid);
    }

    public Task<Void> delete() {
        return auth.delete(uid);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return auth.reauthenticate(uid, credential);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return auth.updateProfile(uid, request);
    }
}
