package com.tortadex.android.echo_modules;

import android.app.Application;

/**
 * Each module receives the Application on initialize and on logout; getName identifies it.
 */
public interface EchoModuleInitializer {

    void initialize(Application application);

    String getName();

    /**
     * Called on every module when the user logs out. A module that keeps the user's session data
     * clears it here; the others have nothing to do.
     */
    default void onLogout(Application application) {
    }

}
