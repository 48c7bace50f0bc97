/*
 * Ends a connection attempt that did not finish in time. It always clears isScanning. Only while
 * connected is still false does it turn off the delay, auto-connect and pending flags, mark the
 * timeout and the stop, clear the saved address, notify the activity and post message 4.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class ConnectTimeoutTask extends TimerTask {

    final QuitActivity activity;
    ConnectTimeoutTask(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isScanning = false;
        if (!activity.connected) {
            AppSettings.delayEnabled = false;
            AppSettings.autoConnect = false;
            AppSettings.pendingConnect = false;
            AppSettings.connectTimedOut = true;
            AppSettings.stopped = true;
            AppSettings.setValue(activity.context, "address", "");
            activity.notifyDisconnected();
            Log.w("QuitActivity", "connect time out");
            activity.handler.obtainMessage(4).sendToTarget();
        }
    }
}
