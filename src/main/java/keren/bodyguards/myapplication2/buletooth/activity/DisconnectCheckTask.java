/*
 * Forces a disconnect of the app-wide connection, and does nothing when there is no connection or
 * the Bluetooth adapter is off.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class DisconnectCheckTask extends TimerTask {

    final BaseActivity activity;
    DisconnectCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MyApp.getConnection() == null || !MyApp.getBluetoothAdapter().isEnabled())
            return;
        Log.e("QuitActivity", "超过五秒断线");
        MyApp.getConnection().disconnect();
    }
}
