package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Every 5 s while the link is down, connects again to the saved address. The timer is cancelled
 * once a status frame arrives.
 */
class KeepAliveTask extends TimerTask {
    final HomePageActivity activity;

    KeepAliveTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String savedAddress = AppSettings.getString(activity, "address");
        if (!AppSettings.connected && !"".equals(savedAddress)) {
            MyApp.getService().connect(savedAddress, true);
        }
    }
}
