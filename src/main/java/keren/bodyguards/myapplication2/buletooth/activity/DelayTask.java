package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Runs 5 s after the last received frame and drops the link, which the device stopped answering.
 */
class DelayTask extends TimerTask {
    final HomePageActivity activity;

    DelayTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MyApp.getConnection() == null || !MyApp.getBluetoothAdapter().isEnabled())
            return;
        Log.e("HomePageActivity", "超过五秒断线");
        MyApp.getConnection().disconnect();
    }
}
