/*
 * Contract for fetching the landing response for given KYC data, as a suspending call.
 */
package com.quanerex.android.remedy.data.source;

import com.quanerex.android.remedy.models.KycData;

import kotlin.coroutines.Continuation;

public interface KycLandingDataSource {
    Object getLandingResponse(KycData kycData, Continuation continuation);
}
