/*
 * Fetches the redirect decision synchronously in the background, tracks how the load went, and
 * records whether a user blocker should be shown. A successful response goes to handleRedirect,
 * which sets the shared UserBlockerStatus ready flag and the "USER-BLOCKER-ASYNC" preference. An
 * HTTP error is only tracked and fails the work. A thrown error is converted to an ErrorResponse,
 * and its type decides the ready flag.
 */
package com.quanerex.android.user_blocker.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.UserBlockerStatus

internal class UserBlockerRedirectWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        val repository =
            UserBlockerRepository.getInstance(applicationContext)
        val tracker = UserBlockerTracker

        // Both the load and the skip events are tracked before the request starts, whatever its
        // outcome.
        tracker.track("REDIRECT/LOAD", "service_async", null)
        tracker.track("REDIRECT/SKIP", "service_async", null)

        return try {
            val response = repository.remoteDataSource.getRedirectCall().execute()
            // isSuccessful means an HTTP 2xx code, but the body can still be null, so the deeplink
            // and handleRedirect both take nullable data.
            if (response.isSuccessful) {
                val data = response.body()
                val deeplink: String? = data?.deeplink
                tracker.track(
                    "ASYNC_MODE_LOAD",
                    "service_success",
                    mapOf(Pair("deeplink", deeplink))
                )
                handleRedirect(data, repository)
                Result.Success()
            } else {
                val error = response.message()
                tracker.track(
                    "ASYNC_MODE_LOAD",
                    "SERVICE_ERROR",
                    mapOf(Pair("verbose", error))
                )
                Result.Failure()
            }
        } catch (throwable: Throwable) {
            val error = ErrorResponse.convert(throwable)
            val errorType = error.type
            val errorMessage = error.message
            tracker.track(
                "ASYNC_MODE_LOAD",
                errorType,
                mapOf(Pair("verbose", errorMessage))
            )
            // Ready becomes false only for the type "SERVICE_ERROR"; any other converted type sets
            // it to true.
            UserBlockerStatus.getInstance().ready = errorType != "SERVICE_ERROR"
            Result.Failure()
        }
    }

    /**
     * When blockers are present, the async flag is cleared and ready follows forceBlocker.
     * Otherwise, including a null response, ready is false, the block is saved only when saveState
     * is set, and the async flag is set to true.
     */
    fun handleRedirect(response: RedirectResponse?, repository: UserBlockerRepository) {
        if (response != null && response.hasBlockers) {
            repository.dataSource.preferenceHelper
                .putBoolean("USER-BLOCKER-ASYNC", false)
            UserBlockerStatus.getInstance().ready = response.forceBlocker
        } else {
            UserBlockerStatus.getInstance().ready = false
            if (response != null && response.saveState) {
                val deeplink = response.deeplink
                val expirationDelay = response.expirationDelay
                repository.dataSource.saveBlock(deeplink, expirationDelay)
            }
            repository.dataSource.preferenceHelper
                .putBoolean("USER-BLOCKER-ASYNC", true)
        }
    }
}
