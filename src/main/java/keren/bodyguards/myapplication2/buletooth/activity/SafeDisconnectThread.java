/*
 * Disconnects the shared connection on a worker thread. Any exception, including one from a
 * missing connection, is caught and printed, so the thread ends without throwing.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class SafeDisconnectThread extends Thread {
    final HomePageActivity activity;

    SafeDisconnectThread(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MyApp.getConnection().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
