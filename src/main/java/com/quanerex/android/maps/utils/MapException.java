package com.quanerex.android.maps.utils;

/**
 * Thrown when a map operation is asked for before the map is ready.
 */
public class MapException extends Exception {

    public MapException(final String message) {
        super(message);
    }
}
