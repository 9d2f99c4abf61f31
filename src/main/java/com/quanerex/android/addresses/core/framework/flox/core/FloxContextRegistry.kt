/*
 * Process-wide map from flow id, with null allowed as a key, to its FloxContextEntry. Registering
 * an id replaces any earlier entry, and removing one cancels that entry's scope before dropping
 * it.
 */
package com.quanerex.android.addresses.core.framework.flox.core

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import kotlinx.coroutines.cancel

object FloxContextRegistry {

    private val entries = mutableMapOf<String?, FloxContextEntry>()

    fun register(
        id: String?,
        addressesFloxView: AddressesFloxViewContract,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ) {
        remove(id)
        // A missing tracking becomes a default Tracking, and both extras maps are copied with
        // ownCopy so the stored entry does not share them with the caller.
        val currentTracking = tracking ?: AddressesFloxFlow.Tracking()
        val finalTracking = currentTracking.copy(
            extrasAtViews = currentTracking.extrasAtViews.ownCopy(),
            extrasAtEvents = currentTracking.extrasAtEvents.ownCopy()
        )
        entries[id] = FloxContextEntry(addressesFloxView, configuration, finalTracking)
    }

    fun get(id: String?): FloxContextEntry? = entries[id]

    fun remove(id: String?) {
        // Cancelling before removal stops coroutines launched for the old entry from running after
        // it is gone.
        entries[id]?.scope?.cancel()
        entries[id]?.scope = null
        entries.remove(id)
    }

    /** A copy holding its own serializable maps, so later changes to the caller's maps do not reach it. */
    private fun AddressesFloxFlow.TrackingExtras.ownCopy() =
        copy(melidata = HashMap(melidata), analytics = HashMap(analytics))
}
