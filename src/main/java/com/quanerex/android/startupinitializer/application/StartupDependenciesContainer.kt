/*
 * Holds the startup objects and wires them together. Most are Kotlin lazy values, so each is built
 * on first access and then reused, while eventBus and exceptionHandlerContext are built along with
 * the container. The same eventBus feeds both eventSender and processor, and the same exception
 * handler is added to both coroutine scopes. configurableScope runs on the cached thread pool
 * through ExecutorDispatcher, while processor runs on Dispatchers.Default.
 */
package com.quanerex.android.startupinitializer.application

import android.app.Application
import com.airbnb.lottie.animation.keyframe.StartupTrackBuffer
import com.quanerex.android.startupinitializer.application.entity.TraceDefaultProvider
import com.quanerex.android.startupinitializer.application.exporter.DefaultTrackExporter
import com.quanerex.android.startupinitializer.application.processor.StartupProcessor
import com.quanerex.android.startupinitializer.application.receiver.StartupReceiver
import com.quanerex.android.startupinitializer.application.scope.ConfigurableMainScope
import com.quanerex.android.startupinitializer.application.sender.EventSender
import com.quanerex.android.startupinitializer.application.validator.StartupValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StartupDependenciesContainer(application: Application) {

    val validator: Lazy<StartupValidator> =
        lazy {
            StartupValidator()
        }

    val eventBus: StartupTrackBuffer =
        StartupTrackBuffer()

    val eventReceiver: Lazy<StartupReceiver> =
        lazy {
            StartupReceiver()
        }

    val eventSender: Lazy<EventSender> =
        lazy {
            EventSender(
                eventBus,
                eventReceiver.value
            )
        }

    /**
     * A cached pool creates threads on demand and reuses idle ones, dropping any left idle for
     * sixty seconds.
     */
    val executor: Lazy<ExecutorService> =
        lazy {
            Executors.newCachedThreadPool(StartupThreadFactory.instance)
        }

    val exporter: Lazy<DefaultTrackExporter> =
        lazy {
            DefaultTrackExporter(
                validator.value,
                TraceDefaultProvider
            )
        }

    /**
     * It is built eagerly because both coroutine scopes must share this single handler.
     */
    val exceptionHandlerContext = StartupExceptionHandler()

    val processor: Lazy<StartupProcessor> =
        lazy {
            StartupProcessor(
                CoroutineScope(Dispatchers.Default.plus(exceptionHandlerContext)),
                exporter.value,
                eventBus
            )
        }

    val configurableScope: Lazy<ConfigurableMainScope> =
        lazy {
            ConfigurableMainScope(
                CoroutineScope(ExecutorDispatcher(executor.value).plus(exceptionHandlerContext)),
                application,
                eventSender.value
            )
        }
}
