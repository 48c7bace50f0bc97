package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends the default command five times, 50 ms apart.
 */
class UserSettingSendDefaultThread extends Thread {

    final UserSettingActivity activity;

    UserSettingSendDefaultThread(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        int attempts = 0;
        // Repeats the same senseOffCommand write with no success check, blocking this background thread for
        // roughly 250 ms in total.
        while (attempts < 5) {
            MyApp.getBluetoothClient().write(CommandBuilder.senseOffCommand, true);
            SystemClock.sleep(50);
            ++attempts;
        }
    }
}
