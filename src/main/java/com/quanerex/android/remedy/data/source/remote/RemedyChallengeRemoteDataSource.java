/*
 * Sends challenge and validation requests to the RemedyService held by the shared challenge
 * service provider, running each through NetworkingUtils.makeServiceCall on the IO dispatcher. The
 * service is read once in the constructor, so an instance does not see a later change to the
 * provider. Challenge calls use the initiative and queries from the challenge's KYC data.
 * postChallenge chooses between two endpoints based on which body the ChallengeData carries.
 */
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
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class RemedyChallengeRemoteDataSource implements RemedyDataSource {
    public final CoroutineDispatcher dispatcher;
    public final RemedyService service;

    public RemedyChallengeRemoteDataSource() {
        // The provider's service field is read only here; every call made later by this instance
        // uses that same service.
        ChallengeServiceProvider challengeServiceProvider = NetworkingUtils.challengeServiceProvider;
        this.service = challengeServiceProvider.service;
        this.dispatcher = Dispatchers.getIO();
    }

    @Override
    public final Object getChallenge(ChallengeData challengeData, Continuation continuation) {
        // kycData must be non-null when the lambda runs, since both of its values are read inside
        // it.
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> service.getChallenge(
                challengeData.kycData.getInitiative(), challengeData.kycData.getQueries(), call), continuation);
    }

    @Override
    public final Object postChallenge(ChallengeData challengeData, Continuation continuation) {
        // Without a challengeBody the answer is a multiple one (the multiple body); both use the
        // same dispatcher.
        if (challengeData.challengeBody == null) {
            // challengeMultipleBody is sent as is, with no check of its own value.
            return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> service.postChallengeMultiple(
                    challengeData.kycData.getInitiative(), challengeData.kycData.getQueries(), challengeData.challengeMultipleBody, call), continuation);
        }
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> service.postChallenge(
                challengeData.kycData.getInitiative(), challengeData.kycData.getQueries(), challengeData.challengeBody, call), continuation);
    }

    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        // The challenge body must be non-null when the lambda runs, because its id is read first
        // to build the request.
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> service.postValidation(
                validation.getIdentifier(), validation.getChallengeBody().getId(), validation.getChallengeBody(), call), continuation);
    }
}
