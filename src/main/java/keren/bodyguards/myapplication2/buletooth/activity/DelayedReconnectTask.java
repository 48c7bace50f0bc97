package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class DelayedReconnectTask implements Runnable {

    final UpgradeSuccessClickListener listener;

    DelayedReconnectTask(UpgradeSuccessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // It disconnects first and then sets upgradeFinished, so the flag is raised only after the
        // link drops.
        MyApp.getConnection().disconnect();
        listener.receiver.activity.upgradeFinished = true;

    }
}
