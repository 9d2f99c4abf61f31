/*
 * Contract for fetching the congratulations response for given KYC data, as a suspending call.
 */
package com.quanerex.android.remedy.data.source;

import com.quanerex.android.remedy.models.KycData;

import kotlin.coroutines.Continuation;

public interface KycCongratsDataSource {
    Object getCongratsResponse(KycData kycData, Continuation continuation);
}
