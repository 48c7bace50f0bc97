/*
 * Runs on the UI thread when IncomingDataThread posts it, and shows the disconnected_by_device
 * string through the activity's showToastResource.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.R;

class ShowErrorRunnable implements Runnable {

    final IncomingDataThread thread;

    ShowErrorRunnable(IncomingDataThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.showToastResource(R.string.disconnected_by_device);
    }
}
