// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served by the registry).
// A local account store in the app's SharedPreferences file "firebase_auth_stand_in": accounts by e-mail
// (password, display name, photo URL, verified flag), the signed-in e-mail and the recorded reset and
// verification mails. Every Task completes on the main looper, after the call returns, as the real one does.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        String email = store().getString("current", null);
        return email == null ? null : new FirebaseUser(email);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Failures here are plain FirebaseException, while the real calls fail with
        // FirebaseAuthException subclasses such as FirebaseAuthUserCollisionException.
        return completeOnMainLooper(() -> {
            SharedPreferences store = store();
            if (email == null || !email.contains("@")) {
                throw new FirebaseException("The email address is badly formatted.");
            }
            if (password == null || password.length() < 6) {
                throw new FirebaseException("The given password is invalid. [ Password should be at least 6 characters ]");
            }
            if (store.contains("password:" + email)) {
                throw new FirebaseException("The email address is already in use by another account.");
            }
            store.edit().putString("password:" + email, password).putBoolean("verified:" + email, false)
                    .putString("current", email).commit();
            FirebaseUser user = new FirebaseUser(email);
            return () -> user;
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return completeOnMainLooper(() -> {
            SharedPreferences store = store();
            String stored = store.getString("password:" + email, null);
            if (stored == null) {
                throw new FirebaseException("There is no user record corresponding to this identifier.");
            }
            if (!stored.equals(password)) {
                throw new FirebaseException("The password is invalid or the user does not have a password.");
            }
            store.edit().putString("current", email).commit();
            FirebaseUser user = new FirebaseUser(email);
            return () -> user;
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        // No mail is sent; the address only joins the recorded set, where the real call has the
        // service send one.
        return completeOnMainLooper(() -> {
            SharedPreferences store = store();
            if (!store.contains("password:" + email)) {
                throw new FirebaseException("There is no user record corresponding to this identifier.");
            }
            record(store, "resetMails", email);
            return null;
        });
    }

    public void signOut() {
        store().edit().remove("current").commit();
    }

    /** The stand-in's store: the SharedPreferences of the running application. */
    static SharedPreferences store() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return context.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE);
    }

    /** Adds one e-mail to a recorded set (reset or verification mails sent). */
    static void record(SharedPreferences store, String key, String email) {
        Set<String> sent = new HashSet<>(store.getStringSet(key, new HashSet<>()));
        sent.add(email);
        store.edit().putStringSet(key, sent).commit();
    }

    /** Runs the work on the main looper after this call returns and completes the task with its outcome. */
    static <T> Task<T> completeOnMainLooper(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
