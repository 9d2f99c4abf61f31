package com.quanerex.android.user_blocker.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.BlankModal
import com.quanerex.android.user_blocker.dtos.Action
import com.quanerex.android.user_blocker.dtos.Icon

/**
 * Answer of GET v2/users/me/required_actions/shield: the shield screen to show, or a deep link
 * that skips it (skipDeeplink), or a blank modal that replaces it.
 */
class ShieldResponse(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("icon") val icon: Icon,
    @SerializedName("close_action") val closeAction: Action?,
    @SerializedName("primary_action") val primaryAction: Action?,
    @SerializedName("secondary_action") val secondaryAction: Action?,
    @SerializedName("link_options") val linkOptions: List<Action>?,
    @SerializedName("skip_deeplink") val skipDeeplink: String?,
    @SerializedName("expiration_delay") val expirationDelay: Int?,
    @SerializedName("blank_modal") val blankModal: BlankModal?,
    @SerializedName("should_recheck_on_background") val shouldRecheckOnBackground: Boolean
)
