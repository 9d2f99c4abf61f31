/*
 * Restores a SingleGroup by reading the single string its writeToParcel wrote; a null read leaves
 * the group empty.
 */
package com.quanerex.android.navigation_manager.core.stack.manager

import android.os.Parcel
import android.os.Parcelable

internal class SingleGroupCreator : Parcelable.Creator<SingleGroup> {

    override fun createFromParcel(input: Parcel): SingleGroup =
        SingleGroup().apply { fragment = input.readString() }

    override fun newArray(size: Int): Array<SingleGroup?> =
        arrayOfNulls(size)
}
