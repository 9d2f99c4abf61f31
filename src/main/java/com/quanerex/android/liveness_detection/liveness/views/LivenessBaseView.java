/*
 * Marker view contract for liveness screens; it adds nothing to ViewContract.
 */
package com.quanerex.android.liveness_detection.liveness.views;

import com.quanerex.android.uicomponents.mvp.ViewContract;

public interface LivenessBaseView extends ViewContract {
}
