/*
 * Background thread, started by the settings handler, that writes CommandBuilder's queued command
 * to the device writer. When sending is enabled and the shared flag is free, it claims the flag
 * and sleeps for the send delay first; otherwise it writes at once.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Delayed sender thread (waits before writing when no send is in progress)
 */
class DelayedSendThread extends Thread {
    final SettingHandler handler;

    DelayedSendThread(SettingHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.activity.deviceWriter != null) {
            // This thread never clears the flag; the handler that starts it also starts a
            // ResetFlagThread, which clears it after the reset delay.
            if (AppSettings.enabled && !AppSettings.sending) {
                AppSettings.sending = true;
                try {
                    Thread.sleep(AppSettings.sendDelay);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the command is still written.
                    e.printStackTrace();
                }
            }
            handler.activity.deviceWriter.onDataSent(CommandBuilder.queuedCommand);
        }
    }
}
