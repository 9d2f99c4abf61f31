package com.quanerex.android.user_blocker.data.repositories

import com.quanerex.android.user_blocker.data.services.UserBlockerService
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse

/**
 * Throws ClassCastException if a_2 is not a UserBlockerService.
 */
suspend fun UserBlockerRepository.fetchShield(flowId: String): ShieldResponse =
    (taskExecutor.a_2 as UserBlockerService).getShield(flowId)
