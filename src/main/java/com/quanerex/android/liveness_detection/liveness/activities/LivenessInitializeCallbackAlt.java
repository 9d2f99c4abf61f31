/*
 * Does the same forwarding as LivenessInitializeCallback: when SDK initialization completes, it
 * passes the activity and the boolean result to AbstractLivenessActivity.reportFaceTecStatus.
 */
package com.quanerex.android.liveness_detection.liveness.activities;

import com.facetec.sdk.FaceTecSDK;

public final class LivenessInitializeCallbackAlt extends FaceTecSDK.InitializeCallback {
    public final AbstractLivenessActivity activity;

    public LivenessInitializeCallbackAlt(AbstractLivenessActivity activity) {
        this.activity = activity;
    }

    @Override // com.facetec.sdk.FaceTecSDK.InitializeCallback
    public void onCompletion(boolean z) {
        AbstractLivenessActivity.reportFaceTecStatus(this.activity, z);
    }
}
