/*
 * Suspends to fetch the shield for a flow through remoteDataSource.
 */
package com.quanerex.android.user_blocker.data.repositories

import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse

suspend fun UserBlockerRepository.fetchShield(flowId: String?): ShieldResponse =
    remoteDataSource.getShield(flowId)
