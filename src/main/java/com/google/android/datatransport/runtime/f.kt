package com.google.android.datatransport.runtime

import android.content.Context

import androidx.constraintlayout.widget.s

import java.io.Closeable
import java.util.Objects

/**
 * Wires the providers in declaration order. Each field reads only fields declared above it, so
 * moving one below a field it feeds would hand it a null.
 */
class f(context: Context?) : Closeable {
    @JvmField var a_2 = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(com.google.mlkit.vision.common.internal.c.a_2)

    init {
        // Runs after a_2 is built but before b_3 wraps the context, so a null context stops
        // construction here with this message.
        Objects.requireNonNull(context, "instance cannot be null")
    }

    @JvmField var b_3 = com.google.android.datatransport.runtime.dagger.internal.InstanceFactory.create(context)
    @JvmField var c_2 = com.google.android.datatransport.runtime.backends.f(b_3, s.b_3, com.datadog.android.log.internal.logger.b.F, 0)
    @JvmField var d = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(com.google.android.datatransport.runtime.backends.a(b_3, c_2))
    @JvmField var e_2 = com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory.create(b_3, com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory.create(), com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory.create())
    @JvmField var f = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(androidx.work.impl.constraints.trackers.h(s.b_3, com.datadog.android.log.internal.logger.b.F, kotlin.jvm.internal.e.b_3, e_2))
    @JvmField var g = androidx.work.impl.utils.f(s.b_3)
    @JvmField var h = com.facebook.imagepipeline.core.a(b_3, f, g, com.datadog.android.log.internal.logger.b.F)
    @JvmField var i = com.airbnb.lottie.parser.h(a_2, d, h,
            f, f)
    @JvmField var j = com.google.firebase.ml.modeldownloader.a(b_3, d,
            f, h, a_2, f)
    @JvmField var k = com.google.firebase.iid.h(a_2, f,
            h, f)
    @JvmField var l = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(c(i, j, k))

    /**
     * Whatever f provides is cast to the persistence type before closing; any other type throws
     * ClassCastException.
     */
    override fun close() {
        (f.get() as com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore).close()
    }
}
