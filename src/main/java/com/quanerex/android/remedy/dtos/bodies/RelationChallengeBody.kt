package com.quanerex.android.remedy.dtos.bodies

import com.google.gson.annotations.SerializedName

/**
 * One input of a row: its type and value, the type of the prefix picked for it, and the number
 * relating inputs that were added together (for example the second phone and its label).
 */
class RelationChallengeBody(
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("prefix") val prefix: String?,
    @SerializedName("relation") val relation: Int?
)
