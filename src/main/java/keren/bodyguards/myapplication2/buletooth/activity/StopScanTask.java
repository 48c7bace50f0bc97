/*
 * Ends a scan when the timer fires: it stops the LE scan for the activity's callback, clears
 * reconnecting and posts message 7 to the activity's handler.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class StopScanTask extends TimerTask {

    final QuitActivity activity;
    StopScanTask(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
        activity.reconnecting = false;
        activity.handler.obtainMessage(7).sendToTarget();
    }
}
