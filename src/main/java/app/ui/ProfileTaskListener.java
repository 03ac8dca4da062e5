/*
 * Reacts to completed Firebase tasks from the profile screen, with mode choosing the reaction.
 * Mode 0 follows sending a verification email: on success it hides the progress view and the
 * verify-email row, shows a dialog naming the user's email and calls onVerificationMailSent. On
 * failure it hides the progress view and shows a toast. Any other mode follows a sign-in and, on
 * success, closes dialog2, calls onSignedIn and shows the user's details with a welcome toast.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class ProfileTaskListener implements OnCompleteListener {
    public final int mode;
    public final UserProfileActivity activity;
    /**
     * Captured when the listener is built; the email and display name shown come from here, not
     * from the task result.
     */
    public final FirebaseUser userData;

    public ProfileTaskListener(UserProfileActivity activity, FirebaseUser user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userData = user;
    }

    @Override
    public final void onComplete(Task task) {
        int currentMode = this.mode;
        FirebaseUser currentUser = this.userData;
        UserProfileActivity userProfileActivity = this.activity;
        switch (currentMode) {
            case 0:
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressView().setVisibility(View.GONE);
                    View view = userProfileActivity.verifyemaillin;
                    view.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(userProfileActivity);
                    // The message puts the email between the two string resources, followed by a
                    // blank line before the click-to-verify text.
                    builder.setMessage(userProfileActivity.getString(R.string.verification_mail_to) + " " + currentUser.getEmail() + "\n\n"
                            + userProfileActivity.getString(R.string.click_to_verify));
                    builder.setPositiveButton(userProfileActivity.getString(R.string.okay), new DialogOptionListener(3));
                    builder.show();
                    // Called only on success, after the dialog has been shown.
                    userProfileActivity.onVerificationMailSent();
                    return;
                }
                userProfileActivity.getProgressView().setVisibility(View.GONE);
                Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            default:
                // A failed sign-in leaves the progress view and dialog as they are and shows
                // an error.
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressView().setVisibility(View.GONE);
                    Dialog dialog = userProfileActivity.dialog2;
                    dialog.dismiss();
                    userProfileActivity.onSignedIn();
                    // showUserDetails gets the user captured at construction, the same one whose
                    // display name goes into the toast.
                    userProfileActivity.showUserDetails(currentUser);
                    Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.welcome) + " " + currentUser.getDisplayName(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
