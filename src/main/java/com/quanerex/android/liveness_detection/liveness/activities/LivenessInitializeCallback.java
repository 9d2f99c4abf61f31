/*
 * Forwards the SDK's initialization result, unchanged, to
 * AbstractLivenessActivity.reportFaceTecStatus together with the activity this callback was built
 * for.
 */
package com.quanerex.android.liveness_detection.liveness.activities;

import com.facetec.sdk.FaceTecSDK;

public final class LivenessInitializeCallback extends FaceTecSDK.InitializeCallback {
    public final AbstractLivenessActivity activity;

    public LivenessInitializeCallback(AbstractLivenessActivity activity) {
        this.activity = activity;
    }

    @Override // com.facetec.sdk.FaceTecSDK.InitializeCallback
    public void onCompletion(boolean z) {
        AbstractLivenessActivity.reportFaceTecStatus(this.activity, z);
    }
}
