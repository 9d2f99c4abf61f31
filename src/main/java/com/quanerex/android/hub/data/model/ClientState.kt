/*
 * Wraps a single private ftid string for Gson mapping and Parcel transport, so only Gson, toString
 * and writeToParcel can see the value.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

data class ClientState(@com.google.gson.annotations.SerializedName("ftid") private val ftId: String) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<ClientState>(26) as Parcelable.Creator<ClientState>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The entire parcel form is this one string, so the reader takes exactly one value.
        out.writeString(ftId)
    }

    override fun toString(): String {
        return "ClientState(ftId=$ftId)"
    }

}
