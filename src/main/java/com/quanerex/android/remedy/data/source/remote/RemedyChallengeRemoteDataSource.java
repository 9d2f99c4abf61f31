package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.ChallengeServiceProvider;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.ChallengeDataSource;
import com.quanerex.android.remedy.data.source.RemedyDataSource;
import com.quanerex.android.remedy.data.source.ValidationDataSource;
import com.quanerex.android.remedy.data.source.remote.services.RemedyService;
import com.quanerex.android.remedy.dtos.ChallengeData;
import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.p0;
import kotlinx.coroutines.scheduling.g;

/**
 * Challenge and validation source backed by the RemedyService taken from the challenge provider.
 */
public final class RemedyChallengeRemoteDataSource implements RemedyDataSource {
    public final g dispatcher;
    public final RemedyService service;

    /**
     * The service reference is copied once here, so a later change to the provider's service does
     * not reach this instance.
     */
    public RemedyChallengeRemoteDataSource() {
        ChallengeServiceProvider challengeServiceProvider = NetworkingUtils.challengeServiceProvider;
        this.service = challengeServiceProvider.service;
        this.dispatcher = p0.c;
    }

    @Override
    public final Object getChallenge(ChallengeData challengeData, Continuation continuation) {
        return NetworkingUtils.makeServiceCall(this.dispatcher, new RemedyChallengeRemoteDataSource$getChallenge$2(this, challengeData, null), continuation);
    }

    @Override
    public final Object postChallenge(ChallengeData challengeData, Continuation continuation) {
        // A null challengeBody selects a different request than a present one; both use the same
        // dispatcher.
        if (challengeData.challengeBody == null) {
            return NetworkingUtils.makeServiceCall(this.dispatcher, new RemedyChallengeRemoteDataSource$postChallenge$2(this, challengeData, null), continuation);
        }
        return NetworkingUtils.makeServiceCall(this.dispatcher, new RemedyChallengeRemoteDataSource$postChallenge$3(this, challengeData, null), continuation);
    }

    /**
     * Validations use the same service and dispatcher as the challenge calls.
     */
    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        return NetworkingUtils.makeServiceCall(this.dispatcher, new RemedyChallengeRemoteDataSource$postValidation$2(this, validation, null), continuation);
    }
}
