/*
 * Background thread that writes the limit command built from targetCode to the Bluetooth client
 * five times, sleeping 50 ms after each write, so one run keeps the thread busy for about 250 ms.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class SendCodeThread extends Thread {

    final UserSettingActivity activity;
    final int targetCode;

    SendCodeThread(UserSettingActivity activityRef, int codeValue) {
        activity = activityRef;
        targetCode = codeValue;
    }

    @Override
    public void run() {
        int attempts = 0;
        while (attempts < 5) {
            MyApp.getBluetoothClient().write(
                    CommandBuilder.buildLimitCommand(this.targetCode), true);
            SystemClock.sleep(50);
            ++attempts;
        }
    }
}
