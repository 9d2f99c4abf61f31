/*
 * Request body for updating a recovery attempt. Gson turns it into JSON under the annotated keys,
 * and it can also be passed between Android components as a Parcelable. The outer request writes
 * its challenge id, then a presence flag, then the nested DataUpdate inline, so any reader must
 * follow that same order.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tortadex.driver.view.components.selectors.ParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RecoveryUpdateRequest(
    @SerializedName("challenge_id")
    val challengeId: String,
    @SerializedName("data")
    val data: DataUpdate? = null
) : Parcelable {
    @Model
    data class DataUpdate(
        @SerializedName("validation_code")
        val ivTransactionCode: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Writes the code even when it is null, and DataUpdateCreator reads it back with
                // readString from the same single slot.
                writeString(ivTransactionCode)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataUpdate> = DataUpdateCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(challengeId)
            // A 0 means no nested data follows, so a reader must check this int before trying to
            // read a DataUpdate.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RecoveryUpdateRequest> = ParcelCreator<RecoveryUpdateRequest>(7)
    }
}
