package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * While a level's 5000 ms countdown runs, reads the link's RSSI every 500 ms. Each reading comes
 * back as an ACTION_RSSI broadcast, which RssiReceiver appends to the level's buffer.
 */
class RssiReadTask implements Runnable {
    final RSSIActivity activity;
    long end;

    RssiReadTask(RSSIActivity activity) {
        this.activity = activity;
    }

    /** Restarts the readings with the countdown. */
    void start() {
        activity.handler.removeCallbacks(this);
        end = SystemClock.uptimeMillis() + 5000;
        activity.handler.post(this);
    }

    @Override
    public void run() {
        MyApp.getBleManager().readRssi();
        if (SystemClock.uptimeMillis() + 500 < end) {
            activity.handler.postDelayed(this, 500);
        }
    }
}
