/*
 * Keeps a sliding window of integer light readings from the device's default light sensor and
 * reports their mean. Readings arrive through onSensorChanged once the listener is registered with
 * sensorManager, and the oldest sample is dropped whenever the window grows past the configured
 * maximum.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.lightsensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.LightSensorConfigurationModel

class LightSensorListener(
    context: Context,
    val configurationModel: LightSensorConfigurationModel
) : SensorEventListener {

    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var values: ArrayList<Int> = ArrayList()

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
    }

    /**
     * Integer division truncates: readings 10 and 11 give 21 / 2 = 10, and an empty window yields
     * null.
     */
    fun getAverageValue(): Int? =
        if (values.isEmpty()) null else {
            val sum = values.sum()
            sum / values.size
        }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.values != null && event.values.isNotEmpty()) {
            // Only the first event value is kept, truncated toward zero, so 12.9 becomes 12.
            values.add(event.values[0].toInt())
            // With a maximum of 3, the fourth reading evicts the first; with a maximum of 0, the
            // window is emptied again after every add.
            if (values.size > configurationModel.getMaxSamples()) {
                values.removeAt(0)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
