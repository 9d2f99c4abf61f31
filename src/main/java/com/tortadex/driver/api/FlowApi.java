package com.tortadex.driver.api;

import com.tortadex.driver.model.FlowDTO;
import com.tortadex.driver.model.FlowSyncDTO;
import com.tortadex.driver.model.notifcation.NearNotification;
import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The get, update and create calls all share the path flex/driver/mobile and differ only in HTTP
 * method. syncFlowByLanguage and syncFlow use the same AsyncCall identifier 1, so anything keyed on the
 * identifier cannot tell their results apart. startFlow uses 2 and sendNearNotification uses 3.
 * The routesVersions argument is sent as the accept-language header, and routesVersion is sent as
 * Zone-Id, whatever their names suggest.
 */
public interface FlowApi {

    /**
     * Will retrieve the current {@link FlowDTO} for the current user.
     *
     * @param routesVersions value of the accept-language header.
     * @param deviceType     the request scope.
     * @return a pending request for the current user flow.
     */
    @AsyncCall(identifier = 1)
    @GET("flex/driver/mobile")
    PendingRequest<FlowDTO> syncFlowByLanguage(
        @Header("accept-language") String routesVersions,
        @Query("scope") String deviceType);

    /**
     * Will update the current {@link FlowDTO} for the current user.
     *
     * @param flowSync      {@link FlowSyncDTO} dto with the new data.
     * @param routesVersion value of the Zone-Id header.
     * @param deviceType    the request scope.
     * @return a pending request for the current user flow.
     */
    @AsyncCall(identifier = 1)
    @PUT("flex/driver/mobile")
    PendingRequest<FlowDTO> syncFlow(
        @Body FlowSyncDTO flowSync,
        @Header("Zone-Id") String routesVersion,
        @Query("scope") String deviceType);

    /**
     * Will create the current {@link FlowDTO} on the first time, for the current user.
     *
     * @param flowSync      {@link FlowSyncDTO} dto with the new data.
     * @param routesVersion value of the Zone-Id header.
     * @param deviceType    the request scope.
     * @return a pending request for the current user flow.
     */
    @AsyncCall(identifier = 2)
    @POST("flex/driver/mobile")
    PendingRequest<FlowDTO> startFlow(
        @Body FlowSyncDTO flowSync,
        @Header("Zone-Id") String routesVersion,
        @Query("scope") String deviceType);

    /**
     * Send near notification to the backend.
     *
     * @param nearNotification the near notification that occurred.
     * @param deviceType       the request scope.
     * @return a pending request for the sent notification.
     */
    @AsyncCall(identifier = 3)
    @POST("flex/driver/mobile/near")
    PendingRequest<Object> sendNearNotification(@Body NearNotification nearNotification,
        @Query("scope") String deviceType);
}
