package com.quanerex.android.flox.utils;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface FloxMarker {

    /**
     * The marker the flox behaviours use when their caller gives none.
     */
    FloxMarker DEFAULT = new FloxMarker() {
    };
}
