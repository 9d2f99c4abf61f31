/*
 * Exposes the "data", "topic" and "event_method" entries of a ReadOnlyMap as typed, nullable
 * properties. Each property is read on access through a delegate built for its key.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.model

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import kotlin.reflect.KProperty
import retrofit2.adapter.rxjava2.f

class EventActionArgs(args: ReadOnlyMap) {
    private val dataDelegate = f(args, "data")
    private val topicDelegate = f(args, "topic")
    private val eventMethodDelegate = f(args, "event_method")

    val data: Map<*, *>?
        get() = dataDelegate.getValue(properties[0], Map::class) as Map<*, *>?

    val topic: String?
        get() = topicDelegate.getValue(properties[1], String::class) as String?

    val eventMethod: String?
        get() = eventMethodDelegate.getValue(properties[2], String::class) as String?

    companion object {
        // The index order must match the getters: 0 is data, 1 is topic and 2 is eventMethod.
        // Otherwise each delegate receives the wrong property.
        private val properties = arrayOf<KProperty<*>>(
            EventActionArgs::data,
            EventActionArgs::topic,
            EventActionArgs::eventMethod
        )
    }
}
