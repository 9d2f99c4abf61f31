package com.quanerex.android.configuration.manager;

import android.content.Context;

/**
 * Interface to be implemented by components whose configuration is run by {@link ConfigurationManager}.
 */
public interface Configurable {

    /**
     * Performs the implementation's configuration.
     *
     * @param context The context passed to {@link ConfigurationManager#configure(Context)}
     */
    void configure(Context context);

    /**
     * Priority used to order the configurables.
     *
     * @return an integer that represent this {@link Configurable} priority; 0 unless the
     * implementation gives its own (a lambda run in a startup scope is one).
     */
    default int getPriority() {
        return 0;
    }
}
