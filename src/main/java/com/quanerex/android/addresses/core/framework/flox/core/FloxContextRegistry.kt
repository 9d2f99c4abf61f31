package com.quanerex.android.addresses.core.framework.flox.core

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract

object FloxContextRegistry {

    /**
     * The id is nullable, so null is a key of its own.
     */
    private val entries = mutableMapOf<String?, FloxContextEntry>()

    fun register(
        id: String?,
        addressesFloxView: AddressesFloxViewContract,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ) {
        // Removing first means a re-registered id does not keep the previous entry's scope.
        remove(id)
        // Missing tracking becomes a default Tracking, so stored entries always carry one.
        val currentTracking = tracking ?: AddressesFloxFlow.Tracking()
        val finalTracking = currentTracking.copy(
            extrasAtViews = com.facebook.imagepipeline.bitmaps.c.p(currentTracking.extrasAtViews),
            extrasAtEvents = com.facebook.imagepipeline.bitmaps.c.p(currentTracking.extrasAtEvents)
        )
        entries[id] = FloxContextEntry(addressesFloxView, configuration, finalTracking)
    }

    fun get(id: String?): FloxContextEntry? = entries[id]

    /**
     * An unknown id does nothing.
     */
    fun remove(id: String?) {
        entries[id]?.scope?.let { com.google.firebase.a.m(it) }
        entries[id]?.scope = null
        entries.remove(id)
    }
}
