package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import com.google.firebase.ml.modeldownloader.internal.o

internal suspend fun PVCodeValidationViewModel.startVerifyingDelay() {
    // Waits 2500 ms before signalling
    o.f(2500L)
    // Runs only after the longer 2500 ms wait. Only true is given.
    resendEnabledState.j(true)
}
