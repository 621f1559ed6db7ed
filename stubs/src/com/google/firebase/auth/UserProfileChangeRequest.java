// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Display name and photo changes applied by FirebaseUser.updateProfile.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike the library class, this one has no public getDisplayName or getPhotoUri getters; its
 * values are reached only through the package fields below.
 */
public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;
    final boolean displayNameSet;
    final boolean photoUriSet;

    UserProfileChangeRequest(Builder builder) {
        this.displayName = builder.displayName;
        this.photoUri = builder.photoUri;
        this.displayNameSet = builder.displayNameSet;
        this.photoUriSet = builder.photoUriSet;
    }

    public static class Builder {
        String displayName;
        Uri photoUri;
        boolean displayNameSet;
        boolean photoUriSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            this.photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
