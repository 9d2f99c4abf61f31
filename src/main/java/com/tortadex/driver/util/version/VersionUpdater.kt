package com.tortadex.driver.util.version

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Asks Play for an in-app update of the given type (AppUpdateType: 1 immediate, for a forced
 * update; 0 flexible, for a suggested one). When Play has an update of that type the update flow
 * starts with requestCode; a flexible update lets the user go on at once, an immediate one keeps
 * the user on the update screen. When Play has no such update, or cannot be asked, onContinue runs.
 */
class VersionUpdater(private val activity: Activity) {

    fun requestUpdate(updateType: Int, requestCode: Int, onContinue: () -> Unit) {
        val manager = try {
            AppUpdateManagerFactory.create(activity)
        } catch (e: RuntimeException) {
            onContinue()
            return
        }
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(updateType)
                ) {
                    manager.startUpdateFlowForResult(info, updateType, activity, requestCode)
                    if (updateType != 1) {
                        onContinue()
                    }
                } else {
                    onContinue()
                }
            }
            .addOnFailureListener { onContinue() }
    }
}
