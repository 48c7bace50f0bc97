/*
 * Posted to the UI thread by ResponseProcessThread. It shows the bluetooth_relase string resource
 * through showToastResource on the activity held by that thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.R;

class ShowMessageRunnable implements Runnable {
    final ResponseProcessThread parent;

    ShowMessageRunnable(ResponseProcessThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showToastResource(R.string.bluetooth_relase);
    }
}
