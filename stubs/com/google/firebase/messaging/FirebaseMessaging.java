// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not served by the
// registry). subscribeToTopic/unsubscribeFromTopic record the topic set in the app's SharedPreferences file
// "firebase_messaging_stand_in" (key "topics") and succeed; getToken hands out one stored token. Every Task
// completes on the main looper, after the call returns.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The token is a random UUID made and kept locally on the first call, not one issued by the
     * messaging server.
     */
    public Task<String> getToken() {
        return completeOnMainLooper(() -> {
            SharedPreferences store = store();
            String token = store.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                store.edit().putString("token", token).commit();
            }
            return token;
        });
    }

    /**
     * This stub stores any topic, including null or a name the real SDK rejects as malformed, and
     * the task succeeds without contacting a server.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return completeOnMainLooper(() -> {
            Set<String> topics = topics();
            topics.add(topic);
            store().edit().putStringSet("topics", topics).commit();
            return null;
        });
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return completeOnMainLooper(() -> {
            Set<String> topics = topics();
            topics.remove(topic);
            store().edit().putStringSet("topics", topics).commit();
            return null;
        });
    }

    private static Set<String> topics() {
        return new HashSet<>(store().getStringSet("topics", new HashSet<>()));
    }

    private static SharedPreferences store() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return context.getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE);
    }

    private static <T> Task<T> completeOnMainLooper(Supplier<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(work.get()));
        return source.getTask();
    }
}
