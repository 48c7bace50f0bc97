/*
 * Thread started on release of the distance seek bar that writes a limit command built from the
 * bar's progress. If sending is enabled and the shared flag is free, it claims the flag and sleeps
 * the send delay first. Afterwards it sleeps the reset delay and clears the flag, whether or not a
 * device writer existed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends delayed seekbar value to the connection (used for reaction level)
 */
class SeekBarSendThread extends Thread {
    final SeekBarChangeListener listener;
    final SeekBar bar;

    SeekBarSendThread(SeekBarChangeListener listener, SeekBar seekBar) {
        super();
        this.listener = listener;
        this.bar = seekBar;
    }

    @Override
    public void run() {
        if (AppSettings.enabled && !AppSettings.sending) {
            AppSettings.sending = true;
            SystemClock.sleep(AppSettings.sendDelay);
        }
        // The writer is checked after the delay, so a writer that was cleared meanwhile is
        // skipped.
        if (listener.activity.deviceWriter != null) {
            listener.activity.deviceWriter.onDataSent(CommandBuilder.buildLimitCommand(bar.getProgress()));
        }
        SystemClock.sleep(AppSettings.resetDelay);
        AppSettings.sending = false;
    }
}
