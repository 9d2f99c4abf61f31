package com.quanerex.android.opentelemetry.instrumentation;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class InstrumentationHolder {
    /**
     * Created once on first access. Kotlin's default lazy is synchronized.
     */
    public static final Lazy okHttpBuilderLazy = LazyKt.lazy(OkHttpInstrumentation$OkHttpBuilder$2.INSTANCE);
}
