/*
 * Exposes one static default trace provider, a raw Function1 taken from
 * TraceDefaultProvider.INSTANCE.
 */
package com.quanerex.android.startupinitializer.application.entity;

import kotlin.jvm.functions.Function1;

/**
 * Holds the default trace provider.
 */
public abstract class TraceDefaults {

    public static final TraceDefaults instance = null;

    public static final Function1 defaultProvider = TraceDefaultProvider.INSTANCE;
}
