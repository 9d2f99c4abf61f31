/*
 * Sends challenge fetches, challenge answers and validations to the OuService, running each
 * through NetworkingUtils.makeServiceCall on the IO dispatcher. Every request builds a lambda that
 * makeServiceCall calls with its own continuation, and inside it the service is fetched afresh
 * from the shared core provider through getOuService. Challenge calls take the initiative and
 * queries from the challenge's KYC data. Validations send the identifier, the challenge body's id
 * and the body itself.
 */
package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.ApiClientProvider;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.ChallengeDataSource;
import com.quanerex.android.remedy.data.source.ValidationDataSource;
import com.quanerex.android.remedy.data.source.remote.services.OuService;
import com.quanerex.android.remedy.dtos.ChallengeData;
import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class OuChallengeRemoteDataSource implements ChallengeDataSource, ValidationDataSource {
    /**
     * Taken from the shared NetworkingUtils provider when the source is built; getService is cast
     * to OuService, so a provider serving another type fails with ClassCastException.
     */
    public final ApiClientProvider client = NetworkingUtils.coreServiceProvider;
    public final CoroutineDispatcher dispatcher;

    public OuChallengeRemoteDataSource() {
        this.dispatcher = Dispatchers.getIO();
    }

    /**
     * Static so the lambdas can reach the service; it is looked up on each call rather than
     * cached.
     */
    public static final OuService getOuService(OuChallengeRemoteDataSource dataSource) {
        return (OuService) dataSource.client.getService();
    }

    @Override
    public final Object getChallenge(ChallengeData challengeData, Continuation continuation) {
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> getOuService(this).getChallenge(
                challengeData.kycData.getInitiative(), challengeData.kycData.getQueries(), call), continuation);
    }

    @Override
    public final Object postChallenge(ChallengeData challengeData, Continuation continuation) {
        // Only challengeBody is sent; unlike the remedy source, there is no branch for a multiple
        // body.
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> getOuService(this).postChallenge(
                challengeData.kycData.getInitiative(), challengeData.kycData.getQueries(), challengeData.challengeBody, call), continuation);
    }

    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        // The challenge body must be non-null when the lambda runs, because its id is read there.
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> getOuService(this).postValidation(
                validation.getIdentifier(), validation.getChallengeBody().getId(), validation.getChallengeBody(), call), continuation);
    }
}
