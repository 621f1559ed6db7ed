// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Accounts live on this machine: in memory, saved to the SharedPreferences file "firebase_auth_standin"
// of the app. Passwords are kept as salted SHA-256 hashes and really checked. Mails the real service
// would send (password reset, address verification) are appended to files/firebase_auth_outbox.txt, each
// with its one-time oobCode; following the mail's link is applyActionCode / confirmPasswordReset.
// Every call answers through a completed com.google.android.gms.tasks.Task.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Sensitive operations (delete) need a sign-in made this recently, as in the real service. */
    static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000L;

    private final Context context;
    private final JSONObject accounts; // uid -> account record
    private String currentUid;
    private final SecureRandom random = new SecureRandom();

    private FirebaseAuth(Context context) {
        this.context = context;
        JSONObject loaded = new JSONObject();
        String current = null;
        if (context != null) {
            SharedPreferences prefs = prefs();
            try {
                loaded = new JSONObject(prefs.getString("accounts", "{}"));
            } catch (JSONException e) {
                loaded = new JSONObject();
            }
            current = prefs.getString("current", null);
        }
        this.accounts = loaded;
        this.currentUid = current != null && loaded.has(current) ? current : null;
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = applicationContext();
        // This stub needs no FirebaseApp setup and ties itself to whatever application context
        // reflection finds, making a fresh instance with its own account data when that context
        // changes; the real getInstance() belongs to the default FirebaseApp and throws
        // IllegalStateException if that app was never initialised.
        if (instance == null || instance.context != context) { // one instance per application, as per process
            instance = new FirebaseAuth(context);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUid == null ? null : new FirebaseUser(this, currentUid);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        synchronized (this) {
            JSONObject account = findByEmail(email);
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!passwordMatches(account, password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            try {
                return Tasks.forResult(signedIn(account));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        synchronized (this) {
            int at = email.indexOf('@');
            if (at <= 0 || at == email.length() - 1) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                        "The email address is badly formatted."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (findByEmail(email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            try {
                JSONObject account = newAccount(email, EmailAuthProvider.PROVIDER_ID);
                setPassword(account, password);
                return Tasks.forResult(signedIn(account));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (this) {
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                return signInWithEmailAndPassword(c.email, c.password);
            }
            try {
                // Only e-mail and Google credentials are handled here: any other AuthCredential
                // subclass fails the cast with a ClassCastException. The real service also takes
                // other providers' credentials. The ID token's payload is read as is, with no
                // signature, issuer or expiry check, where the real service verifies the token on
                // its servers before signing in.
                JSONObject claims = googleClaims((GoogleAuthCredential) credential);
                String email = claims.optString("email", "");
                if (email.isEmpty()) {
                    return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                            "The supplied auth credential carries no e-mail address."));
                }
                JSONObject account = findByEmail(email);
                if (account == null) {
                    account = newAccount(email, GoogleAuthProvider.PROVIDER_ID);
                    account.put("displayName", claims.optString("name", ""));
                    account.put("photoUrl", claims.optString("picture", ""));
                } else {
                    addProvider(account, GoogleAuthProvider.PROVIDER_ID);
                }
                // Google has checked the address already
                account.put("emailVerified", claims.optBoolean("email_verified", true));
                return Tasks.forResult(signedIn(account));
            } catch (FirebaseAuthException e) {
                return Tasks.forException(e);
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        requireNotEmpty(email);
        synchronized (this) {
            JSONObject account = findByEmail(email);
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            appendOutbox(account, "resetPassword", "Reset your password");
            return Tasks.forResult(null);
        }
    }

    /** The link of a verification mail: marks the address verified. */
    public synchronized Task<Void> applyActionCode(String code) {
        // Action codes here never expire and only become invalid once used, because byActionCode
        // removes them on first match; the real service also rejects expired codes.
        JSONObject account = byActionCode("verifyEmail", code);
        if (account == null) {
            return Tasks.forException(invalidCode());
        }
        try {
            account.put("emailVerified", true);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        save();
        return Tasks.forResult(null);
    }

    /** The link of a password reset mail: sets the new password. */
    public synchronized Task<Void> confirmPasswordReset(String code, String newPassword) {
        JSONObject account = byActionCode("resetPassword", code);
        if (account == null) {
            return Tasks.forException(invalidCode());
        }
        try {
            setPassword(account, newPassword);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        save();
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUid = null;
        save();
    }

    // ---- used by FirebaseUser ----

    synchronized JSONObject account(String uid) {
        return accounts.optJSONObject(uid);
    }

    synchronized Task<Void> reauthenticate(String uid, AuthCredential credential) {
        JSONObject account = account(uid);
        if (account == null) {
            return Tasks.forException(userGone());
        }
        String email = account.optString("email");
        try {
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                if (!email.equalsIgnoreCase(c.email) || !passwordMatches(account, c.password)) {
                    return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                            "The password is invalid or the user does not have a password."));
                }
            } else {
                JSONObject claims = googleClaims((GoogleAuthCredential) credential);
                if (!email.equalsIgnoreCase(claims.optString("email", ""))) {
                    return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_USER_MISMATCH",
                            "The supplied credentials do not correspond to the previously signed in user."));
                }
            }
            account.put("lastSignIn", System.currentTimeMillis());
            save();
            return Tasks.forResult(null);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> delete(String uid) {
        JSONObject account = account(uid);
        if (account == null) {
            return Tasks.forException(userGone());
        }
        if (System.currentTimeMillis() - account.optLong("lastSignIn") > RECENT_LOGIN_MILLIS) {
            return Tasks.forException(new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request."));
        }
        accounts.remove(uid);
        if (uid.equals(currentUid)) {
            currentUid = null;
        }
        save();
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updateProfile(String uid, UserProfileChangeRequest request) {
        JSONObject account = account(uid);
        if (account == null) {
            return Tasks.forException(userGone());
        }
        try {
            if (request.displayNameSet) {
                account.put("displayName", request.displayName == null ? "" : request.displayName);
            }
            if (request.photoUriSet) {
                account.put("photoUrl", request.photoUri == null ? "" : request.photoUri.toString());
            }
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        save();
        return Tasks.forResult(null);
    }

    synchronized Task<Void> sendEmailVerification(String uid) {
        JSONObject account = account(uid);
        if (account == null) {
            return Tasks.forException(userGone());
        }
        appendOutbox(account, "verifyEmail", "Verify your email");
        return Tasks.forResult(null);
    }

    // ---- internals ----

    private AuthResult signedIn(JSONObject account) throws JSONException {
        account.put("lastSignIn", System.currentTimeMillis());
        currentUid = account.getString("uid");
        save();
        final FirebaseUser user = new FirebaseUser(this, currentUid);
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private JSONObject newAccount(String email, String provider) throws JSONException {
        String uid = newUid();
        JSONObject account = new JSONObject();
        account.put("uid", uid);
        account.put("email", email);
        account.put("displayName", "");
        account.put("photoUrl", "");
        account.put("emailVerified", false);
        account.put("providers", provider);
        account.put("created", System.currentTimeMillis());
        accounts.put(uid, account);
        return account;
    }

    private static void addProvider(JSONObject account, String provider) throws JSONException {
        String providers = account.optString("providers", "");
        for (String p : providers.split(",")) {
            if (p.equals(provider)) {
                return;
            }
        }
        account.put("providers", providers.isEmpty() ? provider : providers + "," + provider);
    }

    private JSONObject findByEmail(String email) {
        Iterator<String> keys = accounts.keys();
        while (keys.hasNext()) {
            JSONObject account = accounts.optJSONObject(keys.next());
            if (account != null && email.trim().equalsIgnoreCase(account.optString("email"))) {
                return account;
            }
        }
        return null;
    }

    private void setPassword(JSONObject account, String password) throws JSONException {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
        account.put("salt", saltText);
        account.put("passwordHash", hash(saltText, password));
    }

    private static boolean passwordMatches(JSONObject account, String password) {
        String salt = account.optString("salt", "");
        String stored = account.optString("passwordHash", "");
        return !stored.isEmpty() && MessageDigest.isEqual(
                stored.getBytes(StandardCharsets.UTF_8), hash(salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newUid() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        do {
            sb.setLength(0);
            for (int i = 0; i < 28; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
        } while (accounts.has(sb.toString()));
        return sb.toString();
    }

    /** Reads the claims (email, name, picture) of a Google ID token, a JWT: header.payload.signature. */
    private static JSONObject googleClaims(GoogleAuthCredential credential) throws FirebaseAuthException {
        String token = credential.idToken;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed.");
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed.");
        }
    }

    private static FirebaseAuthInvalidUserException userGone() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static void requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    /**
     * One scan over all local accounts finds the code under the key named by mode. The same code
     * string under the other mode does not match, so a verification code cannot reset a password.
     */
    private JSONObject byActionCode(String mode, String code) {
        Iterator<String> keys = accounts.keys();
        while (keys.hasNext()) {
            JSONObject account = accounts.optJSONObject(keys.next());
            if (account != null && code != null && code.equals(account.optString(mode, null))) {
                account.remove(mode); // a code works once
                return account;
            }
        }
        return null;
    }

    private static FirebaseAuthException invalidCode() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE",
                "The action code is invalid. This can happen if the code is malformed, expired, or has already been used.");
    }

    private void appendOutbox(JSONObject account, String mode, String subject) {
        String code = newUid();
        try {
            account.put(mode, code);
        } catch (JSONException e) {
            return;
        }
        save();
        if (context == null) {
            return;
        }
        File outbox = new File(context.getFilesDir(), "firebase_auth_outbox.txt");
        try (FileWriter writer = new FileWriter(outbox, true)) {
            writer.write(System.currentTimeMillis() + "\t" + account.optString("email") + "\t" + subject
                    + "\tmode=" + mode + "&oobCode=" + code + "\n");
        } catch (IOException ignored) {
            // the mail is lost, as a real mail may be
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
    }

    private void save() {
        if (context == null) {
            return;
        }
        prefs().edit().putString("accounts", accounts.toString()).putString("current", currentUid).commit();
    }

    /** The application context, found without app classes (ActivityThread.currentApplication()). */
    static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? ((Context) app).getApplicationContext() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
