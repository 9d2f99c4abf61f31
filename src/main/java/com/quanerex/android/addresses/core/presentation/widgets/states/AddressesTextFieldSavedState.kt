/*
 * Extends the input saved state with the checkbox status of the field's right component. The
 * superclass writes text and error first, and this class then appends the status as its enum name,
 * or null. The Parcel constructor reads in the same order by delegating to super(source) before
 * reading the status.
 */
package com.quanerex.android.addresses.core.presentation.widgets.states

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.tortadex.driver.view.components.selectors.ParcelCreator
import java.util.Locale

class AddressesTextFieldSavedState : AddressesInputSavedState {

    val rightComponentCheckboxStatus: AndesCheckboxStatus?

    constructor(state: AddressesInputSavedState, rightComponentCheckboxStatus: AndesCheckboxStatus?) : super(
        state.text,
        state.error
    ) {
        this.rightComponentCheckboxStatus = rightComponentCheckboxStatus
    }

    constructor(source: Parcel) : super(source) {
        // valueOf matches constant names exactly, so the stored name is uppercased with
        // Locale.ROOT first. A null string gives a null status, and a name that matches no
        // constant throws IllegalArgumentException.
        rightComponentCheckboxStatus =
            source.readString()?.uppercase(Locale.ROOT)?.let { AndesCheckboxStatus.valueOf(it) }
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
        // Must run first so text and error come before the status, matching super(source) in the
        // Parcel constructor.
        super.writeToParcel(out, flags)
        // Storing the enum's name lets the read side rebuild it with valueOf; null is written when
        // there is no status.
        out.writeString(if (rightComponentCheckboxStatus == null) null else rightComponentCheckboxStatus.name)
    }

    override fun toString(): String {
        return "AddressesTextFieldSavedState{" +
                "text=" + text +
                ", error=" + error +
                ", rightComponentCheckboxStatus=" + rightComponentCheckboxStatus +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesTextFieldSavedState> = ParcelCreator(17)
    }
}
