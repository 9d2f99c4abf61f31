/*
 * Builds the render configuration for the location mode of the addresses flow from the starting
 * intent. It keeps the default factory's rules: tracking is optional, a missing configuration
 * throws, X-Start-New is removed from the extras, and AddressModel values are replaced by their
 * data. It also forces a mode extra of LOCATION. The same header and optional address id, zip code
 * and city parameters are sent.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.renderconfig

import android.content.Context
import android.content.Intent
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import kotlin.jvm.internal.data
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.floxrender.RenderConfig
import com.quanerex.android.addresses.core.presentation.mapper.ConfigurationExtractor

class LocationRenderConfigFactory : FloxRenderConfigFactory {
    override fun createRenderer(context: Context, intent: Intent): RenderConfig {
        val tracking: AddressesFloxFlow.Tracking? =
            intent.extras?.getSerializable("ADDRESSES_FORM_FLOW_TRACKING_EXTRA") as? AddressesFloxFlow.Tracking

        val initialConfig = ConfigurationExtractor(intent).extract(context)
            ?: throw IllegalArgumentException("It's necessary to start the activity with a configuration that should be as extra with CONFIG_EXTRA key")

        val extrasWithoutXStartNewAndWithAddressData = initialConfig.extras
            .mapNotNull { (key, value) ->
                when {
                    // Skipped here because the fixed header already sets this key.
                    key == "X-Start-New" -> return@mapNotNull null
                    value is AddressModel -> key to value.data
                    else -> key to value
                }
            }.toMutableList().apply {
                // This pair is appended last, and toMap keeps the last value for a repeated key,
                // so mode is LOCATION even if the incoming extras already held a mode.
                add("mode" to "LOCATION")
            }

        val config = initialConfig.copy(extras = extrasWithoutXStartNewAndWithAddressData.toMap())

        val headers =
            listOf("X-Start-New" to "true").pairsToFloxRequestParameters()

        // Only non-null fields survive; for example, a zip code and a city with no address id give
        // just those two parameters.
        val params = listOf(
            initialConfig.addressId?.let { "address_id" to it.toLong().toString() },
            initialConfig.zipCode?.let { "zip_code" to it },
            initialConfig.city?.let { "city" to it }
        )
            .filterNotNull()
            .pairsToFloxRequestParameters()

        return RenderConfig(config, tracking, headers, params)
    }
}
