// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase, not served by
// the registry). logEvent records each event, in order, as a JSON array in the app's SharedPreferences file
// "firebase_analytics_stand_in" (key "events"): {"name": ..., "params": {key: value as text}}.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAnalytics {
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context.getApplicationContext());
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        SharedPreferences store = context.getSharedPreferences("firebase_analytics_stand_in", Context.MODE_PRIVATE);
        try {
            JSONArray events = new JSONArray(store.getString("events", "[]"));
            JSONObject values = new JSONObject();
            if (params != null) {
                for (String key : params.keySet()) {
                    values.put(key, String.valueOf(params.get(key)));
                }
            }
            events.put(new JSONObject().put("name", name).put("params", values));
            store.edit().putString("events", events.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Param {
        public static final String SCREEN_CLASS = "screen_class";
    }
}
