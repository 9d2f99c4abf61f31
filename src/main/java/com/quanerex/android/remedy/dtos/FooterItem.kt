package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.dtos.types.FooterType
import kotlinx.parcelize.Parcelize

/**
 * A footer row: a text with links, a checkbox that enables the action whose id is its [target],
 * or a spinner with a [label] that follows its [link] after [delay] milliseconds.
 */
@Parcelize
class FooterItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: FooterType = FooterType.TEXT_LINKABLE,
    @SerializedName("text") val text: List<String>? = null,
    @SerializedName("align") val align: AlignType? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("delay") val delay: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("link_type") val linkType: String? = null,
    @SerializedName("checked") var isCheckedValue: Boolean = false
) : Parcelable
