package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.flox.engine.tracking.FloxTracking
import java.io.Serializable

/**
 * An action sent by the server: its [type] picks the performer, [data] is the performer's input
 * and [tracking] holds the tracks sent when it is performed.
 */
class FloxEvent<T>(builder: FloxEventBuilder) : Serializable {

    val id: String? = builder.id
    val type: String? = builder.name

    @Suppress("UNCHECKED_CAST")
    val data: T? = builder.data as T?

    val tracking: FloxTracking? = builder.tracking

    override fun toString(): String = "FloxEvent(id=$id, type=$type, data=$data)"
}
