/*
 * Holds one OkHttpTelemetry bound to GlobalOpenTelemetry, built on the first read of the lazy
 * value and reused after that.
 */
package com.quanerex.android.opentelemetry.instrumentation;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class InstrumentationHolder {
    public static final Lazy<OkHttpTelemetry> okHttpBuilderLazy =
        LazyKt.lazy(() -> OkHttpTelemetry.create(GlobalOpenTelemetry.get()));
}
