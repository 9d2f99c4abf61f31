/*
 * The status of a recovery attempt: the transaction id, the user, the challenges still pending and
 * an execution delay. When the server's delay is zero, a fallback is chosen based on manual
 * review.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RecoveryAttemptStatusResponse(
    @SerializedName("id")
    val transactionId: String,
    private val user: User,
    @SerializedName("pending_challenges")
    private val pendingChallenges: List<PendingChallenge>,
    @SerializedName("execution_delay")
    private val executionDelay: Int
) : Parcelable {

    companion object {
        private const val FALLBACK_DELAY = 24
        private const val FALLBACK_MR_DELAY = 48
    }

    /**
     * isNullOrEmpty also tolerates a list that deserialization left null, despite the non-null
     * type.
     */
    fun hasPendingChallenges() = !pendingChallenges.isNullOrEmpty()

    /**
     * Throws on an empty list, so check hasPendingChallenges first.
     */
    val firstPendingChallenge get() = pendingChallenges[0]


    /**
     * Example: a delay of 12 returns 12. A delay of 0 returns 48 when the user requires manual
     * review, and 24 otherwise.
     */
    val effectiveExecutionDelay get() = when {
        executionDelay != 0 -> executionDelay
        user.requiresManualReview -> FALLBACK_MR_DELAY
        else -> FALLBACK_DELAY
    }

    override fun describeContents(): Int = 0
}
