/*
 * Saves a map selector's nested MapSavedState together with two flags, hasUserMoved and
 * isInitialized. writeToParcel writes the map state and then the two flags as ints. Parcel fields
 * carry no names, so the Parcel constructor must read them back in exactly that order.
 */
package com.quanerex.android.addresses.core.presentation.widgets.states

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.view.components.selectors.ParcelCreator
import com.quanerex.android.maps.state.MapSavedState

class AddressesSelectorMapSavedState : Parcelable {

    val mapState: MapSavedState?
    val hasUserMoved: Boolean
    val isInitialized: Boolean

    constructor(mapState: MapSavedState?, hasUserMoved: Boolean, isInitialized: Boolean) {
        this.mapState = mapState
        this.hasUserMoved = hasUserMoved
        this.isInitialized = isInitialized
    }

    constructor(source: Parcel) {
        // MapSavedState's class loader is passed so the nested Parcelable's class can be resolved
        // on read; a map state written as null reads back as null.
        mapState = source.readParcelable<Parcelable>(MapSavedState::class.java.classLoader) as MapSavedState?
        hasUserMoved = (source.readInt() != 0)
        // The second int after the parcelable is isInitialized, and any nonzero value means true.
        isInitialized = (source.readInt() != 0)
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    override fun describeContents(): Int {
        return 0
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flags are passed through to the nested parcelable's own write.
        out.writeParcelable(mapState, flags)
        // Written as 1 or 0, then isInitialized follows, matching the read order in the Parcel
        // constructor.
        out.writeInt((if (hasUserMoved) 1 else 0).let { if (hasUserMoved) 1 else 0 })
        out.writeInt((if (isInitialized) 1 else 0).let { if (isInitialized) 1 else 0 })
    }

    override fun toString(): String {
        return "AddressesSelectorMapSavedState{" +
                "hasUserMoved=" + hasUserMoved +
                ", isInitialized=" + isInitialized +
                ", mapState=" + mapState +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesSelectorMapSavedState> = ParcelCreator(16)
    }
}
