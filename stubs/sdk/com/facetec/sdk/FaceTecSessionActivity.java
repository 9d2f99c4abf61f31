// Stand-in for the FaceTec SDK (com.facetec.sdk, a face-scan SDK no registry serves): the members the project calls.
package com.facetec.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The scanner's session screen. Launched for a result by the screen that starts the session, it
 * hands the processor the session's result (a scan and an audit trail made from the session id;
 * without initialization, no scan) and ends once the processor proceeds with the server's blob
 * (RESULT_OK) or cancels (RESULT_CANCELED), as the SDK's own session screen does.
 */
public final class FaceTecSessionActivity extends Activity {

    /** The request code the session screen is launched with. */
    public static final int REQUEST_CODE = 1400;

    private static FaceTecFaceScanProcessor pendingProcessor;
    private static String pendingSessionId;

    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionId) {
        pendingProcessor = processor;
        pendingSessionId = sessionId;
        final Intent intent = new Intent(context, FaceTecSessionActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FaceTecFaceScanProcessor processor = pendingProcessor;
        final String sessionId = pendingSessionId;
        pendingProcessor = null;
        if (processor == null) {
            finish();
            return;
        }
        final FaceTecFaceScanResultCallback callback = new FaceTecFaceScanResultCallback(this);
        if (FaceTecSDK.getStatus(this) != FaceTecSDKStatus.INITIALIZED || sessionId == null) {
            processor.processSessionWhileFaceTecSDKWaits(
                    new FaceTecSessionResult(FaceTecSessionStatus.NOT_INITIALIZED, null, new String[0]), callback);
            callback.cancel();
            return;
        }
        final String scan = Base64.encodeToString(("scan:" + sessionId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        final String audit = Base64.encodeToString(("audit:" + sessionId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        processor.processSessionWhileFaceTecSDKWaits(
                new FaceTecSessionResult(FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, scan, new String[]{audit}), callback);
    }
}
