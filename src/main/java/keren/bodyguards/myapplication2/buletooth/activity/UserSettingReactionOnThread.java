/*
 * Background thread started when the reaction switch turns on; it sends a limit command built from
 * the reaction bar's current progress through deviceWriter, spacing writes with the shared
 * AppSettings.sending flag.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Runs after reaction is toggled ON.
 */
class UserSettingReactionOnThread extends Thread {

    final SwitchCheckedListener outer;

    UserSettingReactionOnThread(SwitchCheckedListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        if (outer.activity.deviceWriter != null) {
            // Only a thread that finds the link connected and the flag clear claims it and waits
            // sendDelay; otherwise it writes at once. The flag is released after sendGap.
            if (AppSettings.connected && !AppSettings.sending) {
                AppSettings.sending = true;
                SystemClock.sleep(AppSettings.sendDelay);
            }
            outer.activity.deviceWriter.onDataSent(
                    CommandBuilder.buildLimitCommand(
                            outer.activity.reactionSeekBar.getProgress()));
            SystemClock.sleep(AppSettings.sendGap);
            AppSettings.sending = false;
        }
    }
}
