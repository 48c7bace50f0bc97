package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class UserSettingResetFlagThread extends Thread {
    final UserSettingHandler handler;
    UserSettingResetFlagThread(UserSettingHandler settingHandler) {
        super();
        this.handler = settingHandler;
    }

    @Override
    public void run() {
        // Clears the flag resetDelayMs after seeing it set. Then UserSettingDelayedSendThread can
        // wait again.
        if(AppSettings.delaying) {
            SystemClock.sleep(AppSettings.resetDelayMs);
            AppSettings.delaying = false;
        }
    }
}
