package com.quanerex.android.security_two_fa.totpinapp.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers a presenter runs its flows on (tests hand in their own).
 */
interface DispatcherStrategy {
    fun main(): CoroutineDispatcher

    fun io(): CoroutineDispatcher

    /** The app's dispatchers: the main thread and the IO pool. */
    object Default : DispatcherStrategy {
        override fun main(): CoroutineDispatcher = Dispatchers.Main

        override fun io(): CoroutineDispatcher = Dispatchers.IO
    }
}
