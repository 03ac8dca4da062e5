package app.ui

import android.view.View
import com.fenvirix.fishrecipes.HomeActivity
import com.fenvirix.fishrecipes.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The home screen's update check, run by SuccessCallbackListener kind 0 with the AppUpdateInfo:
 * starts a flexible update when one is available and, once it is downloaded, offers a restart
 * (MultiActionClickListener kind 2 completes the update).
 */
class AppUpdateCheck(private val manager: AppUpdateManager, private val activity: HomeActivity) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val info = result as AppUpdateInfo
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            // Registered before the flow starts, so the DOWNLOADED state reached during the
            // flexible download is not missed.
            manager.registerListener(InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Indefinite, so the restart offer stays until the user taps it. Kind 2 then
                    // completes the update.
                    Snackbar.make(
                        activity.findViewById<View>(android.R.id.content)!!,
                        activity.getString(R.string.update_downloaded),
                        Snackbar.LENGTH_INDEFINITE
                    ).setAction(activity.getString(R.string.restart), MultiActionClickListener(manager, 2)).show()
                }
            })
            // Request code 1. A flexible update downloads in the background while the app stays
            // usable.
            manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 1)
        }
    }
}
