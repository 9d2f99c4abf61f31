package com.quanerex.android.commons.serialization;

import com.google.gson.Gson;

/**
 * Gives the models' Gson (the one {@link Serializer} is built on).
 */
public final class b {

    private b() {
    }

    public static Gson g() {
        return Serializer.INSTANCE.getGson();
    }
}
