package com.quanerex.android.mobile_permissions.permissions.ui.activities

import com.quanerex.android.andesui.modal.common.d
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper

/**
 * Go action of the explanatory modal. Tracks a [MelidataTrackerHelper.ActionModal.GO] modal event and delegates to
 * [AbstractPermissionsRequesterActivity.requestPermissions] to launch the system permission request.
 */
internal class ExplanatoryModalGoAction(
    private val activity: ExplanatoryModalPermissionsRequesterActivity,
    private val modalInterface: d
) : () -> Unit {

    /**
     * The GO event is recorded before the system request is launched.
     */
    override fun invoke() {
        activity.melidataTrackerHelper.trackMelidataEvent(
            MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY,
            MelidataTrackerHelper.ActionModal.GO,
            activity.permissionsToCheck,
            null
        )
        // modalInterface is non-null here, so requestPermissions always replaces the interface
        // stored on the activity.
        activity.requestPermissions(modalInterface)
    }
}
