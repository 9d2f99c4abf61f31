package com.tortadex.android.login.repository

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult

class LoginRepositoryImpl(private val api: LoginApi, private val config: String) : LoginRepository {

    /**
     * Both methods turn every Throwable from the call, not just network errors, into an
     * ErrorResult, so callers get a FlowStep and never an exception.
     */
    override suspend fun getWelcomeScreenData(siteId: String): FlowStep = try {
        SuccessResult(api.getWelcomeScreenData(siteId, config))
    } catch (exception: Throwable) {
        ErrorResult(exception.toErrorModel())
    }

    override suspend fun getTyCScreenData(siteId: String): FlowStep = try {
        SuccessResult(api.getTyCScreenData(siteId, config))
    } catch (exception: Throwable) {
        ErrorResult(exception.toErrorModel())
    }
}
