/*
 * Shows a full-screen modal that sends the user to the app settings to grant permissions, then
 * reports the outcome. onCreate fills the content view from forcedModal, logs a view event and
 * shows the modal inside the binding's content layout, with buttons from ModalButtonsFactory type
 * 1. The settings button sets waitingForSettings before opening settings, so the next onResume
 * re-checks permissions, dispatches "PERMISSIONS_RESULT", logs per-permission events and finishes.
 * The dismiss button and back press both go through abortWithResult, which dispatches
 * buildPermissionsMap without re-checking.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.modal.full.fragment.AndesModalFullCustomViewFragment
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.databinding.PermissionsSecondaryBinding
import com.quanerex.android.mobile_permissions.permissions.ui.views.PermissionsFullScreenRequesterView
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import java.util.Objects

class ForcedModalPermissionsRequesterActivity : AbstractPermissionsRequesterActivity() {

    /**
     * Lazy, so the layout is inflated once and createView and onCreate share the same instance;
     * the inflated ConstraintLayout is passed as both constructor arguments.
     */
    private val binding: PermissionsSecondaryBinding by lazy {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.mobile_permissions_forced_requester_activity, null, false)
        // A null root throws NullPointerException with message "rootView"; a root that is not a
        // ConstraintLayout fails on the next line's cast.
        Objects.requireNonNull(view, "rootView")
        val layout = view as ConstraintLayout
        PermissionsSecondaryBinding(layout, layout)
    }

    // Set when the user is sent to the app settings, so the result is checked on return
    var waitingForSettings: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = PermissionsFullScreenRequesterView(this)
        view.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Read once into a local, so all three nullable reads see the same value; when it is null,
        // updateContent receives three nulls.
        val forcedModal = forcedModal
        view.updateContent(forcedModal?.title, forcedModal?.text, forcedModal?.resource)
        // The flow is MODAL_EXPLANATORY only when the intent extra EXTRA_HAS_FLOW is true,
        // otherwise null.
        melidataTrackerHelper.trackMelidataView(MelidataTrackerHelper.SpecificPath.MODAL_SETTINGS, permissionsToCheck,
            if (hasFlowExtra()) MelidataTrackerHelper.Flow.MODAL_EXPLANATORY else null)

        // Type 1 selects the settings and dismiss buttons, whose branch casts the activity back to
        // this class.
        val buttonsFactory = ModalButtonsFactory(this, 1)
        val fragment = AndesModalFullCustomViewFragment()
        fragment.setup = com.quanerex.android.andesui.modal.full.factory.AndesModalFullConfig(false, true, "", buttonsFactory, null, null, null,
            view, null)
        // Reading binding here inflates it if it has not been accessed yet.
        fragment.show(this, binding.contentLayout.id)
    }

    override fun onResume() {
        super.onResume()
        // Ordinary resumes, including the first one after onCreate, skip this block; clearing the
        // flag first makes it run once per trip to settings.
        if (this.waitingForSettings) {
            this.waitingForSettings = false
            // Checks the union of both arrays, spread into the vararg call.
            val permissions = PermissionManager(this).checkPermissions(*(permissionsToCheck + permissionsGranted))
            com.quanerex.android.commons.data.dispatcher.DataDispatcher.dispatch("PERMISSIONS_RESULT",
                com.facebook.imagepipeline.systrace.a.r(permissions))
            val path = MelidataTrackerHelper.SpecificPath.SETTINGS
            val previousPermissions = buildPermissionsMap()
            // Track permissions whose state changed, or that are still denied
            for (permission in permissions.keys) {
                val before = previousPermissions[permission]
                val after = permissions[permission]
                // A permission missing from either map is not tracked.
                if (before != null && after != null) {
                    // Example: true to true is skipped; false to true and false to false are both
                    // tracked.
                    val bothDenied = before == false && after == false
                    if (before == after && !bothDenied) {
                        continue
                    }
                    MelidataTrackerHelper.trackMelidataPermissionResultEvent(path,
                        mapOf(Pair(permission, after)), "", "", null)
                }
            }
            finish()
        }
    }

    /**
     * Logs ABORT, dispatches the current permission map without a fresh check and closes the
     * screen.
     */
    fun abortWithResult() {
        trackModalAction(MelidataTrackerHelper.ActionModal.ABORT)
        com.quanerex.android.commons.data.dispatcher.DataDispatcher.dispatch("PERMISSIONS_RESULT",
            com.facebook.imagepipeline.systrace.a.r(buildPermissionsMap()))
        finish()
    }

    fun trackModalAction(modal: MelidataTrackerHelper.ActionModal) {
        melidataTrackerHelper.trackMelidataEvent(MelidataTrackerHelper.SpecificPath.MODAL_SETTINGS, modal, permissionsToCheck,
            if (hasFlowExtra()) MelidataTrackerHelper.Flow.MODAL_EXPLANATORY else null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        abortWithResult()
    }

    override fun createView(): View = binding.rootLayout

    /**
     * False when the intent has no extras or lacks the key.
     */
    fun hasFlowExtra() = intent.extras?.getBoolean("EXTRA_HAS_FLOW") == true

}
