package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A screen to confirm an amount: title, description, the amount, a box with a link (terms, with
 * its [Box.highlight] part marked) and two buttons, the second possibly behind a pop-up.
 */
@Parcelize
class ReviewAndConfirm(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("box") val box: Box? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null
) : Parcelable {

    @Parcelize
    class Box(
        @SerializedName("title") val title: String? = null,
        @SerializedName("highlight") val highlight: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("link") val link: String? = null
    ) : Parcelable
}
