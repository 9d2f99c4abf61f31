/*
 * Declares two Retrofit calls under the onboarding-unificado/places path. searchPlaces sends input
 * and sessiontoken as GET query parameters and yields a PredictionsList. postPlaceDetail posts a
 * PlaceDetail body and yields the raw JsonObject, each wrapped in an RxJava Observable.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store.data;

import com.google.gson.JsonObject;
import com.quanerex.android.authentication.annotation.AuthenticationMarker;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlacesApi {
    @AuthenticationMarker
    @GET("onboarding-unificado/places/autocomplete")
    Observable<PredictionsList> searchPlaces(@Query("input") String input, @Query("sessiontoken") String sessionToken);

    @AuthenticationMarker
    @POST("onboarding-unificado/places/detail")
    Observable<JsonObject> postPlaceDetail(@Body PlaceDetail placeDetail);
}
