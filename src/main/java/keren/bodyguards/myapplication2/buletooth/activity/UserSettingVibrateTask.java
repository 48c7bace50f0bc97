/*
 * Runs one vibrate cycle on the timer thread: it vibrates for 200 ms, blocks input, requests the
 * delayed write, then after a pause asks uiHandler to re-enable input.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import java.util.TimerTask;

// 设置页面震动间隔控制线程
class UserSettingVibrateTask extends TimerTask {
    final UserSettingActivity activity;
    UserSettingVibrateTask(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void run() {
        activity.vibrator.vibrate(200L);
        UserSettingActivity.shakeEnabled = false;	// 禁止操作
        activity.uiHandler.sendEmptyMessage(12);
        // For a 500 ms scanIntervalMs the pause is 480 ms.
        SystemClock.sleep(UserSettingActivity.scanIntervalMs - 20);
        activity.uiHandler.sendEmptyMessage(10);
    }
}
