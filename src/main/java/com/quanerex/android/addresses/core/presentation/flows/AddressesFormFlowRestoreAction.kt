/*
 * Restarts the form flow by adapting AddressesFormFlow.startNewFlow to a function of activity,
 * view, configuration and tracking that returns a new Flox.
 */
package com.quanerex.android.addresses.core.presentation.flows

import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.flox.engine.Flox

internal object AddressesFormFlowRestoreAction :
    (AppCompatActivity, AddressesFloxViewContract, AddressesFloxFlow.Configuration, AddressesFloxFlow.Tracking?) -> Flox {
    override fun invoke(
        appCompatActivity: AppCompatActivity,
        view: AddressesFloxViewContract,
        config: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ) = AddressesFormFlow.startNewFlow(appCompatActivity, view, config, tracking)
}
