/*
 * Chains Firebase Messaging tasks that switch recipe notifications on or off from the settings
 * screen, with one class playing four roles picked by mode. Modes 0 and 1 receive the first task.
 * On success they unsubscribe from or subscribe to a language topic and route that second task's
 * result to mode 3 or mode 2. Modes 2 and 3 finish the chain: on success they show ON or OFF and
 * save notification as 0 or 1 through the shared editor, and in either case they hide the progress
 * bar and make the toggle clickable again.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.SettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationToggleListener implements OnCompleteListener {
    /**
     * 0 starts turning off, 1 starts turning on and 2 finishes turning on; every other value, 3 as
     * used here, runs the branch that finishes turning off.
     */
    public final int mode;
    public final SettingsActivity activity;
    /**
     * Passed along the chain, so the final step writes the notification flag through the same
     * editor the caller supplied.
     */
    public final SharedPreferences.Editor editor;

    public NotificationToggleListener(SettingsActivity activity, SharedPreferences.Editor editor, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onComplete(Task task) {
        int mode = this.mode;
        SharedPreferences.Editor editor = this.editor;
        SettingsActivity settingsActivity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // The topic is the appname string, then "_recipe_", then lang; for instance an
                    // appname of Recipes with lang en gives Recipes_recipe_en, so each language
                    // has its own topic.
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append(settingsActivity.getString(R.string.appname));
                    sb.append("_recipe_");
                    String lang = settingsActivity.lang;
                    if (lang != null) {
                        sb.append(lang);
                        String topic = sb.toString();
                        messaging.unsubscribeFromTopic(topic).addOnCompleteListener(new NotificationToggleListener(settingsActivity, editor, 3));
                        break;
                    } else {
                        // lang is a late-initialised property of the activity; reading it before
                        // it is set throws UninitializedPropertyAccessException instead of
                        // building a topic.
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                }
                // A failed first task is handed to mode 3 too, or the progress bar stays
                // visible and the toggle stays unclickable.
                new NotificationToggleListener(settingsActivity, editor, 3).onComplete(task);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append(settingsActivity.getString(R.string.appname));
                    sb.append("_recipe_");
                    String lang = settingsActivity.lang;
                    if (lang != null) {
                        sb.append(lang);
                        OnCompleteListener listener = new NotificationToggleListener(settingsActivity, editor, 2);
                        // The result of the topic subscription goes to mode 2, which shows ON.
                        messaging.subscribeToTopic(sb.toString()).addOnCompleteListener(listener);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                }
                // A failed first task skips subscribing and goes straight to mode 2, which leaves
                // the status text and flag untouched but restores the progress bar and toggle.
                new NotificationToggleListener(settingsActivity, editor, 2).onComplete(task);
                break;
            case 2: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    TextView statusView = settingsActivity.notificationstatusTextview;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                    statusView.setText("ON");
                    // 0 records notifications as on, while the off branch stores 1. commit writes
                    // synchronously on the calling thread.
                    editor.putInt("notification", 0);
                    editor.commit();
                }
                // This runs whether or not the task succeeded, so a failed task still ends the
                // waiting state.
                View progressView = settingsActivity.progressBar;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(View.GONE);
                View toggleView = settingsActivity.notificationLinearlayout;
                if (toggleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
                toggleView.setClickable(true);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    TextView statusView = settingsActivity.notificationstatusTextview;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                    statusView.setText("OFF");
                    editor.putInt("notification", 1);
                    editor.commit();
                }
                View progressView = settingsActivity.progressBar;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(View.GONE);
                View toggleView = settingsActivity.notificationLinearlayout;
                if (toggleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
                toggleView.setClickable(true);
            }
        }
    }
}
