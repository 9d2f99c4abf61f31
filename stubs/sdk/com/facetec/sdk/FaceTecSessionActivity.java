// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class FaceTecSessionActivity {

    private FaceTecSessionActivity() {
    }

    /**
     * Ends the session at once: without initialization it has no scan; otherwise its scan and
     * audit trail are made from the session id it was given.
     */
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionId) {
        if (FaceTecSDK.getStatus(context) != FaceTecSDKStatus.INITIALIZED || sessionId == null) {
            processor.processSessionWhileFaceTecSDKWaits(
                    new FaceTecSessionResult(FaceTecSessionStatus.NOT_INITIALIZED, null, new String[0]),
                    new FaceTecFaceScanResultCallback());
            return;
        }
        final String scan = Base64.encodeToString(("scan:" + sessionId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        final String audit = Base64.encodeToString(("audit:" + sessionId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        processor.processSessionWhileFaceTecSDKWaits(
                new FaceTecSessionResult(FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, scan, new String[]{audit}),
                new FaceTecFaceScanResultCallback());
    }
}
