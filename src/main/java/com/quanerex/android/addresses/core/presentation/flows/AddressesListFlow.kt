/*
 * Starts and restores a Flox flow at the addresses list start path by delegating to
 * AddressesFloxFlow. startListFlow passes the configuration and tracking through unchanged, adds
 * addressId, zipCode and city as query parameters when they are set, and forwards an optional
 * error listener. restoreFlow rebuilds the flow through startListFlow from the restored state.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.flox.engine.Flox

internal object AddressesListFlow {

    @JvmStatic
    fun startListFlow(
        activity: AppCompatActivity,
        view: AddressesFloxViewContract,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?,
        listener: AddressesFloxFlow.OnErrorListener?
    ): Flox {
        // No extra headers are sent here, and the extras are not filtered or unwrapped. For
        // example, zipCode "1000" alone yields a single zip_code=1000 query parameter.
        return AddressesFloxFlow.init(
            startPath = "/addresses/middle_end/mobile/list/start",
            activity = activity,
            view = view,
            configuration = configuration,
            tracking = tracking,
            extraQueryParams = (
                arrayOf(
                    configuration.addressId?.let { "address_id" to it.toLong().toString() },
                    configuration.zipCode?.let { "zip_code" to it },
                    configuration.city?.let { "city" to it }
                ).filterNotNull()
            ).pairsToFloxRequestParameters(),
            listener = listener
        )
    }

    /**
     * A restored flow is started with a null listener, so any listener passed to the first start
     * is not carried over. The restored view must implement AddressesFloxViewContract, or the cast
     * throws.
     */
    @JvmStatic
    fun restoreFlow(
        activity: AppCompatActivity,
        addressesFormView: LifecycleOwner,
        savedInstanceState: Bundle
    ): Flox? = AddressesFloxFlow.restoreFlow(
        activity,
        addressesFormView,
        savedInstanceState
    ) { restoredActivity, restoredView, configuration, tracking ->
        startListFlow(
            restoredActivity,
            restoredView as AddressesFloxViewContract,
            configuration,
            tracking,
            null
        )
    }
}
