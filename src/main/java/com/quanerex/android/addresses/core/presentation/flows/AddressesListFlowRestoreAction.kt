/*
 * Restarts the list flow by adapting AddressesListFlow.startListFlow to a function of activity,
 * view, configuration and tracking that returns a new Flox. It always passes null as the last
 * argument.
 */
package com.quanerex.android.addresses.core.presentation.flows

import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.flox.engine.Flox

internal object AddressesListFlowRestoreAction :
    (AppCompatActivity, AddressesFloxViewContract, AddressesFloxFlow.Configuration, AddressesFloxFlow.Tracking?) -> Flox {
    override fun invoke(
        appCompatActivity: AppCompatActivity,
        view: AddressesFloxViewContract,
        config: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ) = AddressesListFlow.startListFlow(
        appCompatActivity,
        view,
        config,
        tracking,
        null
    )
}
