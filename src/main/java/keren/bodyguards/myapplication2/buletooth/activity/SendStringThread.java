/*
 * Thread that passes the text given at construction to the shared app connection's sendText,
 * keeping the send off the creating thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Sends text over the app connection
 */
class SendStringThread extends Thread {
    final SettingActivity activity;
    final String text;

    SendStringThread(SettingActivity activity, String str) {
        super();
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void run() {
        MyApp.getConnection().sendText(text);
    }
}
