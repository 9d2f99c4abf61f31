package com.quanerex.android.mlwebkit.webkitcomponent.interfaces;

/**
 * It's the related callback to a JS call.
 */
public interface ResultCallback {
    /**
     * Sends the outcome of the call back to the javascript caller.
     * @param result result on success, could be null
     * @param onFailure failure data, could be null
     */
    void respond(final Object result, final Object onFailure);
}
