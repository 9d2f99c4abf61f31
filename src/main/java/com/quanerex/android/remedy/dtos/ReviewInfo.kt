package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A screen that shows information to review: icon, title, body lines and two buttons. */
@Parcelize
class ReviewInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: Icon? = null,
    @SerializedName("body") val body: Body? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null
) : Parcelable {

    /** An icon by drawable name (remedy_ic_<name>). */
    @Parcelize
    class Icon(
        @SerializedName("name") val name: String? = null
    ) : Parcelable

    @Parcelize
    class Body(
        @SerializedName("headers") val headers: List<String> = emptyList(),
        @SerializedName("descriptions") val descriptions: List<String> = emptyList()
    ) : Parcelable
}
