package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName

/** An error the server expects the user to fix: the reason, shown on the component it names. */
class ExpectedErrorResponse(
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("to_component_id") val toComponentId: String? = null
)
