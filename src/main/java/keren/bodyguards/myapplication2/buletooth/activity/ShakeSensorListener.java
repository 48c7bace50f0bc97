/*
 * Sensor listener that treats a reading whose magnitude exceeds 20 as a shake. On a shake, while
 * shake detection is enabled, it cancels the activity's timer and resets speedValue to 0. It then
 * schedules a VibrateTimerTask on a new timer that starts after 10 ms and repeats every
 * sendInterval.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

/**
 * Sensor listener for shake detection (starts the timer task)
 */
class ShakeSensorListener implements SensorEventListener {
    final SettingActivity activity;

    ShakeSensorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude is the Euclidean length of the three axes; for example, readings of 12, 12 and
        // 10 give about 19.7 and do not trigger.
        if (((float) Math.sqrt((z * z) + (x * x) + (y * y))) > 20.0f && SettingActivity.shakeEnabled) {
            // cancelTimer runs before the new Timer is stored in the timer field.
            activity.cancelTimer();
            activity.timer = new Timer();
            activity.speedValue = 0;
            activity.timer.schedule(new VibrateTimerTask(activity), 10L, SettingActivity.sendInterval);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
