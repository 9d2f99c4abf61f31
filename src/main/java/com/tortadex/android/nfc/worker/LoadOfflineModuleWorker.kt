/*
 * Runs a background job that parses its string-map input and hands it to a function the subclass
 * supplies. The parameters are read from the "RAW_PARAMS" input entry with RawParamsTypeToken. The
 * returned ResultStatus is then mapped onto the WorkManager result.
 */
package com.tortadex.android.nfc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tortadex.android.nfc.model.ResultStatus
import com.quanerex.android.commons.serialization.getParser

internal abstract class LoadOfflineModuleWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    abstract fun getRemoteConfig(): (suspend (Map<String, String>) -> ResultStatus?)?

    override suspend fun doWork(): Result {
        val rawParams: Map<String, String> = getParser().parse(
            inputData.getString("RAW_PARAMS"),
            RawParamsTypeToken().type,
        )

        // getRemoteConfig() must return a function, because the non-null assertion throws
        // otherwise; the parsed map is passed to it unchanged.
        val status: ResultStatus? = getRemoteConfig()!!(rawParams)

        // A missing status is treated as a failed run
        return when (status) {
            ResultStatus.SUCCESS -> Result.success()
            ResultStatus.FAILURE -> Result.failure()
            ResultStatus.RETRY -> Result.retry()
            null -> Result.failure()
        }
    }
}
