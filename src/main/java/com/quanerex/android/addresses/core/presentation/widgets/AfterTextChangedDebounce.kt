package com.quanerex.android.addresses.core.presentation.widgets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits for the debounce delay, then notifies the watcher's listeners.
internal suspend fun afterTextChangedDebounce(textWatcher: FloxTextWatcher, debounceMillis: Long) {
    // Cancellation during the delay skips the notification, and listeners run after withContext
    // returns.
    withContext(Dispatchers.Default) { delay(debounceMillis) }

    textWatcher.notifyChangeListeners()
}
