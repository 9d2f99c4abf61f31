package com.quanerex.android.addresses.core.presentation.floxrender

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import java.io.Serializable

/**
 * How a flox render screen starts its flow: the flow's configuration and tracking, and the extra
 * headers and query parameters of its start request.
 */
data class RenderConfig(
    val configuration: AddressesFloxFlow.Configuration,
    val tracking: AddressesFloxFlow.Tracking?,
    val headers: List<FloxRequestParameter>,
    val queryParams: List<FloxRequestParameter>
) : Serializable
