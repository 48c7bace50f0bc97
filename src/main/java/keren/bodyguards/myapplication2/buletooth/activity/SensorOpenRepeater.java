/*
 * Writes the limit command built from the given int to the shared connection five times. Each
 * write passes the flag true and is followed by a 50 ms pause, and the command is rebuilt on every
 * pass of the loop.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class SensorOpenRepeater extends Thread {
    final HomePageActivity activity;
    final int command;

    SensorOpenRepeater(HomePageActivity activity, int command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getConnection().write(CommandBuilder.buildLimitCommand(command), true);
            SystemClock.sleep(50);
            Log.e("HomePageActivity","感应开关1");
        }
    }
}
