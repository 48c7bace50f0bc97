/*
 * Restarts BLE scanning for the device list around the activity's refreshing flag. doInBackground
 * stops any running LE scan, waits 500 ms and replaces scanTimer with one that runs StopScanTask
 * after 10 s. onPostExecute, on the UI thread, stops the scan again. If a refresh was running, it
 * only clears the flag and refreshes the list view. Otherwise it clears the devices and adapter,
 * starts a new scan with scanCallback, sets refreshing and arms a fresh 10 s StopScanTask timer.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class ScanRefreshTask extends AsyncTask<Void, Void, Void> {
    final QuitActivity activity;
    ScanRefreshTask(QuitActivity activity){
        this.activity=activity;
    }
    @Override
    protected Void doInBackground(Void... params) {
        try {
            MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The old timer is cancelled before it is replaced, so only one StopScanTask stays
            // pending.
            if (activity.scanTimer != null) {
                activity.scanTimer.cancel();
                activity.scanTimer = null;
            }
            activity.scanTimer = new Timer();
            activity.scanTimer.schedule(new StopScanTask(activity), 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
        if (activity.refreshing) {
            activity.refreshing = false;
            Log.e("QuitActivity", "正在刷新onPostExecute");
            activity.deviceListView.refresh();
        } else {
            if (activity.devices != null) {
                activity.devices.clear();
            }

            if (activity.deviceAdapter != null) {
                activity.deviceAdapter.refresh();
            }

            MyApp.getBluetoothAdapter().startLeScan(activity.scanCallback);
            activity.refreshing = true;
            activity.deviceListView.refresh();
            // The timer from doInBackground is replaced here so the 10 s window counts from the
            // new scan start.
            if (activity.scanTimer != null) {
                activity.scanTimer.cancel();
                activity.scanTimer = null;
            }
            activity.scanTimer = new Timer();
            activity.scanTimer.schedule(new StopScanTask(activity), 10000);
        }
    }
}
