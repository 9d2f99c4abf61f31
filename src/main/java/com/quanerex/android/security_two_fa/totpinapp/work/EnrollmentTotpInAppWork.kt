/*
 * Runs the massive seed enrollment as a coroutine WorkManager job. doWork needs non-null results
 * from c.M() and GroupIdProvider, then collects the EnrollProcess flow on the IO dispatcher. The
 * initTrack block sets up the shared TotpWorkItem and sends the enrollment track. If the flow
 * throws, that same work item supplies the flow id and source for the error track.
 */
package com.quanerex.android.security_two_fa.totpinapp.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.MassiveEnrollmentErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.MassiveEnrollmentTrack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

/**
 * Work para procesar el enrolamiento de la seed.
 */
class EnrollmentTotpInAppWork(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private val processor =
        EnrollProcess.newInstanceFactory.invoke(applicationContext)

    private val systemProperties = SystemProperties(applicationContext)

    /**
     * Read once when the worker is built; if it is null, doWork fails before enrollment starts.
     */
    private val groupId = GroupIdProvider.get(applicationContext)

    /**
     * Must create TotpWorkItem.instance before the track lines read it. doWork has already
     * returned on a null groupId before it hands this block over.
     */
    private val initTrack: suspend (String) -> Unit = { flowId: String ->
        TotpWorkItem.setNewInstance(flowId, groupId!!)

        TotpWorkItem.instance!!.enrollmentTrack.pathTrack =
            MassiveEnrollmentTrack(flowId, groupId)
        TotpWorkItem.instance!!.enrollmentTrack.send()
    }

    override suspend fun doWork(): Result {
        // Stays failure if the flow completes without emitting anything.
        var result: Result = Result.failure()

        if (com.facebook.imagepipeline.nativecode.c.M() == null || groupId == null) {
            return Result.failure()
        }

        withContext(Dispatchers.IO) {
            processor.massiveEnrollment(
                flowId = com.facebook.imagepipeline.nativecode.c.M()!!,
                groupId = groupId,
                name = systemProperties.deviceName(),
                userAgent = systemProperties.userAgent(),
                accessToken = com.facebook.imagepipeline.nativecode.c.L()!!,
                initTrackBlock = initTrack
            ).catch {
                // When TotpWorkItem.instance is null, no error track is sent and only failure is
                // returned.
                TotpWorkItem.instance?.let { workItem ->
                    val errorCode = LoginUtils.parseHttpError(it)?.code

                    // errorCode is null when parseHttpError yields no error, and fromStatusCode
                    // receives it as it is.
                    workItem.enrollmentTrack.pathTrack =
                        MassiveEnrollmentErrorTrack(
                            workItem.flowId,
                            workItem.source,
                            TypeOfError.fromStatusCode(errorCode)
                        )
                    workItem.enrollmentTrack.send()
                }
                result = Result.failure()
            }.collect {
                // One emitted value is enough for the work to succeed.
                result = Result.success()
            }
        }
        return result
    }
}
