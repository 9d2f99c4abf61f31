package com.quanerex.android.remedies.frameprocessor.objectdetection

import android.graphics.RectF

/**
 * Wrapper for the detection result output by the TFLite model
 *
 * @param title the class/label/category
 * @param confidence confidence level in this detection between 0 and 1
 * @param boundingBox the box around the detection
 */
class Detection(val title: String, val confidence: Float, val boundingBox: RectF) {

    /**
     * A confidence of 0.873 prints as (87.3%), using the default locale's decimal separator. The
     * trim drops only the trailing space.
     */
    override fun toString(): String {
        return ("$title ${String.format("(%.1f%%) ", confidence * 100.0f)}" +
            "$boundingBox ").trim { it <= ' ' }
    }
}
