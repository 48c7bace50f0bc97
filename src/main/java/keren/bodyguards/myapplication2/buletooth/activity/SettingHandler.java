/*
 * Message handler for the settings activity. Message 10 re-enables shake detection and cancels the
 * activity's timer; message 12 starts a DelayedSendThread for the queued command.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for settings activity (re-enables shake detection and sends queued commands)
 */
class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                SettingActivity.shakeEnabled = true;
                activity.cancelTimer();
                break;
            case 12:
                new DelayedSendThread(this).start();
                break;
        }
        // Every message, including unknown codes, ends by starting a ResetFlagThread to release
        // the shared sending flag after the reset delay.
        new ResetFlagThread(this).start();
    }
}
