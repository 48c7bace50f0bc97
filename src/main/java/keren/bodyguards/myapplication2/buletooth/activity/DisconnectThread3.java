package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Disconnects the app connection when the given state is "disconnected"
 */
class DisconnectThread3 extends Thread {
    final BaseActivity activity;
    final String text;

    DisconnectThread3(BaseActivity activity, String str) {
        super();
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void run() {
        // Exact, case-sensitive match; null or any other text leaves the connection open.
        if ("disconnected".equals(text)) {
            MyApp.getConnection().disconnect();
        }
    }
}
