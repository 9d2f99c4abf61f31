/*
 * Holds the SerializationManager given at construction. Nothing else is done with it here.
 */
package com.quanerex.android.mlwebkit.core.utils;

import com.quanerex.android.commons.serialization.SerializationManager;

public final class SerializationHelper {
    public final SerializationManager serializer;

    public SerializationHelper(SerializationManager serializer) {
        this.serializer = serializer;
    }
}
