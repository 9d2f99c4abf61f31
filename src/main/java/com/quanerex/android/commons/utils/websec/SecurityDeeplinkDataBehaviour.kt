/*
 * Behaviour that reports intent data through SecurityTracker when onCreate runs. It carries no
 * state. Parceling writes one int, and restoring through CREATOR builds a fresh instance and reads
 * that int back.
 */
package com.quanerex.android.commons.utils.websec

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.core.behaviour.Behaviour

class SecurityDeeplinkDataBehaviour() : Behaviour() {
    /**
     * Unlike CREATOR, this constructor reads nothing from the parcel.
     */
    constructor(parcel: Parcel) : this()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking is skipped when no context is available.
        context?.let { SecurityTracker.trackIntentData(it) }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a single int that createFromParcel reads back and discards.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SecurityDeeplinkDataBehaviour> {
            override fun createFromParcel(parcel: Parcel) = SecurityDeeplinkDataBehaviour().also { parcel.readInt() }

            override fun newArray(size: Int): Array<SecurityDeeplinkDataBehaviour?> = arrayOfNulls(size)
        }
    }

}
