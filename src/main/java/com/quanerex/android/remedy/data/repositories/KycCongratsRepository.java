/*
 * Fetches the congratulations response by forwarding the KYC data unchanged to the wrapped
 * KycCongratsDataSource and returning its result as is.
 */
package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.KycCongratsDataSource;
import com.quanerex.android.remedy.models.KycData;

import kotlin.coroutines.Continuation;

public final class KycCongratsRepository implements KycCongratsDataSource {
    public static volatile KycCongratsRepository instance;
    public static final io.reactivex.internal.operators.observable.b lock = new io.reactivex.internal.operators.observable.b();
    /**
     * Set once in the constructor; each call goes straight to it.
     */
    public final KycCongratsDataSource source;

    public KycCongratsRepository(KycCongratsDataSource kycCongratsDataSource) {
        this.source = kycCongratsDataSource;
    }

    @Override
    public final Object getCongratsResponse(KycData kycData, Continuation continuation) {
        return this.source.getCongratsResponse(kycData, continuation);
    }
}
