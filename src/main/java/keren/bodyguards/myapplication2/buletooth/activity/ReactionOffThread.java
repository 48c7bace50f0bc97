/*
 * Thread started when the reaction switch turns off that writes CommandBuilder's reaction-off
 * command to the device writer. If sending is enabled and the shared flag is free, it claims the
 * flag and sleeps the send delay first. After writing it sleeps the reset delay and clears the
 * flag.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends the reaction-off command (used when reaction switch turns off)
 */
class ReactionOffThread extends Thread {
    final SwitchChangeListener listener;

    ReactionOffThread(SwitchChangeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no writer nothing is sent, and the flag is left as it was.
        if (listener.activity.deviceWriter != null) {
            if (AppSettings.enabled && !AppSettings.sending) {
                AppSettings.sending = true;
                SystemClock.sleep(AppSettings.sendDelay);
            }
            listener.activity.deviceWriter.onDataSent(CommandBuilder.reactionOffCommand);
            SystemClock.sleep(AppSettings.resetDelay);
            AppSettings.sending = false;
        }
    }
}
