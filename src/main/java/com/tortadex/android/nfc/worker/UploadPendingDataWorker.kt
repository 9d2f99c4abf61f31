/*
 * Runs a background job that calls a suspend action the subclass supplies. It translates the
 * returned ResultStatus into a WorkManager result, so RETRY hands the run back to WorkManager's
 * backoff.
 */
package com.tortadex.android.nfc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tortadex.android.nfc.model.ResultStatus

internal abstract class UploadPendingDataWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    abstract fun getInstallManager(): (suspend () -> ResultStatus?)?

    override suspend fun doWork(): Result {
        // If the subclass returns no function, status is null and the run fails.
        val status: ResultStatus? = getInstallManager()?.invoke()

        // A missing status is treated as a failed run
        return when (status) {
            ResultStatus.SUCCESS -> Result.success()
            ResultStatus.FAILURE -> Result.failure()
            ResultStatus.RETRY -> Result.retry()
            null -> Result.failure()
        }
    }
}
