/*
 * Wraps the message returned by a recovery delete call, read from the JSON key "message". The
 * field is private, so it is not exposed as a public property.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RecoveryDeleteResponse(
    @SerializedName("message")
    private val message: String
) : Parcelable {

    override fun describeContents(): Int = 0
}
