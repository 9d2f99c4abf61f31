/*
 * Fetches the landing response by forwarding the KYC data unchanged to the wrapped
 * KycLandingDataSource and returning its result as is.
 */
package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.KycLandingDataSource;
import com.quanerex.android.remedy.models.KycData;

import kotlin.coroutines.Continuation;

public final class KycLandingRepository implements KycLandingDataSource {
    public static volatile KycLandingRepository instance;
    public static final com.facebook.cache.common.d lock = new com.facebook.cache.common.d();
    /**
     * Set once in the constructor; each call goes straight to it.
     */
    public final KycLandingDataSource source;

    public KycLandingRepository(KycLandingDataSource kycLandingDataSource) {
        this.source = kycLandingDataSource;
    }

    @Override
    public final Object getLandingResponse(KycData kycData, Continuation continuation) {
        return this.source.getLandingResponse(kycData, continuation);
    }
}
