package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What sits at the end of a text field: a checkbox (checking it disables the field), a link
 * ([type], [link]) or an icon.
 */
@Parcelize
class Accesory(
    @SerializedName("view_type") @JvmField val viewType: String? = null,
    @SerializedName("title") @JvmField val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("checked") @JvmField val isChecked: Boolean = false
) : Parcelable
