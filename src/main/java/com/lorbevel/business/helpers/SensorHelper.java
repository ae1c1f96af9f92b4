/*
 * Registers for both sensors and keeps the latest reading of each. Once both are present, it turns
 * them into a rotation matrix, then into angles, converted from radians before they reach the
 * listener. Readings only flow between start and stop. stop unregisters and clears both stored
 * readings, so a later start waits for fresh values from each sensor. One listener is served at a
 * time.
 */
package com.lorbevel.business.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device orientation from the accelerometer and the magnetic field sensor, in degrees: azimuth
 * (0 = north), pitch and roll.
 */
public class SensorHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private SensorHelperListener listener;
    /**
     * The latest readings, cloned because the platform may reuse an event's values array for later
     * events.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public interface SensorHelperListener {
        void onChanged(float azimuth, float pitch, float roll);
    }

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Starting again replaces the listener. A device without the sensors never calls it.
     */
    public void start(SensorHelperListener listener) {
        // Drops the previous registration and stale readings, so a second start never combines old
        // values with new ones.
        stop();
        this.listener = listener;
        if (sensorManager == null)
            return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A heading needs gravity and the magnetic field together, so one sensor alone is not
        // registered.
        if (accelerometer == null || magnetometer == null)
            return;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
        listener = null;
        gravity = null;
        geomagnetic = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            geomagnetic = event.values.clone();
        // Nothing is computed until each sensor has reported at least once since start.
        if (gravity == null || geomagnetic == null || listener == null)
            return;
        float[] rotation = new float[9];
        // getRotationMatrix returns false for unusable input, such as near free fall; that event
        // is dropped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic))
            return;
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The angles come in radians, and the azimuth lies in -π..π, so it reaches the listener as
        // -180..180. For example, 1.5708 rad gives 90, which is east.
        listener.onChanged((float) Math.toDegrees(orientation[0]), (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
