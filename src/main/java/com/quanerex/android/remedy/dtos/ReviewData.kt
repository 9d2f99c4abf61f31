/*
 * Holds a review screen as Gson reads it from the server's JSON and passes it between Android
 * components as a Parcelable. Its icon reuses ReviewInfo.Icon, so both review screens name icons
 * the same way.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A screen that shows the data the user gave, to review before going on. */
@Parcelize
class ReviewData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: ReviewInfo.Icon? = null,
    @SerializedName("info") val info: Info? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null
) : Parcelable {

    /**
     * The reviewed data itself: a hint, a title and a description, each optional.
     */
    @Parcelize
    class Info(
        @SerializedName("hint") val hint: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null
    ) : Parcelable
}
