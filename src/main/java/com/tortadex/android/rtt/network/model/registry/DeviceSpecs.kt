/*
 * Hardware description sent at registration. deviceType defaults to MOBILE, and equipmentId may be
 * null.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DeviceSpecs(
    val deviceType: String = "MOBILE",
    val brand: String,
    val model: String,
    val equipmentId: String?
)
