package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The help icon of the navigation bar: the drawable [name], a [link] it opens, or the [helper]
 * entries of the bottom sheet it opens instead.
 */
@Parcelize
class NavbarIcon(
    @SerializedName("name") val name: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("helper") val helper: MutableList<Helper>? = null
) : Parcelable {

    /** One entry of the help bottom sheet. */
    @Parcelize
    class Helper(
        @SerializedName("text") val text: String? = null,
        @SerializedName("link") val link: String? = null
    ) : Parcelable
}
