/*
 * Starts a BLE LE scan off the UI thread using the activity's scan callback, then arms a one-shot
 * timer that stops the scan after 10 s.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Starts the LE scan; StopScanTask ends it after 10 s.
 */
class ScanThread extends Thread {

    final QuitActivity activity;

    ScanThread(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyApp.getBluetoothAdapter().startLeScan(activity.scanCallback);
        // Cancelling any earlier timer drops its pending StopScanTask, so only the newest 10 s
        // deadline remains.
        if (activity.scanTimer != null) {
            activity.scanTimer.cancel();
        }
        activity.scanTimer = new Timer();
        activity.scanTimer.schedule(new StopScanTask(activity), 10000);
    }
}
