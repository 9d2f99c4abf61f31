/*
 * Background job that reads "flow_id" from its input data and sends an empty ShieldBody update for
 * it through the repository's remote data source, blocking until the call completes.
 */
package com.quanerex.android.user_blocker.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository
import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody

internal class UserBlockerDismissWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        val repository =
            UserBlockerRepository.getInstance(applicationContext)
        return try {
            val flowId = inputData.getString("flow_id")
            val call = repository.remoteDataSource.updateShield(flowId, ShieldBody())
            call.execute()
            // The job fails only when the call is not marked executed, and the catch below turns
            // any thrown error into success as well.
            if (!call.isExecuted) Result.Failure() else Result.Success()
        } catch (t: Throwable) {
            Result.Success()
        }
    }
}
