/*
 * Drives the Android 13 notification-permission prompt and keeps its bookkeeping. A manager built
 * with an activity registers a permission launcher and works out once whether the prompt can still
 * be shown. requestPermission records the flow and the modal, then launches the prompt. The
 * launcher callback closes the modal, stores request dates and a capped prompt counter, tells a
 * one-shot listener and reports the answer. A flag check decides whether callers use the mobile
 * permissions library's forced modal instead.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.tortadex.driver.R
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorage
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager as MobilePermissionManager
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.notifications_helpers.notifications_permissions.utils.PermissionStorage
import java.util.Date

class PermissionManager(
    activity: FragmentActivity? = null,
    val frequency: AccountRecoveryMapper = AccountRecoveryMapper(5)
) {

    var modalInterface: ModalInterface? = null
    var flowName = "main"

    /** Told the answer of the next system permission prompt, once. */
    var notificationEventListener: NotificationsRegisteredListener? = null

    /**
     * Null when no activity was given. AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED, so the manager has to be built early in the activity's
     * lifecycle.
     */
    val permissionLauncher = activity?.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        modalInterface?.dismiss()
        recordRequestDate(LAST_PE_PERMISSION_REQUEST_ID)
        incrementFrequency(FREQUENCY_PE_COUNTER_ID, FREQUENCY_PERMISSION_COUNTER_INITIAL_VALUE, MAX_FREQUENCY_VALUE)
        // it is the granted flag; a refusal also stamps its own date.
        if (!it) {
            recordRequestDate(LAST_PE_UNGRANTED_PERMISSION_REQUEST_ID)
        }
        notificationEventListener?.onNotificationsRegistered("PERMISSION_PROMPT_$flowName", it)
        // Cleared after one use, so a listener hears only the next answer.
        notificationEventListener = null
        MergedKycValidator.permissionsTracker
            .trackSystemAnswer("native", flowName, if (it) "accept" else "deny", "PEnabled", "")
    }

    /**
     * Worked out once at construction and not refreshed later. It is null without an activity,
     * which makes requestPermission do nothing.
     */
    var permissionState = activity?.let { resolvePermissionState(it) }

    private val hasSystemBehavior: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * shouldShowRequestPermissionRationale is false both before the first ask and after the user
     * has refused for good, so both cases give "default". It is true after a single refusal,
     * giving "recover". Below Android 13 the result is always "recover".
     */
    fun resolvePermissionState(activity: ComponentActivity): String =
        if (hasSystemBehavior && !activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            "default"
        } else {
            "recover"
        }

    fun showForcedPermissionModal(activity: ComponentActivity) {
        val forcedModal = ForcedModal(
            activity.getString(R.string.notifications_helpers_notifications_permissions_forced_titleSettings),
            activity.getString(R.string.notifications_helpers_notifications_permissions_forced_textSettings),
            Resource(
                TypeResource.LOTTIE,
                "notification-permission-force"
            ),
            activity.getString(R.string.notifications_helpers_notifications_permissions_btnAccept)
        )

        val manager = MobilePermissionManager(activity)
        val permissions = arrayOf<PermissionsBase>(Permission.PostNotifications)
        MobilePermissionManager.validatePermissions(*permissions)
        val permissionStatus = manager.checkPermissions(*permissions)

        // Only PostNotifications is checked, so this is true exactly when that one permission is
        // granted.
        if (permissionStatus.all { it.value }) {
            DataDispatcher.dispatch(
                "PERMISSIONS_RESULT",
                com.facebook.imagepipeline.systrace.a.r(permissionStatus)
            )
        } else {
            var permissionsToCheck = permissionStatus.filter { !it.value }.keys.toTypedArray()
            // From API 31 fine location is requested together with coarse location
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permissionsToCheck.contains(Permission.AccessFineLocation)) {
                permissionsToCheck += Permission.AccessCoarseLocation
            }
            val grantedPermissions = permissionStatus.filter { it.value }.keys.toTypedArray()
            val intent = Intent(manager.context, TransparentPermissionsRequesterActivity::class.java)
            // Needed for startActivity when manager.context is not an Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("EXTRA_PERMISSIONS_TO_CHECK", permissionsToCheck)
            intent.putExtra("EXTRA_PERMISSIONS_GRANTED", grantedPermissions)
            intent.putExtra("EXTRA_MODAL_FORCED", forcedModal)
            manager.context.startActivity(intent)
        }
    }

    /**
     * Nothing happens unless the state is "default". The stored flow name and modal are read back
     * by the launcher callback.
     */
    fun requestPermission(flowContext: String, modal: ModalInterface?) {
        this.flowName = flowContext
        this.modalInterface = modal
        if (permissionState == "default") {
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            MergedKycValidator.permissionsTracker.trackShown("native", flowContext, "")
        }
    }

    /**
     * The current time is written only when the result is a SuccessResult; any other result is
     * dropped silently.
     */
    fun recordRequestDate(id: PropertyId) = with(com.facebook.cache.common.d.H(id, PermissionStorage.storage)) {
        if (this is SuccessResult) {
            (value as DefaultKvsStorage).write(Date())
        }
    }

    /**
     * Stores incrementValue when nothing is stored yet, and otherwise adds it while the value is
     * below incrementValue * limit. With 1 and 3: empty → 1, 1 → 2, 2 → 3, and 3 stays 3.
     */
    fun incrementFrequency(id: PropertyId, incrementValue: Int, limit: Int) {
        val actualFrequency = frequency.getStoredInteger(id)
        actualFrequency?.let {
            val nextValue = actualFrequency + incrementValue
            if (actualFrequency < incrementValue * limit) {
                frequency.storeInteger(nextValue, id)
            }
        } ?: run {
            frequency.storeInteger(incrementValue, id)
        }
    }

    fun isPermissionFeatureEnabled(context: Context): Boolean {
        // Without remote flag properties the feature counts as off and GateKeeper is never
        // touched.
        val featureFlagEnabled = if (KeepniteFlags.properties == null) {
            false
        } else {
            // GateKeeper is set up on first use; if instance is still null afterwards, the check
            // throws IllegalStateException.
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.isFeatureEnabled("enable-new-permissions-lib-notifications", false)
        }
        // The flag alone is not enough; the device must also run Android 13 or newer.
        return featureFlagEnabled && hasSystemBehavior
    }

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Told whether notifications were allowed at the end of a permission flow.
     */
    fun interface NotificationsRegisteredListener {
        // From the launcher callback, flowName arrives as PERMISSION_PROMPT_ followed by the
        // current flowName, for example PERMISSION_PROMPT_main.
        fun onNotificationsRegistered(flowName: String, granted: Boolean)
    }

    companion object {
        /** When the system prompt was last shown. */
        @JvmField
        val LAST_PE_PERMISSION_REQUEST_ID = PropertyId("last_pe_permission_request")
        /** When the system prompt was last refused. */
        @JvmField
        val LAST_PE_UNGRANTED_PERMISSION_REQUEST_ID = PropertyId("last_pe_ungranted_permission_request")
        /** How often the system prompt has been shown, counted by incrementFrequency. */
        @JvmField
        val FREQUENCY_PE_COUNTER_ID = PropertyId("frequency_pe_counter")
        /**
         * Used as the step of incrementFrequency; together with MAX_FREQUENCY_VALUE, the stored
         * count stops at 1 * 3 = 3.
         */
        const val FREQUENCY_PERMISSION_COUNTER_INITIAL_VALUE = 1
        const val MAX_FREQUENCY_VALUE = 3
    }
}
