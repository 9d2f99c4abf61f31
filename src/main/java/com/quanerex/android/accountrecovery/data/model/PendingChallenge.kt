/*
 * Pairs a challenge type with its info, and reports whether that info has a usable deeplink.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class PendingChallenge(
    val type: String,
    val info: ChallengeInfo
) : Parcelable {

    /**
     * Example: a deeplink of null, "" or "  " returns false.
     */
    fun hasDeeplink() = !info.deeplink.isNullOrBlank()

    override fun describeContents(): Int = 0
}
