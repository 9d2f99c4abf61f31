package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.flox.engine.Flox

/** The configuration the addresses flow of this flox was started with, or null once it is gone. */
internal fun Flox.getConfiguration(): AddressesFloxFlow.Configuration? =
    FloxContextRegistry.get(id)?.configuration

/** The tracking the addresses flow of this flox was started with, or null once it is gone. */
internal fun Flox.getTracking(): AddressesFloxFlow.Tracking? =
    FloxContextRegistry.get(id)?.tracking
