/*
 * Turns accelerometer readings into a smoothed shake measure stored in the behaviour's fields, and
 * reveals the hidden production menu items once it passes 15.
 */
package com.quanerex.android.remedy.core.activities

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

/**
 * Is visible menu after shaking device
 */

internal class DebugSensorListener(private val behaviour: DebugModeBehaviour) : SensorEventListener {

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        with(behaviour) {
            val x = sensorEvent.values[0]
            val y = sensorEvent.values[1]
            val z = sensorEvent.values[2]

            mAccelLast = mAccelCurrent
            mAccelCurrent = sqrt(x.times(x).plus(y.times(y)).plus(z.times(z)))
            val linearAcceleration = mAccelCurrent.minus(mAccelLast)
            // Keeps 90% of the old value and adds the change in magnitude: from 10, a jump from
            // 9.8 to 30 gives 9 + 20.2 = 29.2.
            mAccel = mAccel.times(0.9f).plus(linearAcceleration)

            if (mAccel > 15) {
                updateMenuVisibility()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {
        //Do nothing on this
    }
}
