package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** How each filled-in row of a form of repeated rows shows: its text lines and its actions. */
@Parcelize
class ItemRow(
    @SerializedName("text_list") val textList: List<TextItem>? = null,
    @SerializedName("input_action") val inputAction: List<Action>? = null
) : Parcelable
