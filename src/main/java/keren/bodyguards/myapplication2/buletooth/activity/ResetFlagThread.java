/*
 * Thread started after every settings-handler message that releases the shared sending flag: if it
 * is set, the thread waits the reset delay and then clears it.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Reset sending flag thread (clears busy flag after delay)
 */
class ResetFlagThread extends Thread {
    final SettingHandler handler;

    ResetFlagThread(SettingHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        // A flag that is already clear ends the thread at once, without sleeping.
        if (AppSettings.sending) {
            SystemClock.sleep(AppSettings.resetDelay);
            AppSettings.sending = false;
        }
    }
}
