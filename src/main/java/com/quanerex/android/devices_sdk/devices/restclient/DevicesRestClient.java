package com.quanerex.android.devices_sdk.devices.restclient;

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.restclient.RestClient;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DevicesRestClient implements Callback<DevicesResponseDTO> {

    public static final String TAG = "DevicesRestClient";
    public static final String BASE_URL = "https://api.example/";


    private final DevicesRepository devicesRepository;

    /**
     * Creates the client for the devices API.
     */
    public DevicesRestClient() {
        devicesRepository = RestClient.forBaseUrl(BASE_URL)
                .create(DevicesRepository.class);
    }

    public void doPost(MobileDeviceProfileSession session, String authenticationType) {
        if (session == null) {
            return;
        }

        Call<DevicesResponseDTO> call = devicesRepository.postTrack(session, authenticationType);
        call.enqueue(this);
    }

    /**
     * Reads the error body when the response is not successful.
     * @param call the completed call.
     * @param response the received response.
     */
    @Override
    public void onResponse(Call<DevicesResponseDTO> call, Response<DevicesResponseDTO> response) {
        try {
            if (!response.isSuccessful()) {
                ResponseBody errorBody = response.errorBody();
                String errorbodyString = errorBody.string();
                String.format("error trying to post track: %s", errorbodyString);
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Failures are ignored.
     * @param call the failed call.
     * @param t error throwable.
     */
    @Override
    public void onFailure(Call<DevicesResponseDTO> call, Throwable t) {
    }
}
