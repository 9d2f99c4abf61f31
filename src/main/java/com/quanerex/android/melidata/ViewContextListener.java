package com.quanerex.android.melidata;

/**
 * The screen that watches tracking (held by MelidataCore's page manager): told when a track's
 * view_context is not the listener's own simple class name.
 */
public interface ViewContextListener {

    void onContextMismatch();
}
