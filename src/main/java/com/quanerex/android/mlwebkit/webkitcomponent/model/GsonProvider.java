package com.quanerex.android.mlwebkit.webkitcomponent.model;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Provides a global access to the Gson object that we use to parse.
 */
public abstract class GsonProvider {

    /**
     * Reference to lazy initialized instance of Gson object.
     */
    public static final Lazy gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);

    /**
     * Gets the Gson object.
     *
     * @return Gson object.
     */
    public static Gson getGson() {
        // The Gson instance is built on the first call and reused; Kotlin's default lazy
        // initializes it once across threads.
        return (Gson) gsonLazy.getValue();
    }
}
