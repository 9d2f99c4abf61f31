/*
 * WorkManager job that calls startTracking with the device id from input key device_id on the
 * object returned by rttApiInstance(). A missing id is sent to CrashReporter and fails the work at
 * once.
 */
package com.tortadex.android.rtt.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2

class NotifyStartTrackingWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val deviceId = inputData.getString("device_id")

        if (deviceId == null) {
            CrashReporter.reportException(TrackableException("Device id must not null"))
            return Result.failure()
        }

        // Any Throwable from the call is logged and turned into Result.failure, which WorkManager
        // does not retry. The debug log is reached only after the call returns normally.
        return try {
            com.facebook.cache.common.e.f.rttApiInstance().startTracking(deviceId)
            Log2.debug(NotifyStartTrackingWorker::class.java)

            Result.success()
        } catch (t: Throwable) {
            Log2.error(NotifyStartTrackingWorker::class.java)

            Result.failure()
        }
    }
}
