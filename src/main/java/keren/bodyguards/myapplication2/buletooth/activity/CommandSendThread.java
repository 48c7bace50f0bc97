package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Runs MyApp.saveText off the calling thread for a 17-byte device address.
 */
class CommandSendThread extends Thread {
    final HomePageActivity activity;
    final String text;

    CommandSendThread(HomePageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        MyApp.getInstance().saveText(text);
    }
}
