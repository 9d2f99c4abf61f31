package com.quanerex.android.login;

import android.app.Application;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.login.api.data.RequestContextResource;

/**
 * Builds the client metadata that each login request carries: the client type and the device
 * profile of this device. A given context keeps what it already holds (its attestation and
 * recaptcha session); a null one is replaced by a new context.
 */
public final class RequestContextBuilder {

    private RequestContextBuilder() {
    }

    public static RequestContextResource buildRequestContext(final Application application,
                                                             final RequestContextResource context) {
        final RequestContextResource requestContext = context == null ? new RequestContextResource() : context;
        requestContext.clientType = "mobile";
        final RequestContextResource.DeviceProfileSession deviceProfileSession =
            new RequestContextResource.DeviceProfileSession();
        try {
            // The JSON round trip turns the collected profile into the JsonObject the request sends.
            final String json = SerializationManager.getInstance().serialize(
                new MobileDeviceProfileSession(application.getApplicationContext()));
            deviceProfileSession.data = SerializationManager.getInstance().deserialize(json, JsonObject.class);
        } catch (final Exception e) {
            // The request still goes out, without profile data.
            deviceProfileSession.data = null;
        }
        requestContext.deviceProfileSession = deviceProfileSession;
        return requestContext;
    }
}
