package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages from UserSettingVibrateTask. Message 12 starts a delayed write, and message 10
 * re-enables input and stops the timer.
 */
class UserSettingHandler extends Handler {
    final UserSettingActivity activity;
    UserSettingHandler(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                UserSettingActivity.shakeEnabled = true;
                activity.cancelTimer();
                break;
            case 12:
                new UserSettingDelayedSendThread(this).start();
                break;
            default:
                break;
        }
        // Started for every message, including unknown ones. It only acts while
        // AppSettings.delaying is set.
        new UserSettingResetFlagThread(this).start();
    }
}
