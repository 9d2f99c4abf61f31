package com.google.android.datatransport.runtime

import android.content.Context

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import javax.inject.Provider

import java.io.Closeable
import java.util.Objects

/**
 * Wires the providers in declaration order. Each field reads only fields declared above it, so
 * moving one below a field it feeds would hand it a null.
 */
class TransportRuntimeProviders(context: Context?) : Closeable {
    @JvmField var a_2 = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<java.util.concurrent.Executor>, java.util.concurrent.Executor>(ExecutionModule_ExecutorFactory.create())

    init {
        // Runs after a_2 is built but before b_3 wraps the context, so a null context stops
        // construction here with this message.
        Objects.requireNonNull(context, "instance cannot be null")
    }

    @JvmField var b_3 = com.google.android.datatransport.runtime.dagger.internal.InstanceFactory.create(context)
    @JvmField var c_2 = CreationContextFactory_Factory.create(b_3, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())
    @JvmField var d = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<com.google.android.datatransport.runtime.backends.BackendRegistry>, com.google.android.datatransport.runtime.backends.BackendRegistry>(p(MetadataBackendRegistry_Factory.create(b_3, c_2)))
    @JvmField var e_2 = SchemaManager_Factory.create(b_3, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create())
    @JvmField var packageName = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(b_3))
    @JvmField var f = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore>, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore>(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), e_2, packageName))
    @JvmField var g = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create())
    @JvmField var h = SchedulingModule_WorkSchedulerFactory.create(b_3, p(f), g, TimeModule_UptimeClockFactory.create())
    @JvmField var i = DefaultScheduler_Factory.create(a_2, p(d), h,
            p(f), p(f))
    @JvmField var j = Uploader_Factory.create(b_3, p(d),
            p(f), h, a_2, p(f), TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), p(f))
    @JvmField var k = WorkInitializer_Factory.create(a_2, p(f),
            h, p(f))
    @JvmField var l = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<TransportRuntime>, TransportRuntime>(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), p(i), j, k))

    /** The store, registry and scheduler providers are handed on under the interface types the factories take. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> p(provider: Provider<*>): Provider<T> = provider as Provider<T>

    /**
     * Whatever f provides is cast to the persistence type before closing; any other type throws
     * ClassCastException.
     */
    override fun close() {
        (f.get() as com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore).close()
    }
}
