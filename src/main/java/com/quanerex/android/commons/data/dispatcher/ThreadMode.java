package com.quanerex.android.commons.data.dispatcher;

/**
 * The thread a {@link Subscriber} gets its events on: the caller's, the main thread, or a
 * background thread. Same constants as the engine's
 * {@link com.quanerex.android.data_dispatcher.core.ThreadMode}.
 */
public enum ThreadMode {
    CALLER,
    MAIN,
    BACKGROUND
}
