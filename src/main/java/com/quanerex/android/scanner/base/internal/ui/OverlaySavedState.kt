/*
 * Saves an overlay view's selected index and message list on top of the base view state, and reads
 * them back when the state is restored. writeToParcel appends both values after the superclass
 * data, and the Parcel constructor must read them in that same order.
 */
package com.quanerex.android.scanner.base.internal.ui

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator
import com.quanerex.android.scanner.base.ui.DynamicMessage

class OverlaySavedState : View.BaseSavedState {
    var selectedIndex = 0
    var items: List<DynamicMessage>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Written after the superclass state and before the list; the Parcel constructor reads in
        // this exact order.
        out.writeInt(selectedIndex)
        out.writeList(items)
    }

    constructor(`in`: Parcel) : super(`in`) {
        selectedIndex = `in`.readInt()
        // Always restores a new list, never null, even when null was saved.
        items = ArrayList<DynamicMessage>().also { `in`.readList(it, DynamicMessage::class.java.classLoader) }
    }

    constructor(superState: Parcelable?) : super(superState)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OverlaySavedState> = ChallengeCreator(14) as Parcelable.Creator<OverlaySavedState>
    }
}
