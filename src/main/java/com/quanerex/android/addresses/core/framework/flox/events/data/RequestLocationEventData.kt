package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of "request_location": the hidden brick that gets the device's coordinates, whether to ask
 * for the permission, and the events performed on success or when it is denied.
 */
@Model
data class RequestLocationEventData(
    val brickId: String? = null,
    val requestPermissionIfNotGranted: Boolean = false,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onPermissionsDenied: List<FloxEvent<*>>? = null
) : Serializable
