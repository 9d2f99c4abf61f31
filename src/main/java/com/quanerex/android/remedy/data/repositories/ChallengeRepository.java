/*
 * Passes challenge reads and posts straight to the wrapped data source and returns its result
 * unchanged, so all network or storage behaviour lives in that source. getInstance is a
 * double-checked lock: the volatile field is read once without the lock, then read again inside
 * it. After the first instance exists, any source passed to later getInstance calls is ignored.
 */
package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.ChallengeDataSource;
import com.quanerex.android.remedy.dtos.ChallengeData;

import kotlin.coroutines.Continuation;

public final class ChallengeRepository implements ChallengeDataSource {
    /**
     * Volatile so that a thread that sees a non-null value also sees a fully built repository.
     */
    public static volatile ChallengeRepository instance;
    public static final com.facebook.cache.common.d lock = new com.facebook.cache.common.d();
    public final ChallengeDataSource source;

    public ChallengeRepository(ChallengeDataSource challengeDataSource) {
        this.source = challengeDataSource;
    }

    /**
     * The shared repository: created once, around the first source given, under {@link #lock}.
     */
    public static ChallengeRepository getInstance(ChallengeDataSource challengeDataSource) {
        ChallengeRepository repository = instance;
        if (repository == null) {
            synchronized (lock) {
                // Re-read under the lock, because another thread may have stored an instance
                // between the first check and entering this block.
                repository = instance;
                if (repository == null) {
                    repository = new ChallengeRepository(challengeDataSource);
                    instance = repository;
                }
            }
        }
        return repository;
    }

    @Override
    public final Object getChallenge(ChallengeData challengeData, Continuation continuation) {
        // The trailing Continuation makes these suspending calls in Kotlin terms; the returned
        // Object is handed back exactly as the source gives it.
        return this.source.getChallenge(challengeData, continuation);
    }

    @Override
    public final Object postChallenge(ChallengeData challengeData, Continuation continuation) {
        return this.source.postChallenge(challengeData, continuation);
    }
}
