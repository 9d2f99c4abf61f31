package com.quanerex.android.data_dispatcher.core

/**
 * Defines the Thread controlled Dispatcher.
 * CALLER Event delivered in caller Thread.
 * BACKGROUND Event delivered in Background Thread(Uses a Thread from the cached Thread pool).
 * MAIN Event delivered in Main Thread.
 */
enum class ThreadMode {
    CALLER,
    /**
     * Delivered inline if already on the main thread, otherwise posted.
     */
    MAIN,
    BACKGROUND
}
