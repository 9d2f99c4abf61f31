package com.quanerex.android.remedy.dtos.bodies

import com.google.gson.annotations.SerializedName

/** A form of repeated rows answering one challenge: one [ChallengeBodyList] per row. */
class ChallengeListOfMultipleBody(
    id: String?,
    type: String?,
    @SerializedName("values") val values: List<ChallengeBodyList>?
) : ChallengeBody(id, null, type)
