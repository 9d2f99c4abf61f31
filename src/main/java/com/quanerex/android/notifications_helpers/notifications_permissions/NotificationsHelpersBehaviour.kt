/*
 * Behaviour that, when its host is created, decides whether to open the notifications-permission
 * modal described by modal. It skips the very first session, then requires the frequency check to
 * allow showing again, app notifications to be off and, when remote config is present, the
 * notification_helpers_flow_enabled feature to be on. When the modal is shown, it updates the
 * frequency counter and request dates before starting ModalViewBuilder with the same modal as an
 * extra. writeToParcel writes only modal.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.cache.common.d
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorage
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator
import com.quanerex.android.notifications_helpers.notifications_permissions.models.ModalKeys
import com.quanerex.android.notifications_helpers.notifications_permissions.utils.PermissionStorage
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class NotificationsHelpersBehaviour(val modal: ModalKeys) : Behaviour() {

    private val permissionManager by lazy { PermissionManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an attached context nothing is checked or recorded.
        val context = context ?: return

        permissionManager.run {

            val frequencyKey = modal.frequencyKey
            val dateKey = modal.dateKey

            // This local shadows the ModalKeys property, which is why later lines reach the
            // property through this@NotificationsHelpersBehaviour; the cast throws if the keys are
            // not TypedModalParams.
            val modal = modal as TypedModalParams

            val code = modal.code

            // With no stored flag this is the first session: store the flag and show nothing
            val sessionTransaction =
                when (val result = d.H(PermissionStorage.firstTimeKey, PermissionStorage.storage)) {
                    is FailureResult -> null
                    is SuccessResult -> result.value as DefaultKvsStorage
                }
            val firstSessionFlag = sessionTransaction?.getBoolean()?.let { result ->
                when (result) {
                    is FailureResult -> null
                    is SuccessResult -> result.value
                }
            }
            // Null covers both a storage failure and a missing value, so a failed read is treated
            // like a first session and the flag is written as false.
            if (firstSessionFlag == null) {
                val transaction =
                    when (val result = d.H(PermissionStorage.firstTimeKey, PermissionStorage.storage)) {
                        is FailureResult -> null
                        is SuccessResult -> result.value as DefaultKvsStorage
                    }
                transaction?.putBoolean(false)
                return
            }

            if (frequency.shouldShowAgain(frequencyKey, dateKey, code)
                && !areNotificationsEnabled(context)
            ) {
                var flowEnabled = true
                // The gate is consulted only when remote configuration is loaded; GateKeeper is
                // initialised on demand and the feature defaults to enabled.
                if (KeepniteFlags.config != null) {
                    if (GateKeeper.instance == null) {
                        GateKeeper.init(context)
                    }
                    val gateKeeper = GateKeeper.instance
                        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                    flowEnabled = gateKeeper.isFeatureEnabled("notification_helpers_flow_enabled", true)
                }

                if (flowEnabled) {
                    // Proprierty to register that a modal has been show today
                    if (modal.enabled && modal.modalContext != "main")
                        recordRequestDate(PropertyId("date_modal_main"))

                    // Increment Frequency COD modal
                    incrementFrequency(this@NotificationsHelpersBehaviour.modal.frequencyKey, code, modal.level)
                    // Register that the modal has been open today
                    recordRequestDate(this@NotificationsHelpersBehaviour.modal.dateKey)

                    val intent = Intent(context, ModalViewBuilder::class.java)
                    intent.putExtra("modal", this@NotificationsHelpersBehaviour.modal)

                    context.startActivity(intent)
                }
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only modal goes into the parcel.
        out.writeParcelable(modal, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<NotificationsHelpersBehaviour> = TraceParcelCreator(17) as Parcelable.Creator<NotificationsHelpersBehaviour>
    }

}
