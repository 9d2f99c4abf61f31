/*
 * Adds no members; it only extends LivenessBaseView as a separate view type.
 */
package com.quanerex.android.liveness_detection.liveness.views;

public interface LivenessView extends LivenessBaseView {

}
