/*
 * Waits 500 ms on a worker thread, then sends the "4" command once through the activity's
 * sendCommand.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

class SendStatusThread extends Thread {
    final QuitActivity activity;
    SendStatusThread(QuitActivity activity){
        this.activity=activity;
    }

    public void run() {
        SystemClock.sleep(500);
        activity.sendCommand("4".getBytes());
    }
}
