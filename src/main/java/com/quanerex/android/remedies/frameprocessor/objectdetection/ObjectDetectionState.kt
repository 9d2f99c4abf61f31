/*
 * Carries the detection configuration and tracker together with mutable confidence bounds, a score
 * and an enabled flag; the floats start at 0.0f and enabled starts true.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection

import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionConfigurationModel
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker

internal class ObjectDetectionState(
    val configuration: ObjectDetectionConfigurationModel,
    val tracker: ObjectDetectionTracker
) {
    var minConfidence: Float = 0.0f
    var maxConfidence: Float = 0.0f
    var score: Float = 0.0f
    var enabled: Boolean = true
}
