package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Writes CommandBuilder.unlockCommand off the main thread, waiting AppSettings.delayMs first when delays
 * are enabled.
 */
class DelayedSendThread2 extends Thread {
    final SettingHandler2 handler;
    DelayedSendThread2(SettingHandler2 settingHandler) {
        super();
        this.handler = settingHandler;
    }

    @Override
    public void run() {
        if (handler.activity.deviceWriter!= null) {
            // Setting delaying makes later threads skip the wait until ResetFlagThread2 clears it.
            // Those threads still write at once.
            if (AppSettings.delayEnabled && !AppSettings.delaying) {
                AppSettings.delaying = true;
                try {
                    sleep(AppSettings.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.activity.deviceWriter.onDataSent(CommandBuilder.unlockCommand);
        }
    }
}
