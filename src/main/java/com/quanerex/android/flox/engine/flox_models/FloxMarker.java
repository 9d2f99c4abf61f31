package com.quanerex.android.flox.engine.flox_models;

/**
 * Marker interface with no methods.
 */
public interface FloxMarker {

    /**
     * Stands for "no listener" where a marker is expected.
     */
    FloxMarker Nothing = new FloxMarker() {
    };
}
