package com.quanerex.android.registration.core.view.default_step.setup.component

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.model.Instance
import com.quanerex.android.registration.core.networking.HttpStatus
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.events.GenericTrackEvent
import com.quanerex.android.registration.core.view.events.UserValidationErrorEvent
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogListener
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget
import com.quanerex.notificationcenter.service.SwipeToRefreshService
import de.greenrobot.event.g
import io.opentelemetry.sdk.common.InstrumentationScopeInfo
import io.opentelemetry.sdk.metrics.data.AggregationTemporality
import io.opentelemetry.sdk.metrics.data.DoubleExemplarData
import io.opentelemetry.sdk.metrics.data.ExponentialHistogramPointData
import io.opentelemetry.sdk.metrics.data.MetricData
import io.opentelemetry.sdk.metrics.internal.aggregator.Aggregator
import io.opentelemetry.sdk.metrics.internal.aggregator.AggregatorHandle
import io.opentelemetry.sdk.metrics.internal.aggregator.DoubleBase2ExponentialHistogramAggregator
import io.opentelemetry.sdk.metrics.internal.descriptor.MetricDescriptor
import io.opentelemetry.sdk.metrics.internal.exemplar.ExemplarReservoir
import io.opentelemetry.sdk.resources.Resource
import java.util.function.Supplier
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Both slots are untyped and reused by every constructor and role below. Each method casts them to
 * the types its own role expects, so one instance must only ever be used in a single role.
 */
class ComponentConverter() : ComponentSetUpStrategy,
    Aggregator<ExponentialHistogramPointData, DoubleExemplarData>, Converter<Any?, Any?> {

    /** First slot; its meaning depends on the constructor or role in use (e.g. step delegate, Gson, queue head). */
    @JvmField
    var first: Any? = null

    /** Second slot; its meaning depends on the constructor or role in use (e.g. output, adapter, queue tail). */
    @JvmField
    var second: Any? = null

    constructor(first: Any?, second: Any?) : this() {
        this.first = first
        this.second = second
    }

    constructor(context: Context, service: SwipeToRefreshService?) : this() {
        first = context
        second = service
    }

    /**
     * The exponential histogram aggregator of the metrics SDK, at its default 160 buckets and
     * scale 20; [supplier] gives each handle its exemplar reservoir.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(supplier: Supplier<*>?) : this() {
        val histogramConfig = DoubleBase2ExponentialHistogramAggregator(
            supplier as Supplier<ExemplarReservoir<DoubleExemplarData>>, 160, 20
        )
        first = supplier
        second = histogramConfig
    }

    constructor(widget: SearchWidget?, listener: SearchDialogListener?) : this() {
        second = widget
        first = listener
    }

    override fun configure(component: Component, stepDelegate: StepDelegate) {
        first = stepDelegate
        // Only the first instance is used, and its output becomes the second slot. An empty
        // instances list throws here.
        val instance = component.instances[0] as Instance
        second = instance.output

        val challenge = component.data.challenge
        stepDelegate.run {
            eventBus.post(GenericTrackEvent(challenge.requiredTrack))
            challengeHandler.b = challenge
            challengeHandler.d_2 = this@ComponentConverter
            challengeHandler.c_2 = null
        }

        if (component.hasValidationError()) {
            val error = HttpStatus.OK
            stepDelegate.eventBus.post(UserValidationErrorEvent())
        }
    }

    override fun createHandle(): AggregatorHandle<ExponentialHistogramPointData, DoubleExemplarData> =
        (second as DoubleBase2ExponentialHistogramAggregator).createHandle()

    override fun toMetricData(
        resource: Resource,
        instrumentationScopeInfo: InstrumentationScopeInfo,
        metricDescriptor: MetricDescriptor,
        points: Collection<ExponentialHistogramPointData>,
        temporality: AggregationTemporality
    ): MetricData = (second as DoubleBase2ExponentialHistogramAggregator)
        .toMetricData(resource, instrumentationScopeInfo, metricDescriptor, points, temporality)

    override fun convert(value: Any?): Any? {
        val responseBody = value as ResponseBody
        val gson = first as Gson
        // The reader takes the Gson instance's leniency.
        val jsonReader = gson.newJsonReader(responseBody.charStream())
        // Exactly one value is read. Any trailing content is rejected, and the body is closed in
        // every case, including on read failure.
        return try {
            val instance = (second as TypeAdapter<*>).read(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            instance
        } finally {
            responseBody.close()
        }
    }

    /**
     * Insert the given node (an EventBus pending post) at the tail of the list.
     */
    @Synchronized
    public fun add(node: Any) {
        second?.let {
            // Link the old tail to the new node before moving the tail, so the chain from the head
            // stays unbroken.
            g.linkPendingPost(it, node)
            second = node
        } ?: run {
            // An empty tail must mean an empty list. A head without a tail is treated as corrupt
            // state.
            check(first == null) { "Head present, but no tail" }
            second = node
            first = node
        }
        (this as Object).notifyAll()
    }

    /**
     * Remove and return the head of the queue.
     */
    @Synchronized
    public fun poll(): Any? {
        return first?.let {
            first = g.nextPendingPost(it)
            // Removing the last node also clears the tail, so the next add takes the empty-list
            // branch.
            if (first == null) {
                second = null
            }
            it
        }
    }

    /**
     * Removes and returns the first pending post from the list, waiting up to one second
     * if the list is empty; returns null if it is still empty.
     */
    @Synchronized
    public fun take(): Any? {
        // Waits once, for at most 1000 ms. The notifyAll in add wakes it early, and if the list is
        // still empty, poll returns null.
        if (first == null) {
            (this as Object).wait(1000)
        }
        return poll()
    }
}
