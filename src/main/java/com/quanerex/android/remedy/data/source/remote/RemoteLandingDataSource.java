/*
 * Fetches the landing response through the KYC service of the shared remote service provider. The
 * call runs on this source's dispatcher via NetworkingUtils.makeServiceCall, and the service and
 * dispatcher are both fixed in the constructor.
 */
package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.KycClient;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.KycLandingDataSource;
import com.quanerex.android.remedy.data.source.remote.services.KycService;
import com.quanerex.android.remedy.models.KycData;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.p0;
import kotlinx.coroutines.scheduling.g;

public final class RemoteLandingDataSource implements KycLandingDataSource {
    public final g dispatcher;
    public final KycService service;

    public RemoteLandingDataSource() {
        KycClient remoteServiceProvider = NetworkingUtils.remoteServiceProvider;
        this.service = remoteServiceProvider.service;
        this.dispatcher = p0.c;
    }

    @Override
    public final Object getLandingResponse(KycData kycData, Continuation continuation) {
        // The block is built from this source, the KYC data and null, and makeServiceCall runs it
        // with the caller's continuation.
        return NetworkingUtils.makeServiceCall(this.dispatcher, new KycLandingRemoteDataSource$getLandingResponse$2(this, kycData, null), continuation);
    }
}
