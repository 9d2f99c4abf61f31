package com.quanerex.android.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentSender

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

import de.greenrobot.event.EventBus

/**
 * Subclasses must set requestCode and application before events arrive; resolvableApiException
 * must be assigned before a ResolutionRequiredActivityCallbackEvent, or reading it throws.
 */
abstract class SmartLockHandler {

    lateinit var resolvableApiException: ResolvableApiException
    lateinit var application: Application
    var requestCode = 0

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun unregisterFromEventBus() {
        // Guarded so repeated calls are no-ops once unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun onEvent(event: ResolutionRequiredActivityCallbackEvent) {
        val activity = event.activity
        // The activity must point back here before the resolution starts, so its result reaches
        // onActivityResult.
        activity.smartLockHandler = this
        try {
            resolvableApiException.startResolutionForResult(activity, requestCode)
        } catch (e: IntentSender.SendIntentException) {
            // A failed launch stops this handler from receiving further events, closes the
            // activity and reports the resolution as cancelled.
            unregisterFromEventBus()
            activity.finish()
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
        }
    }

    companion object {

        /**
         * Checks whether Google Play services are available and the smart lock flag is enabled in the gatekeeper.
         * @param application an application context
         */
        @JvmStatic
        fun isSmartLockAvailable(application: Application): Boolean {
            var enabled = false
            try {
                // Make sure the shared instance exists before checking availability
                if (com.facebook.common.disk.a.k == null) {
                    com.facebook.common.disk.a.k = com.facebook.common.disk.a()
                }
                com.facebook.common.disk.a.k!!
                val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    application, 13000000
                )
                // The gatekeeper is consulted only when Play services report SUCCESS and the
                // remote config exists; otherwise the result stays false.
                if (status == ConnectionResult.SUCCESS && KeepniteFlags.config != null) {
                    if (GateKeeper.instance == null) {
                        GateKeeper.init(application)
                    }
                    val gateKeeper = GateKeeper.instance
                        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                    enabled = gateKeeper.gatekeep("is_smart_lock_enabled", false)
                }
            } catch (e: RuntimeException) {
                // Any runtime failure means smart lock is treated as unavailable
            }
            return enabled
        }
    }
}
