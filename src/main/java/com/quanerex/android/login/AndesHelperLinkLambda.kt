/*
 * Link handler that ignores the tapped link index. It appends user_id to redirectUri, sends an
 * incomplete-registration event carrying the challenge, tracking and user ids, and then opens the
 * URI for a result with request code 1234.
 */
package com.quanerex.android.login

import android.net.Uri
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

internal class AndesHelperLinkLambda(
    private val redirectUri: String,
    private val userId: String,
    private val viewHolder: LoginViewController,
    private val challengeId: String,
    private val trackingId: String,
) : (Int) -> Unit {

    override fun invoke(linkIndex: Int) {
        // appendQueryParameter adds the parameter to any query redirectUri already has; an
        // existing user_id is kept and not replaced.
        val uri = Uri.parse(redirectUri)
            .buildUpon()
            .appendQueryParameter("user_id", userId)
            .build()

        val intent = SafeIntent(viewHolder.mActivity, uri)
        val builder = TrackBuilder(TrackType.EVENT, "/login/auth/challenge/incomplete_registration")
        builder.withData("challenge", challengeId)
        builder.withData("tracking_id", trackingId)
        builder.withData("user", mapOf("user_id" to userId))
        builder.send()
        viewHolder.mActivity.startActivityForResult(intent, 1234)
    }
}
