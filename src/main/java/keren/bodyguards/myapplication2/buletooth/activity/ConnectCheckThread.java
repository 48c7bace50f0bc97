/*
 * Waits one second, then checks whether the shared BLE client reports STATE_CONNECTED. If it does,
 * it sets both the global and the activity connected flags, posts message 12121 to the activity's
 * handler and sends the "connect" command. It also stores the activity's current latitude and
 * longitude as strings in PreferenceManager. When the client is null or not connected, nothing
 * happens.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class ConnectCheckThread extends Thread {
    final QuitActivity activity;
    ConnectCheckThread(QuitActivity activity){
        this.activity=activity;
    }
    public void run() {
        SystemClock.sleep(1000);
        if (MyApp.getBleClient() != null
                && MyApp.getBleClient().getState()
                == BluetoothProfile.STATE_CONNECTED) {
            AppSettings.connected = true;
            activity.connected = true;
            Log.e("QuitActivity", "蓝牙状态连接");
            activity.handler.obtainMessage(12121).
                    sendToTarget();
            activity.sendCommand("connect".getBytes());
            PreferenceManager.getInstance().putString("latitude",String.valueOf(activity.latitude));
            PreferenceManager.getInstance().putString("longitude",String.valueOf(activity.longitude));
        }
    }
}
