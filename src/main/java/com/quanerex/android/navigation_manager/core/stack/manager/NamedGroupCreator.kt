/*
 * Rebuilds NamedGroup instances by passing the parcel to NamedGroup's parcel constructor, and
 * supplies null-filled arrays for the Parcelable machinery.
 */
package com.quanerex.android.navigation_manager.core.stack.manager

import android.os.Parcel
import android.os.Parcelable

internal class NamedGroupCreator : Parcelable.Creator<NamedGroup> {

    override fun createFromParcel(input: Parcel): NamedGroup {
        return NamedGroup(input)
    }

    override fun newArray(size: Int): Array<NamedGroup?> {
        return arrayOfNulls(size)
    }
}
