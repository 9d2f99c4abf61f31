package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A message box of a group list; its hierarchy and type carry the names of the Andes ones. */
@Parcelize
class GroupMessage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String = "",
    @SerializedName("hierarchy") val hierarchy: Hierarchy = Hierarchy.QUIET,
    @SerializedName("type") val type: Type = Type.NEUTRAL
) : Parcelable {

    enum class Hierarchy {
        @SerializedName("loud") LOUD,
        @SerializedName("quiet") QUIET
    }

    enum class Type {
        @SerializedName("neutral") NEUTRAL,
        @SerializedName("success") SUCCESS,
        @SerializedName("warning") WARNING,
        @SerializedName("error") ERROR
    }
}
