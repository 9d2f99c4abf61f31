/*
 * Holds a challenge response resource together with a tracker and a flavor. The getter returns the
 * same resource whatever the flavor.
 */
package com.quanerex.android.login

import androidx.appcompat.view.menu.i
import com.quanerex.android.login.api.data.ChallengeResponseResource

class ChallengeResponseHolder(
    @JvmField val challengeResponseResource: ChallengeResponseResource,
    val tracker: i,
    val flavor: Int
) {

    fun getChallengeResponseResource(): ChallengeResponseResource {
        return when (flavor) {
            0 -> challengeResponseResource
            else -> challengeResponseResource
        }
    }
}
