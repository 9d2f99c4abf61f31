package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import com.google.firebase.ml.modeldownloader.internal.o

internal suspend fun PVCodeValidationViewModel.startVerifiedDelay() {
    // Waits 1500 ms before signalling
    o.f(1500L)
    // Runs only after the wait. Only true is ever given here.
    submitEnabledState.j(true)
}
