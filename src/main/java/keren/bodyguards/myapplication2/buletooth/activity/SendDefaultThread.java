/*
 * Thread that writes CommandBuilder's reaction-off command five times through the shared app
 * connection, passing true to sendBytes each time.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Sends the reaction-off command five times
 */
class SendDefaultThread extends Thread {
    final BaseActivity activity;

    SendDefaultThread(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getConnection().sendBytes(CommandBuilder.reactionOffCommand, true);
            // The 50 ms pause also follows the last write, so the loop lasts about 250 ms.
            SystemClock.sleep(50L);
        }
    }
}
