package com.quanerex.android.user_blocker.dtos.bodies

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT v2/users/me/required_actions/shield: marks the shield of a flow as dismissed.
 */
class ShieldBody(
    @SerializedName("dismissed") val dismissed: Boolean = true
)
