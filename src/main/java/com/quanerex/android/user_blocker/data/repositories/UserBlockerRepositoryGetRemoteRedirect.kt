package com.quanerex.android.user_blocker.data.repositories

import com.quanerex.android.user_blocker.data.services.UserBlockerService
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse

/**
 * Uses the 3000 timeout variant; throws ClassCastException if a_2 is not a UserBlockerService.
 */
suspend fun UserBlockerRepository.fetchRemoteRedirect(): RedirectResponse =
    (taskExecutor.a_2 as UserBlockerService).getRemoteRedirect()
