/*
 * Sends a logout request with the stored access token, turning HTTP and I/O failures into crash
 * reports.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Sends a logout request to the remote server and operates the exceptions gracefully.
 */
internal class LogoutManualInvokeAction(private val useCase: LogoutManualRemoteUseCase, private val accessToken: String) {

    suspend operator fun invoke() {
        try {
            // Any exception other than these two still propagates to the caller.
            useCase.sendRequest(accessToken)
        } catch (exception: HttpException) {
            // Reporting is switched to Dispatchers.Main before the report object is created and
            // invoked.
            withContext(Dispatchers.Main) { LogoutHttpErrorReport(exception)() }
        } catch (exception: IOException) {
            withContext(Dispatchers.Main) { LogoutIoErrorReport(exception)() }
        }
    }
}
