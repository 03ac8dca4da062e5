/*
 * Hides the profile screen's progress view once the reset-mail task finishes, then shows a long
 * toast saying the link was sent or, for any failed task whatever the cause, a generic error.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.fenvirix.fishrecipes.R
import com.fenvirix.fishrecipes.UserProfileActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Result of the password-reset mail asked for in the profile's forgot-password dialog.
 */
class LoginCompleteListener(val activity: UserProfileActivity, val kind: Int) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        activity.progressView.visibility = View.GONE
        if (task.isSuccessful) {
            Toast.makeText(activity, activity.getString(R.string.reset_link_sent), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
    }
}
