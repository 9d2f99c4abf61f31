package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What picking or checking an input does to the other inputs: the event ([id], e.g.
 * "change_status"), the input types it shows or hides ([actionMap], type to "show"/"hide") and the
 * state it reacts to ([status], "on" or "off").
 */
@Parcelize
class OnItemSelect(
    @SerializedName("id") val id: String = "",
    @SerializedName("action_map") val actionMap: Map<String, String> = emptyMap(),
    @SerializedName("status") val status: String? = null
) : Parcelable
