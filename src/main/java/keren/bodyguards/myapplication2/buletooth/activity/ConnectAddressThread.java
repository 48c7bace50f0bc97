package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * A 17-byte message is a module's MAC address: connect to it.
 */
class ConnectAddressThread extends Thread {

    final QuitActivity activity;
    final String address;

    ConnectAddressThread(QuitActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void run() {
        MyApp.getService().connect(address, false);
    }
}
