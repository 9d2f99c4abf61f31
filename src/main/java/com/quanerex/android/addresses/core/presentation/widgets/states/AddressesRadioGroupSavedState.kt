/*
 * Saves a radio group's checked value as one nullable string in a Parcel. writeString and
 * readString carry a null value through the round trip as null.
 */
package com.quanerex.android.addresses.core.presentation.widgets.states

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.view.components.selectors.ParcelCreator

class AddressesRadioGroupSavedState : Parcelable {

    val checked: String?

    constructor(checked: String?) {
        this.checked = checked
    }

    constructor(source: Parcel) {
        // This is the only field in the Parcel, so it is read from the position where
        // writeToParcel put it.
        checked = source.readString()
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    override fun describeContents(): Int {
        return 0
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(checked)
    }

    override fun toString(): String {
        return "AddressesRadioGroupSavedState{" +
                "checked=" + checked +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesRadioGroupSavedState> = ParcelCreator(15)
    }
}
