/*
 * Activity that shows the notifications-permission modal passed in the "modal" intent extra and
 * closes itself once a PERMISSIONS_RESULT event arrives through the Dispatcher. onCreate resolves
 * the current permission state, records that the modal was shown, builds the modal content into
 * containerModal and displays it in a full-screen modal fragment. It subscribes before building
 * and unsubscribes in onDestroy, and these two calls must stay paired so the listener does not
 * outlive the activity.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions

import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.google.firebase.remoteconfig.internal.KindMapper
import com.quanerex.android.andesui.modal.full.factory.AndesModalFullConfig
import com.quanerex.android.andesui.modal.full.fragment.AndesModalFullCustomViewFragment
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.commons.data.dispatcher.DispatcherListener
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BodyChildren
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ModalButtonsFactory
import com.quanerex.android.notifications_helpers.notifications_permissions.models.ModalKeys
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams
import com.tortadex.driver.R

class ModalViewBuilder : AbstractActivity(), DispatcherListener {
    var modal: ModalKeys? = null
    val permissionManager by lazy { PermissionManager(this) }
    /**
     * Default used only if no modal arrives; otherwise replaced by resolvePermissionState before
     * tracking and content building, which both receive it.
     */
    var state = "recover"
    private val buttonGroupCreator = ModalButtonsFactory(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("modal"))
            // The as? cast leaves modal null when the extra is missing or is not a ModalKeys,
            // which leads to the finish below.
            modal = intent.getParcelableExtra<Parcelable>("modal") as? ModalKeys

        Dispatcher.subscribe("PERMISSIONS_RESULT", this)

        try {
            modal?.let {
                state = permissionManager.resolvePermissionState(this)

                setContentView(R.layout.notifications_helpers_notifications_permissions_modal_view)

                // Throws ClassCastException if the modal is not also a TypedModalParams; the catch
                // below logs it and nothing is shown.
                MergedKycValidator.permissionsTracker.trackShown("modal", (it as TypedModalParams).modalContext, state)

                val modalView = KindMapper(6).buildModalContent(this, findViewById(R.id.containerModal), it, state)
                val fragment = AndesModalFullCustomViewFragment()
                fragment.setup = AndesModalFullConfig(false, true, "", buttonGroupCreator, null, null, null, modalView, null)
                fragment.show(this, R.id.containerModal)
            }

            // With no modal the activity is finished, and the exception thrown here is caught by
            // the same try and only logged.
            if (modal == null) {
                finish()
                throw TrackableException("Modal variable was not initialized")
            }

        } catch (runtimeException: Exception) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(
                "An error occurred getting the extra data from the Intent",
                runtimeException
            )

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Dispatcher.unsubscribe("PERMISSIONS_RESULT", this)
    }

    override fun engineClass(): Class<*> = BodyChildren::class.java

    /**
     * Any event on the subscribed channel closes the modal, whatever the bundle holds.
     */
    override fun onEvent(bundle: Bundle) {
        finish()
    }

    override fun threadMode(): ThreadMode = ThreadMode.CALLER

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
