package com.quanerex.android.flox.engine.event_data_models.request

import java.io.Serializable

/**
 * A header, path, query or body parameter of a request: its [key] and either a literal [value]
 * or the [storageKey] its value is read from.
 */
class FloxRequestParameter(builder: FloxRequestParameterBuilder) : Serializable {
    val key: String? = builder.key
    val storageKey: String? = builder.storageKey
    val value: Any? = builder.value

    override fun toString(): String = "FloxRequestParameter(key=$key, storageKey=$storageKey, value=$value)"
}
