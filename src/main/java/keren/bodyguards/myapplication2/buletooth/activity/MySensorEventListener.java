package keren.bodyguards.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Shake unlock. A shake harder than tempLimit vibrates and posts message 12, which sends the unlock
 * command; further shakes are ignored until message 10 re-enables them.
 */
class MySensorEventListener implements SensorEventListener {
    final HomePageActivity activity;

    MySensorEventListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (((float) Math.sqrt((x * x) + (y * y) + (z * z))) > activity.tempLimit && activity.sensorEnabled) {
            activity.sensorEnabled = false;
            activity.vibrator.vibrate(200);
            activity.uiHandler.sendEmptyMessage(12);
            activity.uiHandler.sendEmptyMessageDelayed(10, HomePageActivity.REFRESH_INTERVAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
