/*
 * After a 5000 ms sleep off the calling thread, sets the owner's feedback blocked and plays
 * errorend if the player is enabled.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.os.SystemClock;

import keren.bodyguards.myapplication2.R;

class TipDelayThread extends Thread {

    final ReceiveMessage owner;

    TipDelayThread(ReceiveMessage owner) {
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
