/*
 * Runs once on its own thread after a connection attempt. It queues the location upload on the
 * main handler, then waits one second. If the shared connection then reports STATE_CONNECTED, it
 * marks the app connected, sends the "connect" bytes, calls reportDisconnect, posts message 12121
 * to the UI handler and saves the activity's coordinates.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class ConnectThread extends Thread {
    final HomePageActivity activity;

    ConnectThread(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The 30 s location upload is scheduled first, before the 1 s wait and the state check.
        activity.mainHandler.postDelayed(activity.locationUploadRunnable, 30000L);
        SystemClock.sleep(1000);
        // The check runs once after the 1 s pause, with no retry.
        if (MyApp.getConnection() != null && MyApp.getConnection().getState() == BluetoothProfile.STATE_CONNECTED) {
            AppSettings.connected = true;
            activity.sendInBackground("connect".getBytes());
            activity.reportDisconnect();
            Log.e("HomePageActivity", "是否一直在执行");

            activity.uiHandler.obtainMessage(12121).sendToTarget();

            // Both coordinates are saved as String.valueOf text, so anything reading them back
            // must parse the strings.
            PreferenceManager.getInstance().putString("latitude", String.valueOf(activity.latitude));
            PreferenceManager.getInstance().putString("longitude", String.valueOf(activity.longitude));
        }
    }
}
