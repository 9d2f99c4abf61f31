/*
 * The result of validating an on-hold recovery: whether manual review is required, and the
 * remaining hours. Both are read from snake_case JSON keys.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RecoveryOnHoldValidateResponse(
    @SerializedName("manual_review_required")
    private val manualReviewRequired: Boolean,
    @SerializedName("remaining_hours")
    val remainingHours: Int
) : Parcelable {

    /**
     * The only public way to read the private manualReviewRequired flag.
     */
    fun isManualReviewRequired() = manualReviewRequired

    override fun describeContents(): Int = 0
}
