/*
 * Sleeps five seconds on its own thread, then marks the owner's feedback player blocked and plays
 * errorend if the player is enabled; owner.feedback must already be set.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.R;

class TipDelayAltThread extends Thread {

    final ReceiveMessage owner;

    TipDelayAltThread(ReceiveMessage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SystemClock.sleep(5000);
        this.owner.feedback.setBlocked(true);
        if (this.owner.feedback.isEnabled()) {
            this.owner.feedback.play(R.raw.errorend);
        }
    }
}
