/*
 * Holds a text field's text, state, style, label, helper and parent saved state, so they can be
 * carried in a Parcel.
 */
package com.quanerex.android.andesui.textfield

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.view.components.selectors.ParcelCreator

data class TextfieldSavedState(
    val currentText: String,
    val state: String,
    val style: String,
    val label: String,
    val helper: String,
    val superState: Parcelable?
) : Parcelable {

    override fun toString(): String {
        return "AndesTextfieldCodeSavedState(currentText=$currentText, state=$state, style=$style, " +
            "label=$label, helper=$helper, superState=$superState)"
    }

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Five strings are written first, then the parent state, and the CREATOR must read them back
     * in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentText)
        dest.writeString(state)
        dest.writeString(style)
        dest.writeString(label)
        dest.writeString(helper)
        dest.writeParcelable(superState, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextfieldSavedState> =
            ParcelCreator<Any>(20) as Parcelable.Creator<TextfieldSavedState>
    }
}
