package com.tortadex.android.login.repository

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.login.network.LoginApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.toErrorModel

class LoginRepositoryImpl(private val api: LoginApi, private val config: String) : LoginRepository {

    /**
     * Both methods turn every Throwable from the call except cancellation, not just network errors,
     * into an ErrorResult, so callers get a FlowStep unless the coroutine is cancelled. The blocking
     * call runs on the IO dispatcher.
     */
    override suspend fun getWelcomeScreenData(siteId: String): FlowStep = try {
        SuccessResult(withContext(Dispatchers.IO) { api.fetchWelcomeScreen(siteId, config) })
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        ErrorResult(exception.toErrorModel())
    }

    override suspend fun getTyCScreenData(siteId: String): FlowStep = try {
        SuccessResult(withContext(Dispatchers.IO) { api.fetchTyCScreen(siteId, config) })
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        ErrorResult(exception.toErrorModel())
    }
}
