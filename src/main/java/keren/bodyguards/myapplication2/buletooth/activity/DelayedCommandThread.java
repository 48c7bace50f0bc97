/*
 * Writes the unlock command through the activity's deviceWriter on a separate thread, so the
 * one-time connection delay does not block the handler. HomePageHandler starts one on message 12.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends unlockCommand through deviceWriter off the handler's thread, after the one-time
 * connection delay.
 */
class DelayedCommandThread extends Thread {
    final HomePageHandler handler;

    DelayedCommandThread(HomePageHandler homePageHandler) {
        this.handler = homePageHandler;
    }

    @Override
    public void run() {
        if (this.handler.activity.deviceWriter != null) {
            // delayApplied is shared with the handler's message 30. Whichever path runs first
            // after connecting does the sleep, and the other sends at once. An interrupted sleep
            // still sends.
            if (AppSettings.connected && !AppSettings.delayApplied) {
                AppSettings.delayApplied = true;
                try {
                    Thread.sleep(AppSettings.delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.handler.activity.deviceWriter.onDataSent(CommandBuilder.unlockCommand);
        }
    }
}
