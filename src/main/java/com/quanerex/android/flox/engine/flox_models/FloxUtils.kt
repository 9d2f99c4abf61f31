package com.quanerex.android.flox.engine.flox_models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.context.ContextStorage
import io.opentelemetry.sdk.trace.SdkTracerProvider
import okio.source
import java.io.File
import java.io.IOException
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

object FloxUtils {

    /**
     * Opens [file] and lets [renderer] show it in [imageView]; the callback hears of the success,
     * or of the IOException when the file cannot be read.
     */
    @JvmStatic
    fun renderFile(renderer: ResourceRenderer, resourceId: String, imageView: View, file: File, callback: ImageLoadCallback?) {
        try {
            file.source().use {
                renderer.renderSource(resourceId, imageView, it)
                callback?.onSuccess()
            }
        } catch (exception: IOException) {
            callback?.onFailure(exception)
        }
    }

    /**
     * Id of the drawable named [name] in the app's resources, or 0 when the name is empty, there
     * is no context or no such drawable exists.
     */
    @JvmStatic
    fun getDrawableId(name: String?, context: Context?): Int {
        if (name.isNullOrEmpty() || context == null) return 0
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    // Current context of the storage, falling back to its root context
    @JvmStatic
    fun currentContext(): io.opentelemetry.context.Context {
        val storage = ContextStorage.get()
        return storage.current() ?: storage.root()
    }

    // Span stored in the given context, or the invalid span when there is none
    @JvmStatic
    fun spanFromContext(context: io.opentelemetry.context.Context?): Span {
        if (context == null) {
            return Span.getInvalid()
        }
        return Span.fromContextOrNull(context) ?: Span.getInvalid()
    }

    @JvmStatic
    fun addParcelable(type: Class<*>, parcel: Parcel, list: ArrayList<Any?>, position: Int, increment: Int): Int {
        list.add(parcel.readParcelable<Parcelable>(type.classLoader))
        return position + increment
    }

    @JvmStatic
    fun buildTypeMessage(prefix: String, type: SimpleTypeMarker, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(type).append(suffix)
    }

    @JvmStatic
    fun childName(name: String, parent: FqName, expression: String): FqName {
        val child = parent.child(Name.identifier(name))
        // Throws NullPointerException naming expression when child is null.
        Intrinsics.checkNotNullExpressionValue(child, expression)
        return child
    }

    @JvmStatic
    fun readFlag(field: Flags.BooleanFlagField, flags: Int, expression: String): Boolean {
        val value = field.get(flags)
        // Throws NullPointerException naming expression when the flag read returns null.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }

    // Attributes holding one entry; empty when the key is blank or the value is missing
    @JvmStatic
    fun singleAttribute(key: AttributeKey<*>?, value: Any?): Attributes {
        return Attributes.builder().putEntry(key, value).build()
    }

    // Attributes holding two entries sorted by key name; a repeated key keeps the second value
    @JvmStatic
    fun twoAttributes(
        firstKey: AttributeKey<*>?,
        firstValue: Any?,
        secondKey: AttributeKey<*>?,
        secondValue: Any?
    ): Attributes {
        // Example: "b"→1 and "a"→2 give [a=2, b=1]. When only one pair has a non-blank key and a
        // value, that pair alone is kept. When neither does, the result is empty.
        return Attributes.builder()
            .putEntry(firstKey, firstValue)
            .putEntry(secondKey, secondValue)
            .build()
    }

    // A blank key or a missing value adds nothing.
    @Suppress("UNCHECKED_CAST")
    private fun io.opentelemetry.api.common.AttributesBuilder.putEntry(key: AttributeKey<*>?, value: Any?) = apply {
        if (key != null && key.key.isNotEmpty() && value != null) {
            put(key as AttributeKey<Any>, value)
        }
    }

    // Span wrapping the given span context, or the invalid span when it is missing or invalid
    @JvmStatic
    fun wrapSpanContext(spanContext: SpanContext?): Span {
        if (spanContext == null || !spanContext.isValid) {
            return Span.getInvalid()
        }
        return Span.wrap(spanContext)
    }

    // Shuts the provider down and waits up to ten seconds for it to finish
    @JvmStatic
    fun shutdownAndWait(provider: SdkTracerProvider) {
        provider.shutdown().join(10L, TimeUnit.SECONDS)
    }

    /**
     * The four key helpers differ only in the attribute type of the key named name.
     */
    @JvmStatic
    fun booleanAttributeKey(name: String): AttributeKey<Boolean> = AttributeKey.booleanKey(name)

    @JvmStatic
    fun longAttributeKey(name: String): AttributeKey<Long> = AttributeKey.longKey(name)

    // Immutable single-entry map; null keys or values are rejected
    @JvmStatic
    fun sharedValueMap(value: Any?): Map<Any?, Any?> {
        // Example: value 5 gives {KeyFromShared=5}. Writes to the returned map throw
        // UnsupportedOperationException.
        val entries = arrayOf<Map.Entry<Any?, Any?>>(AbstractMap.SimpleEntry<Any?, Any?>("KeyFromShared", value))
        val map = HashMap<Any?, Any?>(1)
        for (entry in entries) {
            val key = entry.key
            Objects.requireNonNull(key)
            val entryValue = entry.value
            Objects.requireNonNull(entryValue)
            if (map.put(key, entryValue) != null) {
                throw IllegalArgumentException("duplicate key: $key")
            }
        }
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun stringArrayAttributeKey(name: String): AttributeKey<List<String>> = AttributeKey.stringArrayKey(name)

    @JvmStatic
    fun stringAttributeKey(name: String): AttributeKey<String> = AttributeKey.stringKey(name)
}
