/*
 * Thread that sends a limit command, built from the position given at construction, five times
 * through the shared app connection.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends the built limit command five times
 */
class SendRepeatedThread extends Thread {
    final BaseActivity activity;
    final int position;

    SendRepeatedThread(BaseActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            // The command is rebuilt on every pass from the same position, with a 50 ms pause
            // after each send.
            MyApp.getConnection().sendBytes(CommandBuilder.buildLimitCommand(position), true);
            SystemClock.sleep(50L);
        }
    }
}
