/*
 * Adapts StateUpdatedListener for module installs and leaves onStateUpdate, with its untyped
 * Object states, to subclasses.
 */
package com.quanerex.android.dynamic.core;

public abstract class ModuleInstallListener implements com.google.android.play.core.listener.StateUpdatedListener<Object> {

    @Override
    public abstract void onStateUpdate(Object state);
}
