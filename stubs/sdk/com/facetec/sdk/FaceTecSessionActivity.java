// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSessionActivity {

    private FaceTecSessionActivity() {
    }

    /** The SDK is never initialized here, so a session ends at once without a scan. */
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionId) {
        processor.processSessionWhileFaceTecSDKWaits(new FaceTecSessionResult(FaceTecSessionStatus.NOT_INITIALIZED),
                new FaceTecFaceScanResultCallback());
    }
}
