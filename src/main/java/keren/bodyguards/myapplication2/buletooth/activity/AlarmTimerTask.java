package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Runs every second while the vehicle reports its alarm state and keeps alarmRunning set; the
 * armed, unlocked and started states cancel it and clear the flag.
 */
class AlarmTimerTask extends TimerTask {
    final HomePageActivity activity;

    AlarmTimerTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppSettings.alarmRunning = true;
    }
}
