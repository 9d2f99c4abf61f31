/*
 * Schedules, cancels and queries one delayed WorkManager job per schedule id, and runs that job to
 * show the schedule notification. schedule stores the id in the input data under
 * KEY_NOTIFICATION_ID and enqueues a one-time request under the name built by getWorkerUniqueName.
 * When the delay passes, doWork reads the id back and hands it to scheduleNotificationManager.
 * cancelWorker and isWorkerRunning rebuild the same unique name, so all three must receive the
 * exact scheduleId string used when scheduling.
 */
package com.quanerex.android.notifications.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.managers.ScheduleNotificationManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

/**
 * Executes and shows a schedule notification.
 */
internal class ScheduleNotificationWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * doWork runs on the IO dispatcher instead of CoroutineWorker's default.
     */
    override val coroutineContext get() = Dispatchers.IO

    internal var scheduleNotificationManager: ScheduleNotificationManager =
        NotificationsServiceLocator.getNotificationManager().scheduleNotificationManager

    override suspend fun doWork(): Result {
        // Null if the input has no such key; it is passed to showSchedule unchanged, and the job
        // reports success whenever showSchedule returns.
        val notificationId = inputData.getString(KEY_NOTIFICATION_ID)
        scheduleNotificationManager.showSchedule(applicationContext, notificationId, "work_manager")
        return Result.success()
    }

    companion object {
        private const val WORKER_UNIQUE_NAME = "notification_worker_schedule_id_"
        private const val KEY_NOTIFICATION_ID = "key_notification_id"

        @JvmStatic
        internal fun schedule(context: Context, scheduleId: String, delay: Long): WorkRequest {
            val builder: Data = Data.Builder().apply {
                putString(KEY_NOTIFICATION_ID, scheduleId)
            }.build()

            val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ScheduleNotificationWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(builder)
                .build()

            // REPLACE makes rescheduling an id cancel the pending request and restart the delay;
            // id "42" is enqueued as notification_worker_schedule_id_42.
            WorkManager.getInstance(context).enqueueUniqueWork(
                getWorkerUniqueName(scheduleId),
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            return workRequest
        }

        @JvmStatic
        internal fun cancelWorker(context: Context, scheduleId: String): Operation {
            return WorkManager.getInstance(context).cancelUniqueWork(getWorkerUniqueName(scheduleId))
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun isWorkerRunning(context: Context, scheduleId: String): Boolean {
            val workerFuture: ListenableFuture<List<WorkInfo>> =
                WorkManager.getInstance(context).getWorkInfosForUniqueWork(getWorkerUniqueName(scheduleId))

            // Blocks the caller until WorkManager answers; zero or several WorkInfos for the name
            // give a null state and so false.
            val workerState: WorkInfo.State? = workerFuture.get()
                .takeIf { it.size == 1 }
                ?.first()?.state

            // Succeeded, failed and cancelled work returns false.
            return workerState == WorkInfo.State.BLOCKED ||
                workerState == WorkInfo.State.ENQUEUED ||
                workerState == WorkInfo.State.RUNNING
        }

        internal fun getWorkerUniqueName(scheduleId: String) = "$WORKER_UNIQUE_NAME$scheduleId"
    }
}
