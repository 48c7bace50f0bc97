/*
 * Thread that disconnects the shared app connection only when the state given at construction
 * equals "disconnected"; any other value, including null, does nothing.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Disconnects the app connection when the given state is "disconnected"
 */
class RequestedDisconnectThread extends Thread {
    final BaseActivity activity;
    final String state;

    RequestedDisconnectThread(BaseActivity activity, String state) {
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
