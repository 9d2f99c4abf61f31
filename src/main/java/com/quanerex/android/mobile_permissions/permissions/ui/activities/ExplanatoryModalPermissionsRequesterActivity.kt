package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.andesui.modal.full.fragment.AndesModalFullCustomViewFragment
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.databinding.MobilePermissionsExplanatoryRequesterActivityBinding
import com.quanerex.android.mobile_permissions.permissions.ui.views.PermissionsFullScreenRequesterView
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper

/**
 * Permissions requester activity that displays an explanatory modal before requesting system
 * permissions.
 *
 * Intent extras consumed from [AbstractPermissionsRequesterActivity]:
 * - `EXTRA_PERMISSIONS_TO_CHECK`: Permissions to request.
 * - `EXTRA_PERMISSIONS_GRANTED`: Permissions already granted.
 * - `EXTRA_MODAL_EXPLANATORY`: `ExplanatoryModal` to display.
 *
 * The full-screen modal displays the created view. The "Go" action triggers the
 * system permission request; aborting the flow dispatches the permissions result, with the
 * already granted permissions marked as granted and the others as not granted, and finishes the activity.
 *
 * Analytics events are tracked under [MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY]
 * via [MelidataTrackerHelper].
 */
class ExplanatoryModalPermissionsRequesterActivity : AbstractPermissionsRequesterActivity() {

    companion object {
        const val defaultIndex = 0
    }

    private val binding by lazy {
        MobilePermissionsExplanatoryRequesterActivityBinding.inflate(LayoutInflater.from(this))
    }

    override fun createView(): View {
        return binding.root
    }

    /**
     * super.onCreate must run first: it sets the content view and reads the extras that the view,
     * the tracking and the fragment below rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = PermissionsFullScreenRequesterView(this).also {
            it.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // If EXTRA_MODAL_EXPLANATORY is absent, the nulls are passed straight to the view.
            it.updateContent(
                explanatoryModal?.title,
                explanatoryModal?.text,
                explanatoryModal?.resource
            )
        }
        melidataTrackerHelper.trackMelidataView(
            MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY,
            permissionsToCheck,
            null
        )
        val buttonGroupCreator = ModalButtonsFactory(this, 0)
        val fragment = AndesModalFullCustomViewFragment()
        fragment.setup = com.quanerex.android.andesui.modal.full.factory.AndesModalFullConfig(
            false,
            true,
            "",
            buttonGroupCreator,
            null,
            null,
            null,
            screen,
            null
        )
        // binding.contentLayout exists only because the base onCreate already set binding.root as
        // the content view.
        fragment.show(this, binding.contentLayout.id)
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first. abortAndFinish still tracks, dispatches the result and
        // calls finish afterwards.
        super.onBackPressed()
        abortAndFinish()
    }

    /**
     * Order is track ABORT, dispatch the result, then finish. The result is sent before the
     * activity ends.
     */
    fun abortAndFinish() {
        melidataTrackerHelper.trackMelidataEvent(
            MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY,
            MelidataTrackerHelper.ActionModal.ABORT,
            permissionsToCheck,
            null
        )
        // Nothing was requested on this path, so only permissions in EXTRA_PERMISSIONS_GRANTED are
        // reported as true.
        DataDispatcher.dispatch(
            "PERMISSIONS_RESULT",
            com.facebook.imagepipeline.systrace.a.r(buildPermissionsMap())
        )
        finish()
    }
}
