/*
 * Collects rounded lux readings from the default light sensor and, on the main dispatcher, reports
 * their average to the callback's ScannerListener target about every JOB_TIME milliseconds. start
 * registers this object as the sensor listener and replaces the reporting coroutine.
 * onSensorChanged fills the shared readings list, and the coroutine drains it on each pass.
 */
package com.quanerex.android.scanner.base.internal.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.quanerex.android.scanner.base.ui.ScannerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Delay in milliseconds, both before the first report and between reports.
 */
private const val JOB_TIME = 1100L

/**
 * Class that reads values from the light sensor of the device.
 */
internal class LightSensor(val sensorManager: SensorManager):
    SensorEventListener, CoroutineScope {

    private var lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
    var job: Job? = null
    val readings = ArrayList<Int>()
    var callback: SwitchingCallback? = null

    /**
     * Starts listening changes in the device light sensor.
     * @param callback callback which will listen when the lux changes.
     */
    fun start(callback: SwitchingCallback?) {
        this.callback = callback
        // Sensor events from here on append to readings through onSensorChanged.
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_UI)
        // Cancelling the old coroutine first keeps repeated start calls from running two reporting
        // loops on the same list.
        job?.cancel()
        job = createJob()
    }

    // Periodically reports the average of the collected readings and resets them.
    private fun createJob() = launch {
        delay(JOB_TIME)
        while(true) {
            // An empty list gives null, so nothing is reported and the list is left as it is.
            var average: Int? = if(readings.isEmpty()) null else {
                // toInt truncates, so the readings [3, 4] average 3.5 and report 3.
                readings.average().toInt()
            }
            average?.let {
                (callback?.target as ScannerListener?)?.run {
                    onProgress(it)
                }
                val first = readings.first()
                readings.clear()
                // A zero first reading is kept after clearing: [0, 5, 10] reports 5 and leaves
                // [0], so a zero carries into the next average.
                if(first == 0) {
                    readings.add(first)
                }
            }

            delay(JOB_TIME)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onSensorChanged(event: SensorEvent) {
        if(event.values.isNotEmpty()) {
            // Only the first value is used, rounded, so 12.6 becomes 13.
            readings.add(event.values[0].roundToInt())
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

}
