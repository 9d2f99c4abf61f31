/*
 * Contract for fetching a challenge and posting its answer, each as a suspending call that takes a
 * Continuation.
 */
package com.quanerex.android.remedy.data.source;

import com.quanerex.android.remedy.dtos.ChallengeData;

import kotlin.coroutines.Continuation;

public interface ChallengeDataSource {
    Object getChallenge(ChallengeData challengeData, Continuation continuation);

    Object postChallenge(ChallengeData challengeData, Continuation continuation);
}
