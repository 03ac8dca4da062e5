// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not served by the registry).
// One account of FirebaseAuth's local store, keyed by e-mail; its Tasks complete on the main looper.
package com.google.firebase.auth;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return FirebaseAuth.store().getString("name:" + email, null);
    }

    public Uri getPhotoUrl() {
        String photo = FirebaseAuth.store().getString("photo:" + email, null);
        return photo == null ? null : Uri.parse(photo);
    }

    public boolean isEmailVerified() {
        return FirebaseAuth.store().getBoolean("verified:" + email, false);
    }

    /** Records the verification mail as sent to this user's address. */
    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.completeOnMainLooper(() -> {
            FirebaseAuth.record(account(), "verificationMails", email);
            return null;
        });
    }

    /**
     * Getters here read the store on every call, so reload only checks that the account still
     * exists; the real SDK refreshes cached profile data from the server.
     */
    public Task<Void> reload() {
        return FirebaseAuth.completeOnMainLooper(() -> {
            account();
            return null;
        });
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.completeOnMainLooper(() -> {
            SharedPreferences store = account();
            if (!email.equals(credential.email)
                    || !store.getString("password:" + email, "").equals(credential.password)) {
                throw new FirebaseException("The password is invalid or the user does not have a password.");
            }
            return null;
        });
    }

    /**
     * Unlike the real SDK, which can fail with a recent-login error, this stub changes the
     * password without checking when the user last signed in.
     */
    public Task<Void> updatePassword(String password) {
        return FirebaseAuth.completeOnMainLooper(() -> {
            SharedPreferences store = account();
            if (password == null || password.length() < 6) {
                throw new FirebaseException("The given password is invalid. [ Password should be at least 6 characters ]");
            }
            store.edit().putString("password:" + email, password).commit();
            return null;
        });
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return FirebaseAuth.completeOnMainLooper(() -> {
            SharedPreferences.Editor editor = account().edit();
            if (request.displayNameSet) {
                editor.putString("name:" + email, request.displayName);
            }
            if (request.photoUriSet) {
                editor.putString("photo:" + email, request.photoUri == null ? null : request.photoUri.toString());
            }
            editor.commit();
            return null;
        });
    }

    /** The store, after checking that this account still exists. */
    private SharedPreferences account() throws FirebaseException {
        SharedPreferences store = FirebaseAuth.store();
        if (!store.contains("password:" + email)) {
            throw new FirebaseException("There is no user record corresponding to this identifier.");
        }
        return store;
    }
}
