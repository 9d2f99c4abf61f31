package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * A value an event reads: the literal [value], else what the flox storage holds under
 * [storageKey], else the value of the brick [brickId]; [key] names it where it is sent.
 */
@Model
data class FloxValue<T>(
    val key: String? = null,
    val value: T? = null,
    val storageKey: String? = null,
    val brickId: String? = null
) : Serializable
