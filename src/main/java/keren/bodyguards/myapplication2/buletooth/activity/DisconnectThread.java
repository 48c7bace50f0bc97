/*
 * Disconnects the shared connection on a worker thread, only when the given state equals
 * "disconnected". Any other value, including null, leaves run doing nothing.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class DisconnectThread extends Thread {
    final HomePageActivity activity;
    final String state;

    DisconnectThread(HomePageActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        if ("disconnected".equals(state)) {
            MyApp.getConnection().disconnect();
        }
    }
}
