package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Task listener for the profile screen. Mode 0 handles sending the verification email, and every
 * other mode handles sign-in.
 */
public final class ProfileTaskListener implements OnCompleteListener {
    public final int mode;
    public final UserProfileActivity activity;
    public final z7.p_2 userData;

    public ProfileTaskListener(UserProfileActivity activity, z7.p_2 user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userData = user;
    }

    @Override
    public final void onComplete(Task task) {
        int currentMode = this.mode;
        z7.p_2 currentUser = this.userData;
        UserProfileActivity userProfileActivity = this.activity;
        switch (currentMode) {
            case 0:
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressView().setVisibility(8);
                    View view = userProfileActivity.verifyemaillin;
                    view.setVisibility(8);
                    AlertDialog.Builder builder = new AlertDialog.Builder(userProfileActivity);
                    // This cast assumes the user object is an a8.d_2. Any other implementation
                    // throws here.
                    builder.setMessage(userProfileActivity.getString(R.string.verification_mail_to) + " " + ((a8.d_2) currentUser).b.f + "\n\n"
                            + userProfileActivity.getString(R.string.click_to_verify));
                    builder.setPositiveButton(userProfileActivity.getString(R.string.okay), new DialogOptionListener(3));
                    builder.show();
                    // This runs only on success. On failure only the spinner is hidden and a toast
                    // is shown.
                    userProfileActivity.onVerificationMailSent();
                    return;
                }
                userProfileActivity.getProgressView().setVisibility(8);
                Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.something_went_wrong), 0).show();
                return;
            default:
                // A failed sign-in leaves the progress view and dialog as they are and shows
                // nothing.
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressView().setVisibility(8);
                    Dialog dialog = userProfileActivity.dialog2;
                    dialog.dismiss();
                    userProfileActivity.onSignedIn();
                    userProfileActivity.showUserDetails(currentUser);
                    Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.welcome) + " " + ((a8.d_2) currentUser).b.c, 0).show();
                }
                return;
        }
    }
}
