/*
 * Retrofit interface for the registration flow endpoints: one POST creates a flow, and three PUTs
 * sync, update or save it. Every call sends the uid and Jws-Token headers and returns a
 * PendingRequest of RegistrationFlow. Each call has its own RequestCall identifier, from 311990 to
 * 311993, and GetStepsCommand's handlers use 311990, the identifier of createFlow.
 */
package com.quanerex.android.registration.core.networking;

import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.networking.dtos.FlowParamsDTO;
import com.quanerex.android.registration.core.networking.dtos.SyncDTO;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RegistrationApi {

    /**
     * syncPath is marked encoded, so Retrofit inserts its characters, including slashes, without
     * escaping them. The query map adds extra parameters, and syncDTO is the body.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.RequestCall(identifier = 311993)
    @PUT("{syncPath}")
    PendingRequest<RegistrationFlow> syncFlow(
        @Path(value = "syncPath", encoded = true) String path, @Header("uid") String uid,
        @Header("Jws-Token") String jws_token, @QueryMap Map<String,String> map,
        @Body SyncDTO syncDTO);

    /**
     * Here the flow name is escaped as a single path segment, unlike syncPath, and flowParamsDTO
     * is serialized as the body.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.RequestCall(identifier = 311990)
    @POST("{registrationFlow}")
    PendingRequest<RegistrationFlow> createFlow(@Path("registrationFlow") String registrationFlow,
        @Header("uid") String uid, @Header("Jws-Token") String jws_token,
        @Body FlowParamsDTO flowParamsDTO);

    /**
     * update and save use subpaths of the same flow name, and both take a SyncDTO body.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.RequestCall(identifier = 311992)
    @PUT("{registrationFlow}/update")
    PendingRequest<RegistrationFlow> updateFlow(@Path("registrationFlow") String registrationFlow,
        @Header("uid") String uid, @Header("Jws-Token") String jws_token,
        @Body SyncDTO syncDTO);

    @com.quanerex.android.restclient.adapter.bus.annotation.RequestCall(identifier = 311991)
    @PUT("{registrationFlow}/save")
    PendingRequest<RegistrationFlow> saveFlow(@Path("registrationFlow") String registrationFlow,
        @Header("uid") String uid, @Header("Jws-Token") String jws_token,
        @Body SyncDTO syncDTO);
}
