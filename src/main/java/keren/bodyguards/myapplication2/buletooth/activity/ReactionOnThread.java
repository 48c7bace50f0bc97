/*
 * Thread started when the reaction switch turns on that writes a limit command built from the
 * distance seek bar's progress. If sending is enabled and the shared flag is free, it claims the
 * flag and sleeps the send delay first. After writing it sleeps the reset delay and clears the
 * flag.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends current reaction level command (used when reaction switch turns on)
 */
class ReactionOnThread extends Thread {
    final SwitchChangeListener listener;

    ReactionOnThread(SwitchChangeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.deviceWriter != null) {
            if (AppSettings.enabled && !AppSettings.sending) {
                AppSettings.sending = true;
                SystemClock.sleep(AppSettings.sendDelay);
            }
            // Progress is read at write time, after any delay. The switch handler restores the bar
            // to the saved value before starting this thread, so that level is what gets sent.
            listener.activity.deviceWriter.onDataSent(CommandBuilder.buildLimitCommand(listener.activity.distanceSeekBar.getProgress()));
            SystemClock.sleep(AppSettings.resetDelay);
            AppSettings.sending = false;
        }
    }
}
