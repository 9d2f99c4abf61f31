/*
 * Sends challenge and validation requests through the KYC service of the shared remote service
 * provider, running each on this source's dispatcher via NetworkingUtils.makeServiceCall. For each
 * request a KycChallengeRemoteDataSource$... block is built from this source, the request data and
 * null, and makeServiceCall runs that block with the caller's continuation. The service and the
 * dispatcher are both set once in the constructor.
 */
package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.KycClient;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.ChallengeDataSource;
import com.quanerex.android.remedy.data.source.ValidationDataSource;
import com.quanerex.android.remedy.data.source.remote.services.KycService;
import com.quanerex.android.remedy.dtos.ChallengeData;
import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.p0;
import kotlinx.coroutines.scheduling.g;

public final class RemoteChallengeDataSource implements ChallengeDataSource, ValidationDataSource {
    /**
     * Set from p0.c in the constructor and shared by every request.
     */
    public final g dispatcher;
    public final KycService service;

    public RemoteChallengeDataSource() {
        KycClient remoteServiceProvider = NetworkingUtils.remoteServiceProvider;
        this.service = remoteServiceProvider.service;
        this.dispatcher = p0.c;
    }

    @Override
    public final Object getChallenge(ChallengeData challengeData, Continuation continuation) {
        // The block receives this source and the request when it is built; its third constructor
        // argument is null.
        return NetworkingUtils.makeServiceCall(this.dispatcher, new KycChallengeRemoteDataSource$getChallenge$2(this, challengeData, null), continuation);
    }

    @Override
    public final Object postChallenge(ChallengeData challengeData, Continuation continuation) {
        // A null challengeBody selects the $postChallenge$2 block and a non-null one selects
        // $postChallenge$3; both run on the same dispatcher.
        if (challengeData.challengeBody == null) {
            return NetworkingUtils.makeServiceCall(this.dispatcher, new KycChallengeRemoteDataSource$postChallenge$2(this, challengeData, null), continuation);
        }
        return NetworkingUtils.makeServiceCall(this.dispatcher, new KycChallengeRemoteDataSource$postChallenge$3(this, challengeData, null), continuation);
    }

    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        return NetworkingUtils.makeServiceCall(this.dispatcher, new KycChallengeRemoteDataSource$postValidation$2(this, validation, null), continuation);
    }
}
