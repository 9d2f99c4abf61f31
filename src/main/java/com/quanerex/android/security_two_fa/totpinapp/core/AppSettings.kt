package com.quanerex.android.security_two_fa.totpinapp.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The settings of the TOTP in-app screens, as their presenters and view models hold them: the
 * dispatchers their flows run on.
 */
interface AppSettings : DispatcherStrategy {

    /** The app's settings: the main thread and the IO pool. */
    object Default : AppSettings {
        override fun main(): CoroutineDispatcher = Dispatchers.Main

        override fun io(): CoroutineDispatcher = Dispatchers.IO
    }
}
