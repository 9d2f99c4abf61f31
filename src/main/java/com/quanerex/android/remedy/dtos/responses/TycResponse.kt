package com.quanerex.android.remedy.dtos.responses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Checkbox
import kotlinx.parcelize.Parcelize

/**
 * A terms-and-conditions challenge: icon and texts, the checkboxes to accept and the two
 * buttons, each enabled once the checkboxes aimed at it are checked.
 */
@Parcelize
class TycResponse(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("main_text") val mainText: String? = null,
    @SerializedName("checkbox") val checkbox: List<Checkbox>? = null,
    @SerializedName("primary_action") val primaryAction: Action? = null,
    @SerializedName("secondary_action") val secondaryAction: Action? = null
) : Parcelable
