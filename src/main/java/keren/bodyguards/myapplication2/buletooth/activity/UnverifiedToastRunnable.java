/*
 * Posted to the UI thread by ReceiveDataThread after a type-B frame, to show the not_verified
 * toast on that thread's activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.R;

class UnverifiedToastRunnable implements Runnable {
    final ReceiveDataThread receiver;

    UnverifiedToastRunnable(ReceiveDataThread receiver){
        this.receiver=receiver;
    }
    public void run() {
        receiver.activity.showToastResource(R.string.not_verified);
    }
}
