/*
 * Decides from accelerometer readings when a shake has happened. When any axis goes past the
 * threshold and at least 5 seconds have passed since the last accepted shake, it vibrates and
 * posts SHAKE_MESSAGE to the detector's handler.
 */
package com.brasabex.hgcang.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeSensorListener implements SensorEventListener {

    final ShakeDetector detector;

    ShakeSensorListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // The test is made on each axis separately, in the sensor's m/s² units. For example,
            // the values (2, 12, 3) pass because y exceeds 11.
            int threshold = 11;
            if (Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold) {
                long timeOffset = System.currentTimeMillis() - detector.lastShakeTime;
                // Shakes closer than 5000 ms to the last accepted one are ignored. For example, a
                // second shake 3 s after an accepted one sends nothing.
                if (timeOffset > 5000) {//超过5秒
                    detector.lastShakeTime = System.currentTimeMillis();
                    //震动提醒用户
                    ShakeDetector.vibrator.vibrate(200);

                    detector.lastShakeTime = System.currentTimeMillis();
                    Message msg = new Message();
                    msg.what = ShakeDetector.SHAKE_MESSAGE;
                    // The handler's own looper delivers the message, whichever thread this
                    // callback runs on.
                    detector.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Ignore
    }
}
