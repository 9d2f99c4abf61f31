package com.quanerex.android.remedy.data.source

import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.dtos.ChallengeData

/**
 * Suspending calls; each resumes with the call's Success or Failure.
 */
interface ChallengeDataSource {
    suspend fun getChallenge(challengeData: ChallengeData): RemedyBaseModel

    suspend fun postChallenge(challengeData: ChallengeData): RemedyBaseModel
}
