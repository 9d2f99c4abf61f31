/*
 * Posts true to resendEnabledState after 2500 ms; cancellation during the delay skips it.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import kotlinx.coroutines.delay

internal suspend fun PVCodeValidationViewModel.runVerifyingDelay() {
    // Waits 2500 ms before signalling
    delay(2500L)
    resendEnabledState.postValue(true)
}
