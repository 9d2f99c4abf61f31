package com.quanerex.android.mobile_permissions.permissions.ui.activities

/**
 * Abort action of the explanatory modal.
 * Delegates to [ExplanatoryModalPermissionsRequesterActivity.abortAndFinish].
 */
internal class ExplanatoryModalAbortAction(
    private val activity: ExplanatoryModalPermissionsRequesterActivity
) : () -> Unit {

    /**
     * Takes the same path as a back press: tracks ABORT, dispatches the result and finishes.
     */
    override fun invoke() {
        activity.abortAndFinish()
    }
}
