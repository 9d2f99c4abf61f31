package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

/**
 * Handles deep link validation completion.
 */
internal suspend fun ConformityViewModel.onDeepLinkValidationCompleted() {
    // Runs after the fetch ends, whether it succeeded or failed.
    loading.value = false
}
