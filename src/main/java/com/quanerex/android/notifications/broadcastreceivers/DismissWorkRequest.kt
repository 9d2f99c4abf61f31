/*
 * Worker that deletes a dismissed notification's stored id through DismissNotificationManager,
 * using the id that DismissBroadcastReceiver queued.
 */
package com.quanerex.android.notifications.broadcastreceivers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.quanerex.android.notifications.managers.DismissNotificationManager

/**
 * Worker to process notification dismis flow.
 */
class DismissWorkRequest(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        // Null if the key was absent or stored as null, and it is passed on as is.
        val notificationId = this.inputData.getString("NOTIFICATION_ID")
        DismissNotificationManager.with(applicationContext).deleteNotificationNewsId(notificationId)
        // Success is returned whenever the delete call returns.
        return Result.success()
    }

}
