/*
 * Feeds accelerometer events through Robolectric's shadow SensorManager to a started
 * ShakeDetector, whose main-looper handler records each message's what. shake sends one event,
 * then idles the main looper so any message is delivered before the next event. Two messages are
 * expected: none at 9.8 at rest, one at 15 on x, none for the repeat inside the pause, and one at
 * 20 after lastShakeTime is moved back.
 */
package com.brasabex.hgcang.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.activity.HaiApplication;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** A shake above 11 m/s² on any axis messages the handler once, then nothing more for 5 s. */
public class ShakeDetectorTest extends AppTestBase {

    @Test
    public void shakeAboveThresholdMessagesTheHandlerOnceIn5Seconds() {
        SensorManager sensors = (SensorManager) HaiApplication.sApplication.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        List<Integer> got = new ArrayList<>();
        ShakeDetector detector = new ShakeDetector(new Handler(Looper.getMainLooper(), msg -> got.add(msg.what)));
        detector.start();

        shake(sensors, accelerometer, 0f, 9.8f, 0f);   // a phone held still
        shake(sensors, accelerometer, 15f, 9.8f, 0f);
        shake(sensors, accelerometer, 0f, 9.8f, -15f); // the same gesture, under 5 s later
        // Shifting the field instead of waiting keeps the test instant, and 5001 puts the last
        // shake just past the 5 s pause.
        detector.lastShakeTime -= 5001;  // the last shake, 5 s earlier
        shake(sensors, accelerometer, 0f, 20f, 0f);

        assertEquals(List.of(ShakeDetector.SHAKE_MESSAGE, ShakeDetector.SHAKE_MESSAGE), got);
        detector.stop();
    }

    private static void shake(SensorManager sensors, Sensor accelerometer, float x, float y, float z) {
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
