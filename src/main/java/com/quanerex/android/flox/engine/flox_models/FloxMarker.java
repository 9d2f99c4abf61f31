package com.quanerex.android.flox.engine.flox_models;

/**
 * Marker interface with no methods.
 */
public interface FloxMarker {
}
