/*
 * Background thread that sends a limit command built from the given seek bar's progress as it is
 * when the thread runs, not when the drag ended.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends a command based on current seekbar position; the shared sending flag
 * spaces out consecutive writes.
 */
class UserSettingSeekBarSendThread extends Thread {

    final UserSettingSeekBarListener outer;
    final SeekBar bar;

    UserSettingSeekBarSendThread(UserSettingSeekBarListener listener, SeekBar seekBar) {
        outer = listener;
        bar = seekBar;
    }

    @Override
    public void run() {
        // Only when the link is connected and the flag is clear does this thread claim it and wait
        // sendDelay; otherwise it writes immediately.
        if (AppSettings.connected && !AppSettings.sending) {
            AppSettings.sending = true;
            SystemClock.sleep(AppSettings.sendDelay);
        }
        if (this.outer.activity.deviceWriter != null) {
            this.outer.activity.deviceWriter.onDataSent(
                    CommandBuilder.buildLimitCommand(bar.getProgress()));
        }
        // The sendGap sleep and flag release happen even when deviceWriter is null.
        SystemClock.sleep(AppSettings.sendGap);
        AppSettings.sending = false;
    }
}
