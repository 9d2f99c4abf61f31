/*
 * When c.K() returns a non-null value whose isValid() is true, a fresh IO coroutine gets the group
 * id, looks up the secret key and sends a seed status event, then decides whether to schedule
 * enrollment. Both trackers are shared singleton state, and each has its track field set right
 * before a send. Seed validation is collected to completion before the gatekeeper check, so
 * scheduling waits for that flow to end. When enabled, a started event is sent and one unique,
 * constrained background work is enqueued.
 */
package com.quanerex.android.security_two_fa.totpinapp.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureManager
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess
import com.quanerex.android.security_two_fa.totpinapp.security.KeyCustomManager
import com.quanerex.android.security_two_fa.totpinapp.tracking.massive.MassiveTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.massive.MassiveWorkerStartedTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.seed.SeedStatusTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.seed.SeedTrack
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MassiveEnrollmentManager {
    internal val seedTracker = SeedTrack()
    private val massiveTracker = MassiveTrack()

    fun start(context: Context) {
        c.K()?.takeIf { it.isValid() }?.let { // if it's a logued scope
            // The scope is created per call and never stored, so nothing here can cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                val groupId = GroupIdProvider(OtpPreferences(context)).getOrCreateGroupId()

                val key = KeyCustomManager
                    .newInstance
                    .invoke()
                    .getSecretKey(c.M()!!)

                // With no key, validation is skipped and the event carries false for both flags;
                // the first flag mirrors whether a key was found.
                if (key == null) {
                    seedTracker.pathTrack = SeedStatusTrack(groupId, false, false)
                    seedTracker.send()
                } else {
                    ValidationProcess.newInstance.invoke(context).getSeedValidation()
                        .catch {
                            seedTracker.pathTrack = SeedStatusTrack(groupId, true, false)
                            seedTracker.send()
                        }.collect {
                            seedTracker.pathTrack = SeedStatusTrack(groupId, true, true)
                            seedTracker.send()
                        }
                }

                // Massive enrollment only runs without a stored key and when the gatekeeper flag is on
                val massiveEnrollmentEnabled = key == null && FeatureManager(context).appContext.let { featureContext ->
                    if (KeepniteFlags.instance == null) {
                        // Without KeepniteFlags.instance the feature counts as off and GateKeeper
                        // is never touched.
                        false
                    } else {
                        // GateKeeper is initialised on first use with the feature context, and
                        // later calls reuse that instance.
                        if (GateKeeper.instance == null) {
                            GateKeeper.init(featureContext)
                        }
                        val gateKeeper = GateKeeper.instance
                            ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                        gateKeeper.isFeatureEnabled("totp_in_app_massive_enrollment_enabled", false)
                    }
                }

                if (massiveEnrollmentEnabled) {
                    val startedTrack = MassiveWorkerStartedTrack(groupId)
                    // a_2 holds the started track only while this send runs and is cleared right
                    // after it.
                    massiveTracker.a_2 = startedTrack
                    massiveTracker.y(startedTrack.path, startedTrack.id, startedTrack.groupId).send()
                    massiveTracker.a_2 = null

                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .build()

                    val work = OneTimeWorkRequest.Builder(EnrollmentTotpInAppWork::class.java)
                        .setConstraints(constraints)
                        .addTag(TAG)
                        .build()

                    // KEEP drops this request while unique work named ID is still pending or
                    // running, so repeated start calls don't queue duplicate workers.
                    WorkManager.getInstance(context).enqueueUniqueWork(
                        ID,
                        ExistingWorkPolicy.KEEP,
                        work
                    )
                }
            }
        }
    }

    private const val ID = "enrollmentWorkerID"
    private const val TAG = "enrollmentWorkerTAG"
}
