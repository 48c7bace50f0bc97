package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Writes CommandBuilder.unlockCommand off the main thread, waiting AppSettings.delayMs first when delays
 * are enabled.
 */
class UserSettingDelayedSendThread extends Thread {
    final UserSettingHandler handler;
    UserSettingDelayedSendThread(UserSettingHandler settingHandler) {
        super();
        this.handler = settingHandler;
    }

    @Override
    public void run() {
        if (handler.activity.deviceWriter!= null) {
            // delaying has later threads skip the wait until UserSettingResetFlagThread clears it.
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
