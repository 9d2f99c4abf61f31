// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
// A face scanner is a device: this stand-in initializes with the keys it is given (it checks none),
// keeps the customization, and its sessions hand the processor a result made from what they were
// given; the verdict stays with the server that receives the scan.
package com.facetec.sdk;

import android.content.Context;

import java.util.Map;

public final class FaceTecSDK {

    private static FaceTecSDKStatus status = FaceTecSDKStatus.NEVER_INITIALIZED;
    static FaceTecCustomization customization = new FaceTecCustomization();
    static Map<Integer, String> dynamicStrings;

    private FaceTecSDK() {
    }

    /** Receives whether initialization succeeded. */
    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier,
                                                  String encryptionKey, InitializeCallback callback) {
        initialize(deviceKeyIdentifier, encryptionKey, callback);
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String encryptionKey,
                                                   InitializeCallback callback) {
        initialize(deviceKeyIdentifier, encryptionKey, callback);
    }

    private static void initialize(String deviceKeyIdentifier, String encryptionKey, InitializeCallback callback) {
        final boolean given = deviceKeyIdentifier != null && !deviceKeyIdentifier.isEmpty()
                && encryptionKey != null && !encryptionKey.isEmpty();
        if (given) {
            status = FaceTecSDKStatus.INITIALIZED;
        }
        callback.onCompletion(given);
    }

    public static FaceTecSDKStatus getStatus(Context context) {
        return status;
    }

    public static void setCustomization(FaceTecCustomization customization) {
        FaceTecSDK.customization = customization;
    }

    public static void setLowLightCustomization(FaceTecCustomization customization) {
    }

    public static void setDynamicDimmingCustomization(FaceTecCustomization customization) {
    }

    public static void setDynamicStrings(Map<Integer, String> strings) {
        dynamicStrings = strings;
    }

    /** The user agent the project sends with a session's requests. */
    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "facetec|sdk|android|" + sessionId;
    }
}
