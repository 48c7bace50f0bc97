/*
 * Writes CommandBuilder.senseSwitchCommand to the shared connection with the flag true. It pauses
 * 50 ms after each write, so the repeats span about 250 ms. The same command field is reused on
 * every pass.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

// Sends the fixed sensing command five times
class SensorOpenFixedRepeater extends Thread {
    final HomePageActivity activity;

    SensorOpenFixedRepeater(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getConnection().write(CommandBuilder.senseSwitchCommand, true);
            SystemClock.sleep(50);
            Log.e("HomePageActivity","感应开关2");
        }
    }
}
