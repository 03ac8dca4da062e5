/*
 * Turns taps on the home screen into navigation, with one listener class serving many views
 * through an integer action code fixed at construction. Some codes start other activities with an
 * Intent. Two codes open a card, but first may show an interstitial ad, throttled by a timestamp
 * kept in the "pref" shared preferences. Codes 7 to 10 build a full-screen story preview dialog,
 * bind its views into fields of the shared HomeActivity, attach navigation and close listeners,
 * and load content. Because those fields are overwritten on every open, they always point at the
 * most recently built dialog.
 */
package app.ui;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirix.fishrecipes.GridActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.SearchActivity;
import com.fenvirix.fishrecipes.SettingsActivity;
import com.fenvirix.fishrecipes.UserProfileActivity;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 10 each have a case, and any other value, negative ones
     * included, falls to the default branch that restarts HomeActivity.
     */
    public final int action;
    /**
     * Activity whose public fields and methods every branch reads and writes; several listeners
     * share this one instance.
     */
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Local alias for the field, used by every case below.
        HomeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, PurchaseActivity.class));
                return;
            case 3: {
                // Turns the card off for further taps while this branch runs; only the no-ad path
                // below turns it back on before returning, while the ad path returns with it still
                // off.
                activity.card0.setClickable(false);
                if (activity.interstitialAd != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    // With the default of 0 on a first run, the difference equals the current
                    // epoch time in milliseconds, far above 50000, so the first tap always
                    // qualifies for an ad.
                    long lastAdTime = sharedPreferences.getLong("adintervaltracker", 0L);
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    // Show the ad only when more than 50 seconds passed since the last one
                    if (Math.abs(lastAdTime - timeInMillis) > 50000L) {
                        Dialog dialog;
                        // A theme key that is missing falls back to AppTheme, so only a stored
                        // DarkTheme gives the black full-screen style.
                        if (sharedPreferences.getInt("theme", R.style.AppTheme) == R.style.DarkTheme) {
                            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        // The time is saved before the ad is shown, so a second tap within 50
                        // seconds skips the ad; commit writes to storage synchronously before the
                        // next step.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("adintervaltracker", timeInMillis);
                        editor.commit();
                        // The field is checked again before each use, not only once at the top.
                        if (activity.interstitialAd != null) {
                            activity.interstitialAd.show(activity);
                        }
                        if (activity.interstitialAd != null) {
                            // The callback receives the activity, the please-wait dialog and the
                            // card index 0; returning right after means openCard0 is not called on
                            // this path.
                            activity.interstitialAd.setFullScreenContentCallback(new HomeAdCallback(activity, dialog, 0));
                        }
                        return;
                    }
                }
                // Reached when no ad is loaded or 50 seconds have not yet passed since the last
                // ad.
                activity.openCard0();
                activity.card0.setClickable(true);
                return;
            }
            // Same flow as case 3, for card1, with index 1 given to HomeAdCallback.
            case 4: {
                activity.card1.setClickable(false);
                if (activity.interstitialAd != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    long lastAdTime = sharedPreferences.getLong("adintervaltracker", 0L);
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    // Show the ad only when more than 50 seconds passed since the last one
                    if (Math.abs(lastAdTime - timeInMillis) > 50000L) {
                        Dialog dialog;
                        if (sharedPreferences.getInt("theme", R.style.AppTheme) == R.style.DarkTheme) {
                            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("adintervaltracker", timeInMillis);
                        editor.commit();
                        if (activity.interstitialAd != null) {
                            activity.interstitialAd.show(activity);
                        }
                        if (activity.interstitialAd != null) {
                            activity.interstitialAd.setFullScreenContentCallback(new HomeAdCallback(activity, dialog, 1));
                        }
                        return;
                    }
                }
                activity.openCard1();
                activity.card1.setClickable(true);
                return;
            }
            case 5: {
                // The query carries the activity's android_id, language and region, appended to
                // the string as they are.
                String url = new StringBuilder("https://appserver.example/hbrecipesvideos/recommendgrid3.php?userid=")
                        .append(activity.android_id).append("&lang=").append(activity.getLanguage())
                        .append("&region=").append(activity.getRegion()).toString();
                // GridActivity receives the built URL, a localized page title and sortable set to
                // "no".
                Intent intent = new Intent(activity, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", activity.getString(R.string.recommended_title));
                intent.putExtra("sortable", "no");
                activity.startActivity(intent);
                return;
            }
            case 6:
                activity.startActivity(new Intent(activity, UserProfileActivity.class));
                return;
            // Opens the story preview for the popular list, with index reservedCount2.
            case 7: {
                // The dialog is shared with the listeners through a reference holder
                Ref.ObjectRef<Dialog> dialogRef = new Ref.ObjectRef<>();
                Dialog dialog;
                if (activity.themeMode == 1) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                // The holder is filled before any listener is made, so all three listeners below
                // see the same dialog object.
                dialogRef.element = dialog;
                dialog.requestWindowFeature(1);
                dialogRef.element.setContentView(R.layout.dialogbox_story_preview);
                activity.authorImage = (ImageView) dialogRef.element.findViewById(R.id.autherImageview);
                activity.authorName = (TextView) dialogRef.element.findViewById(R.id.authernameTextview);
                activity.videoImage = (ImageView) dialogRef.element.findViewById(R.id.videoImgeview);
                activity.setViewleft(dialogRef.element.findViewById(R.id.viewleft));
                activity.setViewright(dialogRef.element.findViewById(R.id.viewright));
                activity.videotitleTextview = (TextView) dialogRef.element.findViewById(R.id.videotitleTextview);
                activity.watchVideoButton = (Button) dialogRef.element.findViewById(R.id.watchvideoButton);
                activity.closebuttonImageview = (ImageView) dialogRef.element.findViewById(R.id.closebuttonImageview);
                activity.getWatchVideoButton().setText(activity.getString(R.string.watch_video));
                // Left and right take navigation codes 0 and 1; case 8 uses 2 and 3 for its own
                // list.
                activity.viewleft.setOnClickListener(new StoryNavigationListener(activity, dialogRef, 0));
                activity.viewright.setOnClickListener(new StoryNavigationListener(activity, dialogRef, 1));
                activity.loadPopularVideo(activity.reservedCount2);
                // The close view gets dismiss code 0 and the holder; case 8 passes code 1.
                activity.closebuttonImageview.setOnClickListener(new DialogDismissListener(0, dialogRef));
                // The dialog is shown only after content loading has been started and every
                // listener is in place.
                dialogRef.element.show();
                return;
            }
            // Same as case 7 but for the featured list: it calls loadFeaturedVideo with
            // reservedCount1 and uses navigation codes 2 and 3 and dismiss code 1.
            case 8: {
                // The dialog is shared with the listeners through a reference holder
                Ref.ObjectRef<Dialog> dialogRef = new Ref.ObjectRef<>();
                Dialog dialog;
                if (activity.themeMode == 1) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                dialogRef.element = dialog;
                dialog.requestWindowFeature(1);
                dialogRef.element.setContentView(R.layout.dialogbox_story_preview);
                activity.authorImage = (ImageView) dialogRef.element.findViewById(R.id.autherImageview);
                activity.authorName = (TextView) dialogRef.element.findViewById(R.id.authernameTextview);
                activity.videoImage = (ImageView) dialogRef.element.findViewById(R.id.videoImgeview);
                activity.setViewleft(dialogRef.element.findViewById(R.id.viewleft));
                activity.setViewright(dialogRef.element.findViewById(R.id.viewright));
                activity.videotitleTextview = (TextView) dialogRef.element.findViewById(R.id.videotitleTextview);
                activity.watchVideoButton = (Button) dialogRef.element.findViewById(R.id.watchvideoButton);
                activity.closebuttonImageview = (ImageView) dialogRef.element.findViewById(R.id.closebuttonImageview);
                activity.getWatchVideoButton().setText(activity.getString(R.string.watch_video));
                activity.viewleft.setOnClickListener(new StoryNavigationListener(activity, dialogRef, 2));
                activity.viewright.setOnClickListener(new StoryNavigationListener(activity, dialogRef, 3));
                activity.loadFeaturedVideo(activity.reservedCount1);
                activity.closebuttonImageview.setOnClickListener(new DialogDismissListener(1, dialogRef));
                dialogRef.element.show();
                return;
            }
            // Preview for the latest list, with the dialog passed directly rather than through a
            // holder; the video title is hidden and the button reads view_recipe.
            case 9: {
                Dialog dialog;
                if (activity.themeMode == 1) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                activity.authorImage = (ImageView) dialog.findViewById(R.id.autherImageview);
                activity.authorName = (TextView) dialog.findViewById(R.id.authernameTextview);
                activity.videoImage = (ImageView) dialog.findViewById(R.id.videoImgeview);
                activity.setViewleft(dialog.findViewById(R.id.viewleft));
                activity.setViewright(dialog.findViewById(R.id.viewright));
                activity.videotitleTextview = (TextView) dialog.findViewById(R.id.videotitleTextview);
                activity.watchVideoButton = (Button) dialog.findViewById(R.id.watchvideoButton);
                activity.closebuttonImageview = (ImageView) dialog.findViewById(R.id.closebuttonImageview);
                // Only this case hides the title; case 10 uses the same layout and leaves it
                // visible.
                activity.videotitleTextview.setVisibility(View.GONE);
                activity.getWatchVideoButton().setText(activity.getString(R.string.view_recipe));
                // HomeDialogListener codes 7 and 8 handle left and right; case 10 uses 5 and 6.
                activity.viewleft.setOnClickListener(new HomeDialogListener(activity, dialog, 7));
                activity.viewright.setOnClickListener(new HomeDialogListener(activity, dialog, 8));
                activity.loadLatestVideo(activity.latestIndex);
                // Close code 1 here and 0 in case 10 tell DialogCloseListener which preview it
                // belongs to.
                activity.closebuttonImageview.setOnClickListener(new DialogCloseListener(dialog, 1));
                dialog.show();
                return;
            }
            // Preview for the trending list, loaded with reservedCount4; otherwise built the same
            // way as case 9.
            case 10: {
                Dialog dialog;
                if (activity.themeMode == 1) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                activity.authorImage = (ImageView) dialog.findViewById(R.id.autherImageview);
                activity.authorName = (TextView) dialog.findViewById(R.id.authernameTextview);
                activity.videoImage = (ImageView) dialog.findViewById(R.id.videoImgeview);
                activity.setViewleft(dialog.findViewById(R.id.viewleft));
                activity.setViewright(dialog.findViewById(R.id.viewright));
                activity.videotitleTextview = (TextView) dialog.findViewById(R.id.videotitleTextview);
                activity.watchVideoButton = (Button) dialog.findViewById(R.id.watchvideoButton);
                activity.closebuttonImageview = (ImageView) dialog.findViewById(R.id.closebuttonImageview);
                activity.getWatchVideoButton().setText(activity.getString(R.string.view_recipe));
                activity.viewleft.setOnClickListener(new HomeDialogListener(activity, dialog, 5));
                activity.viewright.setOnClickListener(new HomeDialogListener(activity, dialog, 6));
                activity.loadTrendingVideo(activity.reservedCount4);
                activity.closebuttonImageview.setOnClickListener(new DialogCloseListener(dialog, 0));
                dialog.show();
                return;
            }
            // Any action outside 0 to 10 finishes the current home screen and starts a fresh
            // HomeActivity in its place.
            default:
                activity.finish();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                return;
        }
    }
}
