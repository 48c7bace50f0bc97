package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class ResetFlagThread2 extends Thread {
    final SettingHandler2 handler;
    ResetFlagThread2(SettingHandler2 settingHandler) {
        super();
        this.handler = settingHandler;
    }

    @Override
    public void run() {
        // Clears the flag resetDelayMs after seeing it set. The next DelayedSendThread2 can then
        // wait again.
        if(AppSettings.delaying) {
            SystemClock.sleep(AppSettings.resetDelayMs);
            AppSettings.delaying = false;
        }
    }
}
