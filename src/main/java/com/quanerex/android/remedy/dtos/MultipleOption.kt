package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A list of options to check. An EXCLUSIVE option excludes every other one, ALL_NON_EXCLUSIVE
 * checks or clears all the NON_EXCLUSIVE ones.
 */
@Parcelize
class MultipleOption(
    @SerializedName("header_title") val headerTitle: String? = null,
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null
) : Parcelable {

    enum class Type {
        @SerializedName("exclusive") EXCLUSIVE,
        @SerializedName("non_exclusive") NON_EXCLUSIVE,
        @SerializedName("all_non_exclusive") ALL_NON_EXCLUSIVE
    }

    @Parcelize
    class Option(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("type") val type: Type? = null,
        @SerializedName("checked") var isChecked: Boolean = false
    ) : Parcelable
}
