/*
 * Timer task that vibrates for 200 ms, clears SettingActivity.shakeEnabled, posts message 12 to
 * the activity's handler, waits sendInterval minus 20 ms and then posts message 10.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import java.util.TimerTask;

class VibrateTimerTask extends TimerTask {

    final SettingActivity activity;

    VibrateTimerTask(SettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        activity.vibrator.vibrate(200);
        SettingActivity.shakeEnabled = false;
        activity.handler.sendEmptyMessage(12);
        SystemClock.sleep((long) (SettingActivity.sendInterval - 20));
        activity.handler.sendEmptyMessage(10);
    }
}
