/*
 * Starts and restores a Flox flow at the addresses start path by delegating to AddressesFloxFlow.
 * startNewFlow rewrites the configuration extras, sends an X-Start-New header and turns the
 * configuration's addressId, zipCode and city into query parameters. restoreFlow gives
 * AddressesFloxFlow a callback that runs startNewFlow again with the restored activity, view,
 * configuration and tracking.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.flox.engine.Flox
import kotlin.jvm.internal.data

internal object AddressesFormFlow {

    @JvmStatic
    fun startNewFlow(
        activity: AppCompatActivity,
        addressesFormView: AddressesFloxViewContract,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ): Flox {
        // Drops the X-Start-New entry because it is sent as a header instead. AddressModel values
        // are sent as their data; all other values pass unchanged.
        val extras = configuration.extras
            .mapNotNull { (key, value) ->
                if (key == "X-Start-New") null else {
                    // For example, extras {"X-Start-New" to v, "address" to model, "a" to 1}
                    // become {"address" to model.data, "a" to 1}.
                    if (value is AddressModel) {
                        key to value.data
                    } else {
                        key to value
                    }
                }
            }
            .toMap()
        // The flow gets a copy of the configuration that holds the rewritten extras. Only non-null
        // fields become query parameters: addressId 42, zipCode null and city "Lima" give
        // address_id=42 and city=Lima. addressId goes through toLong before it is turned into
        // text.
        return AddressesFloxFlow.init(
            startPath = "/addresses/middle_end/mobile/start",
            activity = activity,
            view = addressesFormView,
            configuration = configuration.copy(extras = extras),
            tracking = tracking,
            extraHeaders = (
                listOf("X-Start-New" to "true")
            ).pairsToFloxRequestParameters(),
            extraQueryParams = (
                arrayOf(
                    configuration.addressId?.let { "address_id" to it.toLong().toString() },
                    configuration.zipCode?.let { "zip_code" to it },
                    configuration.city?.let { "city" to it }
                ).filterNotNull()
            ).pairsToFloxRequestParameters()
        )
    }

    /**
     * The restored view must implement AddressesFloxViewContract, or the cast in the callback
     * throws.
     */
    @JvmStatic
    fun restoreFlow(
        activity: AppCompatActivity,
        addressesFloxView: LifecycleOwner,
        savedInstanceState: Bundle
    ): Flox? = AddressesFloxFlow.restoreFlow(
        activity,
        addressesFloxView,
        savedInstanceState
    ) { restoredActivity, restoredView, configuration, tracking ->
        startNewFlow(
            restoredActivity,
            restoredView as AddressesFloxViewContract,
            configuration,
            tracking
        )
    }
}
