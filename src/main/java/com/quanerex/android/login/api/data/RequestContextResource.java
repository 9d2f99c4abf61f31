/*
 * Client metadata attached to requests: client type and version, device profile and client state
 * data, free-form extras, an attestation token and a reCAPTCHA session.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * This resource is used to carry client metadata on requests.
 */
@Model
public class RequestContextResource implements Serializable {

    public String clientType;

    public String loginVersion;

    public DeviceProfileSession deviceProfileSession;

    public ClientState clientState;

    public JsonObject extras;

    /**
     * Set by LoginTransactionManager, from SafetyNet on creation and from the attestation callback
     * for each response of a challenge step.
     */
    public Attestation attestation;

    public GoogleRecaptchaSession googleRecaptchaSession;

    @Model
    public static class DeviceProfileSession {

        public JsonObject data;
    }

    @Model
    public static class ClientState {
        public String ftid;
        public String totpInAppDeviceGroupId;
    }

    @Model
    public static class Attestation {

        /**
         * Public Constructor
         */
        public Attestation(final String token) {
            this.token = token;
        }

        public String token;
    }

    @Model
    public static class GoogleRecaptchaSession {
        public String recaptchaV3;

        public String action;

    }

}
