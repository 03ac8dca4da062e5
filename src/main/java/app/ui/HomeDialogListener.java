/*
 * Handles clicks from HomeActivity's dialogs and picks the behaviour by the action number fixed at
 * construction. The rate buttons update the "ratevar" count in the private "pref" preferences. The
 * premium buttons close the dialog or open PurchaseActivity, then log an analytics event. The
 * pager buttons move an index held on the activity (reservedCount4 for recipe stories, latestIndex
 * for user photos) and ask the activity to load that entry. Moving past either end resets the
 * index to 0 and closes the dialog; leaving forward also records the first entry's id as seen and
 * redraws its story ring.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.fenvirix.fishrecipes.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Button listener for the dialogs of HomeActivity: the rate dialog (0-2), the premium
 * dialog (3-4), the recipe story pager (5-6) and the user photo pager (7 and above).
 */
public final class HomeDialogListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;
    public final HomeActivity self;

    /**
     * Fixes the action at 3, so a listener built this way always acts as the premium dialog's
     * "later" button.
     */
    public HomeDialogListener(Dialog dialog, HomeActivity self) {
        this.action = 3;
        this.dialog = dialog;
        this.self = self;
    }

    public HomeDialogListener(HomeActivity self, Dialog dialog, int action) {
        this.action = action;
        this.self = self;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 to 7 each have their own case; every other value, negatives included, runs the
        // user photo "next" branch.
        switch (action) {
            case 0: { // rate dialog: count another postponement
                // The activity's counter is raised first, so the value written next is the new
                // one; a count of 2 becomes 3 both in memory and in preferences.
                self.setRateVariant(self.getRateVariant() + 1);
                SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putInt("ratevar", self.getRateVariant());
                editor.commit();
                dialog.dismiss();
                return;
            }
            case 1: { // rate dialog: reset the counter
                SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putInt("ratevar", 0);
                editor.commit();
                dialog.dismiss();
                return;
            }
            case 2: { // rate dialog: reset the counter and open the store page
                SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putInt("ratevar", 0);
                editor.commit();
                // Tries the store app URI first. An ActivityNotFoundException there means no app
                // can handle it, so the same intent is retried with the web URL. A failure on that
                // retry is swallowed, so the dialog still closes.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + self.getString(R.string.packagename)));
                boolean opened = true;
                try {
                    self.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    opened = false;
                }
                if (!opened) {
                    // no store app: fall back to the web page
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + self.getString(R.string.packagename)));
                    try {
                        self.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {}
                }
                dialog.dismiss();
                return;
            }
            case 3: // premium dialog "later" button — log + dismiss
                dialog.dismiss();
                // The dialog is closed before logging, and any exception from analytics is caught,
                // so a logging failure cannot leave the dialog open or crash the click.
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(self);
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "premiumDialogbox_Later");
                    mFirebaseAnalytics.logEvent(self.getString(R.string.appname) + "_premiumDialogbox_Later", bundle);
                } catch (Exception ignored) {}
                return;
            case 4: // premium dialog "purchase" button — open PurchaseActivity
                // The purchase screen starts before the dialog is dismissed; the event name is the
                // app name string followed by the button suffix.
                self.startActivity(new Intent(self, PurchaseActivity.class));
                dialog.dismiss();
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(self);
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "premiumDialogbox_Purchase");
                    mFirebaseAnalytics.logEvent(self.getString(R.string.appname) + "_premiumDialogbox_Purchase", bundle);
                } catch (Exception ignored) {}
                return;
            case 5: { // recipe story "prev" button
                // Stepping back from index 0 gives -1, which is clamped to 0 and closes the
                // dialog; stepping back from 2 gives 1, and that story is loaded.
                int index = self.reservedCount4 - 1;
                self.reservedCount4 = index;
                if (index < 0) {
                    self.reservedCount4 = 0;
                    dialog.dismiss();
                } else {
                    self.loadTrendingVideo(index);
                }
                return;
            }
            case 6: { // recipe story "next" button
                // Pre-increment stores the new index before the bounds check. With 3 stories, next
                // at index 2 gives 3, which is above 2, so the pager resets and closes.
                int index = ++self.reservedCount4;
                ArrayList list = self.trendingVideos;
                if (index > list.size() - 1) {
                    self.reservedCount4 = 0;
                    dialog.dismiss();
                    // mark the stories as seen
                    SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    // The id saved is that of the list's first entry, not the last one shown, and
                    // story5 switches to the seen border.
                    editor.putString("recipestoryseen", ((MyRecipeItem) list.get(0)).id);
                    editor.commit();
                    self.getStory5().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    self.loadTrendingVideo(self.reservedCount4);
                }
                return;
            }
            case 7: { // user photo "prev" button
                int index = self.latestIndex - 1;
                self.latestIndex = index;
                if (index < 0) {
                    self.latestIndex = 0;
                    dialog.dismiss();
                } else {
                    self.loadLatestVideo(index);
                }
                return;
            }
            default: { // user photo "next" button
                // Past the last photo the index resets to 0, the first photo's id is stored under
                // "userphotosseen" and story4 gets the seen border.
                int index = ++self.latestIndex;
                ArrayList list = self.latestVideos;
                if (index > list.size() - 1) {
                    self.latestIndex = 0;
                    dialog.dismiss();
                    // mark the photos as seen
                    SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("userphotosseen", ((PhotoSummary) list.get(0)).id);
                    editor.commit();
                    self.getStory4().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    self.loadLatestVideo(self.latestIndex);
                }
                return;
            }
        }
    }
}
