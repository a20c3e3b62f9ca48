/*
 * Listens to the accelerometer through a ShakeSensorListener and sends SHAKE_MESSAGE to the
 * caller's handler on each detected shake. start registers the listener and stop removes it. The
 * listener reads and writes lastShakeTime and uses the static vibrator, so those fields are shared
 * between the two classes.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

import com.brasabex.hgcang.activity.HaiApplication;

import java.util.List;

public class ShakeDetector {
    Handler handler;
    /**
     * Time of the last accepted shake in milliseconds. The starting value 0 lets the first shake
     * through.
     */
    long lastShakeTime = 0;
    private SensorManager sensorManager;
    //震动
    static Vibrator vibrator;

    public static final int SHAKE_MESSAGE = 10;


    /**
     * The handler receives SHAKE_MESSAGE each time a shake is detected. HaiApplication.sApplication
     * must already be set, or construction throws.
     */
    public ShakeDetector(Handler handler) {
        this.handler = handler;
        sensorManager = (SensorManager) HaiApplication.sApplication.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) HaiApplication.sApplication.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * One listener instance is used for registering and unregistering, so stop removes exactly
     * what start added.
     */
    private SensorEventListener sensorListener = new ShakeSensorListener(this);

    public void start() {
        if (sensorManager != null) {
            // The normal sensor delay is used, which sets how often onSensorChanged runs.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * 如果设备不支持传感器就不要做后续操作了
     *
     * @return 是否有加速度传感器
     */
    public boolean hasSensor() {
        // This returns true only when at least one accelerometer is listed.
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        return deviceSensors != null && deviceSensors.size() != 0;
    }

    public void release() {

    }
}
