/*
 * Registration body that combines the entity and the device specs with a transport and a metadata
 * list, both of which may be null.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RegistryRequest(
    val externalEntity: ExternalEntity,
    val deviceSpecs: DeviceSpecs,
    val transport: Transport?,
    val metadata: List<Metadata>?
)
