package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Runs after reaction is toggled OFF.
 */
class UserSettingReactionOffThread extends Thread {

    final SwitchCheckedListener outer;

    UserSettingReactionOffThread(SwitchCheckedListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        // Without a writer, nothing is sent and the flag stays as it was.
        if (this.outer.activity.deviceWriter != null) {
            if (AppSettings.connected && !AppSettings.sending) {
                AppSettings.sending = true;
                SystemClock.sleep(AppSettings.sendDelay);
            }
            // Sends senseOffCommand instead of a limit command, matching the bar that the switch reset to
            // 0.
            this.outer.activity.deviceWriter.onDataSent(CommandBuilder.senseOffCommand);
            SystemClock.sleep(AppSettings.sendGap);
            AppSettings.sending = false;
        }
    }
}
