package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.BlankModal

/**
 * What the landing service answers: a blank modal (or a carousel of them) with its actions, which
 * takes the place of the plain [landing] page when present.
 */
class LandingResponse(
    @SerializedName("landing") val landing: Landing? = null,
    @SerializedName("blank_modal") val blankModal: BlankModal? = null,
    @SerializedName("blank_modal_carousel") val blankModalCarousel: ArrayList<BlankModal>? = null,
    @SerializedName("actions") val actions: ArrayList<Action>? = null,
    @SerializedName("hide_close_action") val hideCloseAction: Boolean? = null
)
