/*
 * Judges ambient light for object detection by comparing the rolling average from a
 * LightSensorListener with the configured brightness and darkness thresholds. The listener exists
 * only when the configuration is enabled; otherwise every method does nothing and both checks
 * report true. Callers register with startListening before readings can build up, and unregister
 * with stopListening. Each check records the average it saw for the matching getter, and when the
 * check fails it sends a validation event through the tracker.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.lightsensor

import android.content.Context
import android.hardware.SensorManager
import com.google.firebase.ml.modeldownloader.internal.n
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.LightSensorConfigurationModel
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker

@Model
class LightSensorAnalyzer(
    context: Context,
    private val lightSensorConfiguration: LightSensorConfigurationModel,
    private val tracker: ObjectDetectionTracker
) {
    /**
     * Null when the configuration is disabled, so every later call skips its sensor work.
     */
    private var lightSensor: LightSensorListener? = null
    /**
     * Stays 0 until a brightness check runs while at least one reading is in the window.
     */
    private var lastLightBrightnessValue = 0
    private var lastLightDarknessValue = 0

    init {
        if (lightSensorConfiguration.isEnabled()) {
            lightSensor = LightSensorListener(context, lightSensorConfiguration)
        }
    }

    fun isBrightnessOk(): Boolean {
        // Starts as true, so a missing sensor or an empty reading window never blocks the check.
        var isOk = true
        lightSensor?.getAverageValue()?.let {
            // The threshold is inclusive: with a threshold of 500, an average of 500 passes and
            // 501 fails.
            isOk = it <= lightSensorConfiguration.getBrightnessThreshold()
            lastLightBrightnessValue = it
            if (!isOk) {
                val value = it.toString()
                // Only tracked when it differs from the last validation that failed
                if ("brightness" != n.g) {
                    // Written before the event is sent, so a run of consecutive brightness
                    // failures produces one event until another value is stored in n.g, for
                    // example by a failing darkness check.
                    n.g = "brightness"
                    val data = hashMapOf<String, Any?>("validation" to "brightness", "value" to value)
                    tracker.trackEvent(tracker.validation, data)
                }
            }
        }
        return isOk
    }

    fun getLastLightBrightnessValue(): Int {
        return lastLightBrightnessValue
    }

    fun isDarknessOk(): Boolean {
        var isOk = true
        lightSensor?.getAverageValue()?.let {
            // This is an inclusive lower bound: with a threshold of 20, an average of 20 passes
            // and 19 fails.
            isOk = it >= lightSensorConfiguration.getDarknessThreshold()
            lastLightDarknessValue = it
            if (!isOk) {
                val value = it.toString()
                // Only tracked when it differs from the last validation that failed
                if ("darkness" != n.g) {
                    n.g = "darkness"
                    val data = hashMapOf<String, Any?>("validation" to "darkness", "value" to value)
                    tracker.trackEvent(tracker.validation, data)
                }
            }
        }
        return isOk
    }

    fun getLastLightDarknessValue(): Int {
        return lastLightDarknessValue
    }

    fun stopListening() {
        // Both calls use the listener's own manager and sensor, so unregistering undoes exactly
        // the registration made by startListening.
        lightSensor?.apply {
            sensorManager?.unregisterListener(lightSensor, sensor)
        }
    }

    fun startListening() {
        lightSensor?.apply {
            sensorManager?.registerListener(
                lightSensor,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }
}
