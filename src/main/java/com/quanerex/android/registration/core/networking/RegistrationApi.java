package com.quanerex.android.registration.core.networking;

import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.networking.dtos.FlowParamsDTO;
import com.quanerex.android.registration.core.networking.dtos.SyncDTO;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import java.util.Map;

import retrofit2.http.o;
import retrofit2.http.p;
import retrofit2.http.s;
import retrofit2.http.u;

/**
 * Each method carries its own identifier, from 311990 to 311993. Handlers for a call must use the
 * same number.
 */
public interface RegistrationApi {

    /**
     * Unlike the others, this takes the whole path plus an extra map instead of a flow name.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.a(identifier = 311993)
    @p("{syncPath}")
    PendingRequest<RegistrationFlow> syncFlow(
        @s(value = "syncPath", encoded = true) String path, @retrofit2.http.i("uid") String uid,
        @retrofit2.http.i("Jws-Token") String jws_token, @u Map<String,String> map,
        @retrofit2.http.a SyncDTO syncDTO);

    @com.quanerex.android.restclient.adapter.bus.annotation.a(identifier = 311990)
    @o("{registrationFlow}")
    PendingRequest<RegistrationFlow> createFlow(@s("registrationFlow") String registrationFlow,
        @retrofit2.http.i("uid") String uid, @retrofit2.http.i("Jws-Token") String jws_token,
        @retrofit2.http.a FlowParamsDTO flowParamsDTO);

    /**
     * updateFlow and saveFlow differ only in path suffix and identifier, and both take a SyncDTO.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.a(identifier = 311992)
    @p("{registrationFlow}/update")
    PendingRequest<RegistrationFlow> updateFlow(@s("registrationFlow") String registrationFlow,
        @retrofit2.http.i("uid") String uid, @retrofit2.http.i("Jws-Token") String jws_token,
        @retrofit2.http.a SyncDTO syncDTO);

    @com.quanerex.android.restclient.adapter.bus.annotation.a(identifier = 311991)
    @p("{registrationFlow}/save")
    PendingRequest<RegistrationFlow> saveFlow(@s("registrationFlow") String registrationFlow,
        @retrofit2.http.i("uid") String uid, @retrofit2.http.i("Jws-Token") String jws_token,
        @retrofit2.http.a SyncDTO syncDTO);
}
