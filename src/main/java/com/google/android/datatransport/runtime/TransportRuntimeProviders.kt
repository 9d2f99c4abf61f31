/*
 * Builds the provider graph of the transport runtime: an executor, the context, a creation-context
 * factory, a backend registry, an SQLite event store with its schema manager, and from them a
 * scheduler, uploader and work initializer that feed the TransportRuntime provider. Property
 * initializers and the init block run top to bottom, so each provider is made from the ones above
 * it. The DoubleCheck-wrapped providers make their value once and hand out that same instance.
 * close() shuts the one event store.
 */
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
    /**
     * Wrapped in DoubleCheck, so the scheduler, uploader and work initializer below all run on one
     * shared executor.
     */
    @JvmField var executorProvider = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<java.util.concurrent.Executor>, java.util.concurrent.Executor>(ExecutionModule_ExecutorFactory.create())

    init {
        // Runs after executorProvider is built but before contextProvider wraps the context, so a null context stops
        // construction here with this message.
        Objects.requireNonNull(context, "instance cannot be null")
    }

    /**
     * The context, already checked non-null, becomes the provider that the creation-context,
     * registry, schema, package-name, work-scheduler and uploader factories read.
     */
    @JvmField var contextProvider = com.google.android.datatransport.runtime.dagger.internal.InstanceFactory.create(context)
    @JvmField var creationContextFactoryProvider = CreationContextFactory_Factory.create(contextProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())
    /**
     * Memoized, so the scheduler and uploader share one backend registry; p only changes the
     * provider's declared type for the factory.
     */
    @JvmField var backendRegistryProvider = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<com.google.android.datatransport.runtime.backends.BackendRegistry>, com.google.android.datatransport.runtime.backends.BackendRegistry>(p(MetadataBackendRegistry_Factory.create(contextProvider, creationContextFactoryProvider)))
    /**
     * Takes the database name and schema version from the event-store module; the event store
     * below uses it.
     */
    @JvmField var schemaManagerProvider = SchemaManager_Factory.create(contextProvider, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create())
    @JvmField var packageName = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(contextProvider))
    /**
     * One memoized store; every later p(eventStoreProvider) hands out this same instance, and
     * close() shuts it.
     */
    @JvmField var eventStoreProvider = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore>, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore>(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), schemaManagerProvider, packageName))
    @JvmField var schedulerConfigProvider = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create())
    /**
     * The work scheduler reads the same event store and the scheduling config built just above.
     */
    @JvmField var workSchedulerProvider = SchedulingModule_WorkSchedulerFactory.create(contextProvider, p(eventStoreProvider), schedulerConfigProvider, TimeModule_UptimeClockFactory.create())
    /**
     * The event store fills two of the scheduler's parameters, each passed through p under the
     * type that parameter takes.
     */
    @JvmField var defaultSchedulerProvider = DefaultScheduler_Factory.create(executorProvider, p(backendRegistryProvider), workSchedulerProvider,
            p(eventStoreProvider), p(eventStoreProvider))
    /**
     * The event store fills three of the uploader's parameters, all the same instance, alongside
     * the shared executor and registry.
     */
    @JvmField var uploaderProvider = Uploader_Factory.create(contextProvider, p(backendRegistryProvider),
            p(eventStoreProvider), workSchedulerProvider, executorProvider, p(eventStoreProvider), TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), p(eventStoreProvider))
    /**
     * Shares the executor, event store and work scheduler with the scheduler and uploader above.
     */
    @JvmField var workInitializerProvider = WorkInitializer_Factory.create(executorProvider, p(eventStoreProvider),
            workSchedulerProvider, p(eventStoreProvider))
    /**
     * Memoized, so every get returns one runtime, built from the two clocks, the default
     * scheduler, the uploader and the work initializer.
     */
    @JvmField var transportRuntimeProvider = com.google.android.datatransport.runtime.dagger.internal.DoubleCheck.provider<Provider<TransportRuntime>, TransportRuntime>(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), p(defaultSchedulerProvider), uploaderProvider, workInitializerProvider))

    /** The store, registry and scheduler providers are handed on under the interface types the factories take. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> p(provider: Provider<*>): Provider<T> = provider as Provider<T>

    /**
     * Whatever eventStoreProvider provides is cast to the persistence type before closing; any other type throws
     * ClassCastException.
     */
    override fun close() {
        (eventStoreProvider.get() as com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore).close()
    }
}
