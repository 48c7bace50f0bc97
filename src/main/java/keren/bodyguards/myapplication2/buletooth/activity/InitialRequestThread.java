/*
 * Waits 500 ms off the main thread, then sends the bytes of the string "4" through the activity's
 * background sender.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

class InitialRequestThread extends Thread {
    final HomePageActivity activity;

    InitialRequestThread(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        activity.sendInBackground("4".getBytes());
    }
}
