/*
 * Carries two optional invitation strings from JSON and parcels them as two strings in declaration
 * order.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

data class ContextualParameters(@com.google.gson.annotations.SerializedName("invitation_id") val invitationId: String?,
                                @com.google.gson.annotations.SerializedName("invitation_flow") val invitationFlow: String?) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<ContextualParameters>(28) as Parcelable.Creator<ContextualParameters>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so a missing invitation id or flow stays null through
        // the parcel.
        out.writeString(invitationId)
        out.writeString(invitationFlow)
    }

    override fun hashCode(): Int {
        // A null field counts as 0. With both null the result is 0, and with only invitationFlow
        // "a" it is 31 * 0 + 97 = 97.
        var result = invitationId?.hashCode() ?: 0
        result = 31 * result + (invitationFlow?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextualParameters(invitationId=$invitationId, invitationFlow=$invitationFlow)"
    }

}
