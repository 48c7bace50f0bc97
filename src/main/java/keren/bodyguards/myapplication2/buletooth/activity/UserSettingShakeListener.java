package keren.bodyguards.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

/**
 * SensorEventListener that detects shaking.
 */
class UserSettingShakeListener implements SensorEventListener {

    final UserSettingActivity activity;

    UserSettingShakeListener(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // empty
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // acceleration magnitude above the threshold -> restart the vibrate timer
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Compares the length of the x, y, z vector to shakeThreshold. For example, 3, 4 and 12 give
        // 13.
        if ((float) Math.sqrt(z * z + x * x + y * y) > this.activity.shakeThreshold) {
            if (UserSettingActivity.shakeEnabled) {
                // Each qualifying shake replaces the timer and resets pendingCount. The new task
                // first runs 10 ms later, then every scanIntervalMs.
                this.activity.cancelTimer();
                this.activity.timer = new Timer();
                this.activity.pendingCount = 0;
                this.activity.timer.schedule(
                        new UserSettingVibrateTask(this.activity),
                        10L, UserSettingActivity.scanIntervalMs);
            }
        }
    }
}
