/*
 * A parcelable model holding a challenge's optional deeplink. PendingChallenge treats a null or
 * blank deeplink as absent.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class ChallengeInfo(
    val deeplink: String?
) : Parcelable {

    override fun describeContents(): Int = 0
}
