/*
 * Holds an id with its ContextualParameters, both private. They are parceled as one flat sequence:
 * the id string followed by the parameters' own fields.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

data class ContextualData(@com.google.gson.annotations.SerializedName("id") private val id: String,
                          @com.google.gson.annotations.SerializedName("parameters") private val parameters: ContextualParameters) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<ContextualData>(27) as Parcelable.Creator<ContextualData>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Parameters are nested inline rather than through writeParcelable. No class name or null
        // marker is written, so parameters must not be null here.
        parameters.writeToParcel(out, flags)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // For example, id hash h and parameters hash p give 31 * h + p.
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextualData(id=$id, parameters=$parameters)"
    }
}
