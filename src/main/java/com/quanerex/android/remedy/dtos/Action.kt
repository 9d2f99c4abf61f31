package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions
import kotlinx.parcelize.Parcelize

/**
 * A button or link of a remedy screen. [type] says what a tap does ("post", "post-value",
 * "post-challenge", "open-modal", "deeplink", "url", "external", "exit" ...), [value] is what is
 * posted, [link] where a link goes, [popUp] the modal that "open-modal" shows, and
 * [conditionalBehaviour] the conditions that enable or show it.
 */
@Parcelize
class Action(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("pop_up") val popUp: PopUp? = null,
    @SerializedName("conditional_behaviour") val conditionalBehaviour: HashMap<Behaviours, Conditions>? = null
) : Parcelable
