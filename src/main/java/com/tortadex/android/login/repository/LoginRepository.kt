package com.tortadex.android.login.repository

import com.tortadex.android.charlie_toolkit.model.FlowStep

/**
 * The login screens' data: each call gives a SuccessResult with the screen's LoginResponse, or an
 * ErrorResult.
 */
interface LoginRepository {
    suspend fun getWelcomeScreenData(siteId: String): FlowStep

    suspend fun getTyCScreenData(siteId: String): FlowStep
}
