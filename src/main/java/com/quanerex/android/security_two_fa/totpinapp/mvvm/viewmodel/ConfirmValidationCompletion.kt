/*
 * Clears the view model's loading flag once confirm validation finishes.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

/**
 * Handles confirm validation completion.
 */
internal suspend fun ConformityViewModel.onConfirmValidationCompleted() {
    loading.value = false
}
