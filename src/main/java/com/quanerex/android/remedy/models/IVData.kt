package com.quanerex.android.remedy.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator

/**
 * The stored outcome of an identity validation started from a challenge: whether it still has to be
 * reported, for which challenge, and whether it failed.
 */
class IVData @JvmOverloads constructor(
    @SerializedName("is_pending") val isPending: Boolean = false,
    @SerializedName("challenge_id") val challengeId: String? = null,
    @SerializedName("is_failed") val isFailed: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isPending) 1 else 0)
        dest.writeString(challengeId)
        dest.writeInt(if (isFailed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<IVData> = TraceParcelCreator(23) as Parcelable.Creator<IVData>
    }
}
