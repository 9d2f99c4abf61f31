package com.quanerex.android.flox.engine.flox_models

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.p
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback
import io.opentelemetry.api.common.AttributeType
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

    @JvmStatic
    fun ResourceRenderer.renderFile(resourceId: String, imageView: View, file: File, callback: ImageLoadCallback) = try {
        p.U(file).use {
            renderSource(resourceId, imageView, it)
            callback.success()
        }
    } catch (exception: IOException) {
        callback.failed(exception)
    }

    // Current context of the storage, falling back to its root context
    @JvmStatic
    fun currentContext(): io.opentelemetry.context.b {
        val storage = io.opentelemetry.context.g.b
        val current = storage.current()
        return current ?: storage.root()
    }

    // Span stored in the given context, or the invalid span when there is none
    @JvmStatic
    fun spanFromContext(context: io.opentelemetry.context.b?): io.opentelemetry.api.trace.g {
        if (context == null) {
            io.opentelemetry.api.internal.j.e()
            return io.opentelemetry.api.trace.f.b_3
        }
        val spanKey = com.datadog.android.log.internal.logger.b.M
        val span = (context as io.opentelemetry.context.a).a(spanKey) as io.opentelemetry.api.trace.g?
        return span ?: io.opentelemetry.api.trace.f.b_3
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
    fun singleAttribute(key: io.opentelemetry.api.common.e?, value: Any?): io.opentelemetry.api.common.f {
        // A key not of type internal.c fails here with ClassCastException.
        if (key != null && !(key as io.opentelemetry.api.internal.c).b.isEmpty() && value != null) {
            return io.opentelemetry.api.common.b(arrayOf<Any>(key, value))
        }
        return io.opentelemetry.api.common.b.c
    }

    // Attributes holding two entries sorted by key name; a repeated key keeps the second value
    @JvmStatic
    fun twoAttributes(
        firstKey: io.opentelemetry.api.common.e?,
        firstValue: Any?,
        secondKey: io.opentelemetry.api.common.e?,
        secondValue: Any?
    ): io.opentelemetry.api.common.f {
        // Example: "b"→1 and "a"→2 give [a=2, b=1]. When only one pair has a non-blank key and a
        // value, that pair alone is kept. When neither does, the result is empty.
        if (firstKey != null) {
            val first = firstKey as io.opentelemetry.api.internal.c
            if (!first.b.isEmpty() && firstValue != null) {
                if (secondKey != null) {
                    val second = secondKey as io.opentelemetry.api.internal.c
                    if (!second.b.isEmpty() && secondValue != null) {
                        if (first.b == second.b) {
                            return singleAttribute(secondKey, secondValue)
                        }
                        if (first.b.compareTo(second.b) > 0) {
                            return io.opentelemetry.api.common.b(arrayOf<Any>(secondKey, secondValue, firstKey, firstValue))
                        }
                        return io.opentelemetry.api.common.b(arrayOf<Any>(firstKey, firstValue, secondKey, secondValue))
                    }
                }
                return singleAttribute(firstKey, firstValue)
            }
        }
        return singleAttribute(secondKey, secondValue)
    }

    // Span wrapping the given span context, or the invalid span when it is missing or invalid
    @JvmStatic
    fun wrapSpanContext(spanContext: io.opentelemetry.api.trace.i?): io.opentelemetry.api.trace.g {
        if (spanContext == null) {
            io.opentelemetry.api.internal.j.e()
            return io.opentelemetry.api.trace.f.b_3
        }
        if (!(spanContext as io.opentelemetry.api.internal.a).f) {
            return io.opentelemetry.api.trace.f.b_3
        }
        return io.opentelemetry.api.trace.f(spanContext)
    }

    // Shuts the provider down and waits up to ten seconds for it to finish
    @JvmStatic
    fun shutdownAndWait(provider: io.opentelemetry.sdk.trace.m) {
        provider.shutdown().c(10L, TimeUnit.SECONDS)
    }

    /**
     * The four key helpers differ only in the AttributeType passed with name.
     */
    @JvmStatic
    fun booleanAttributeKey(name: String): io.opentelemetry.api.common.e {
        return io.opentelemetry.api.internal.c.a(name, AttributeType.BOOLEAN)
    }

    @JvmStatic
    fun longAttributeKey(name: String): io.opentelemetry.api.common.e {
        return io.opentelemetry.api.internal.c.a(name, AttributeType.LONG)
    }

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
    fun stringArrayAttributeKey(name: String): io.opentelemetry.api.common.e {
        return io.opentelemetry.api.internal.c.a(name, AttributeType.STRING_ARRAY)
    }

    @JvmStatic
    fun stringAttributeKey(name: String): io.opentelemetry.api.common.e {
        return io.opentelemetry.api.internal.c.a(name, AttributeType.STRING)
    }
}
