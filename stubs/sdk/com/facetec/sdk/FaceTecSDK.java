// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
// No scanner runs here, and the SDK's key check cannot be made: initialization always completes
// unsuccessfully and the status stays NEVER_INITIALIZED, so the project's own not-ready paths run.
package com.facetec.sdk;

import android.content.Context;

import java.util.Map;

public final class FaceTecSDK {

    private FaceTecSDK() {
    }

    /** Receives whether initialization succeeded. */
    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier,
                                                  String encryptionKey, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String encryptionKey,
                                                   InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static FaceTecSDKStatus getStatus(Context context) {
        return FaceTecSDKStatus.NEVER_INITIALIZED;
    }

    public static void setCustomization(FaceTecCustomization customization) {
    }

    public static void setLowLightCustomization(FaceTecCustomization customization) {
    }

    public static void setDynamicDimmingCustomization(FaceTecCustomization customization) {
    }

    public static void setDynamicStrings(Map<Integer, String> strings) {
    }

    /** The user agent the project sends with a session's requests. */
    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "facetec|sdk|android|" + sessionId;
    }
}
