package com.quanerex.android.devices_sdk.devices.restclient;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DevicesRepository {
    String DEVICE_URI = "v1/devices/mobile_device_profiles";

    /**
     * Sends the device profile.
     *
     * @param deviceSession device profile to send
     * @param authType      value of the section parameter
     * @return the pending call
     */
    @AuthenticationMarker
    @POST(DEVICE_URI)
    Call<DevicesResponseDTO> postTrack(@Body MobileDeviceProfileSession deviceSession, @Query("section") String authType);
}
