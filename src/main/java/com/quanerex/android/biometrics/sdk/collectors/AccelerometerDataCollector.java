/*
 * Records accelerometer samples into a shared Track and notes on the Track's device data whether
 * an accelerometer exists. The constructor looks up the default accelerometer and builds a latch.
 * call registers this object as the sensor listener and then waits on that latch, while
 * onSensorChanged appends one row for each accelerometer event that has at least three values.
 * doCancel unregisters the listener and releases the same latch. call registers nothing unless the
 * constructor's lookups produced both a manager and a sensor.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quanerex.android.biometrics.sdk.concurrency.ThreadLatch;
import com.quanerex.android.biometrics.sdk.domain.AccelerometerData;
import com.quanerex.android.biometrics.sdk.domain.DeviceData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Cancelable;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;
import java.util.concurrent.Callable;

public class AccelerometerDataCollector implements Serializable, SensorEventListener, Callable<Track>, Cancelable {

    private static final long serialVersionUID = 1L;
    private Track track;
    private SensorManager sensorManager;
    private Sensor sensorAccelerometer;
    /**
     * Built only when the sensor lookup does not return null. Its count is 1 when a sensor was
     * found and stays 0 when the lookup threw.
     */
    private ThreadLatch lock;

    public AccelerometerDataCollector(Context context, Track track) {

        if (context == null || track == null) {

            return;
        }

        this.track = track;


        if (this.track.getAccelerometerData() == null) {

            this.track.setAccelerometerData(new AccelerometerData());
        }

        int latchCount = 0;

        try {

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            if (sensorAccelerometer != null) {

                if (track.getDeviceData() == null) {

                    track.setDeviceData(new DeviceData());
                }

                track.getDeviceData().setHasAccelerometer(true);

                latchCount = 1;
            } else {

                if (track.getDeviceData() == null) {

                    track.setDeviceData(new DeviceData());
                }

                track.getDeviceData().setHasAccelerometer(false);

                // without a sensor there is nothing to wait for
                return;
            }

        } catch (Exception e) {
            Log2.e("AccelerometerDataCollector");
            //just ignore it
        }

        lock = new ThreadLatch(latchCount);
    }

    @Override
    public void doCancel() {

        if (sensorManager != null) {

            sensorManager.unregisterListener(this);

            // Nulling the manager makes a second doCancel skip unregistering, and makes call
            // return null if it has not run yet.
            sensorManager = null;
        }

        if (lock != null) {

            lock.release();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (track == null || event == null) {

            return;
        }

        Sensor sensor = event.sensor;

        if (sensor == null) {

            return;
        }

        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {

            return;
        }

        // Each row needs x, y and z, so events with fewer than three values are dropped instead of
        // being read past their end.
        if (event.values.length < 3) {

            return;
        }

        Float[] eventDataArray = new Float[4];

        // Each row is [milliseconds since the track started, x, y, z]; with a start time of 1000
        // and a clock reading of 1250, the first entry is 250.0.
        eventDataArray[0] = (float) (System.currentTimeMillis() - track.getStartTime());
        eventDataArray[1] = event.values[0];
        eventDataArray[2] = event.values[1];
        eventDataArray[3] = event.values[2];

        track.getAccelerometerData().add(eventDataArray);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //not used
    }

    @Override
    public Track call() throws Exception {

        // Either field is null when the constructor got no context or track, found no
        // accelerometer, or failed a lookup, and also after doCancel. In those cases nothing is
        // registered and null is returned instead of the Track.
        if (sensorManager == null || sensorAccelerometer == null) {

            return null;
        }

        sensorManager.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        if (this.track.getAccelerometerData() == null) {

            AccelerometerData accelerometerData = new AccelerometerData();

            this.track.setAccelerometerData(accelerometerData);
        }

        if (lock != null) {

            // Events keep being appended while call waits here; doCancel is the method in this
            // class that releases this latch.
            lock.awaitLatch();
        }


        return track;
    }
}
