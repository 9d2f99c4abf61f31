/*
 * Retrofit declaration of one POST call that sends a raw string body to a path relative to the
 * client's base URL and returns a pending response typed as TrackResponseDTO.
 */
package com.quanerex.android.biometrics.sdk.interfaces;

import com.quanerex.android.biometrics.sdk.domain.TrackResponseDTO;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrackApi {

    @com.quanerex.android.restclient.adapter.bus.annotation.RequestIdentifier(identifier = 1)
    @POST("fpbm/shop/android")
    PendingRequest<TrackResponseDTO> sendTrack(@Body String requestBody);
}
