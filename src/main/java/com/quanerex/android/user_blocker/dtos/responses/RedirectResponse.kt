package com.quanerex.android.user_blocker.dtos.responses

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET v2/users/me/required_actions/redirect: where to send the user, whether blockers
 * remain, and whether the deep link is cached (expirationDelay seconds) for later starts.
 */
class RedirectResponse(
    @SerializedName("deeplink") val deeplink: String,
    @SerializedName("has_blockers") val hasBlockers: Boolean,
    @SerializedName("force_blocker") val forceBlocker: Boolean,
    @SerializedName("save_state") val saveState: Boolean,
    @SerializedName("expiration_delay") val expirationDelay: Long
)
