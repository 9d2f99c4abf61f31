/*
 * Saves an input widget's text and error message, both nullable, as two strings in a Parcel. The
 * class is open, and AddressesTextFieldSavedState extends it by calling super.writeToParcel first
 * and then appending its own field, so these two strings must stay first and in this order.
 */
package com.quanerex.android.addresses.core.presentation.widgets.states

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.view.components.selectors.ParcelCreator

open class AddressesInputSavedState : Parcelable {

    val text: String?
    val error: String?

    constructor(text: String?, error: String?) {
        this.text = text
        this.error = error
    }

    constructor(source: Parcel) {
        // Reads in the order writeToParcel writes, text then error; swapping either side would
        // swap the two values.
        text = source.readString()
        error = source.readString()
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
        out.writeString(text)
        out.writeString(error)
    }

    override fun toString(): String {
        return "AddressesInputSavedState{" +
                "text=" + text +
                ", error=" + error +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesInputSavedState> = ParcelCreator(14)
    }
}
