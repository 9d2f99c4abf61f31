package com.quanerex.android.user_blocker.data.repositories

import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse

/**
 * Uses the 3000 timeout variant.
 */
suspend fun UserBlockerRepository.fetchRemoteRedirect(): RedirectResponse =
    remoteDataSource.getRemoteRedirect()
