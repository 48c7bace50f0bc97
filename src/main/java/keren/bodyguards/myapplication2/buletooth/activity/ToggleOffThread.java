package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Second press of the start button within 3 s: writes the start command off the UI thread.
 */
class ToggleOffThread extends Thread {
    final HomePageActivity activity;

    ToggleOffThread(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendRawBytes(CommandBuilder.buildStartCommand());
    }
}
