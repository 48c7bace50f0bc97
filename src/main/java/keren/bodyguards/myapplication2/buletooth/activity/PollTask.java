package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AlarmPlayer;
import keren.bodyguards.myapplication2.buletooth.network.VibrateUtil;

/**
 * Phone alarm tick, every 3 s on the alarm timer's thread: vibrates and plays the alarm sound,
 * cutting off the previous play.
 */
class PollTask extends TimerTask {
    final HomePageActivity activity;

    PollTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VibrateUtil.vibrate(activity, new long[]{300, 600, 300, 600}, false);
        if (activity.alarmPlayer == null) {
            activity.alarmPlayer = AlarmPlayer.create(activity);
            activity.alarmPlayer.setBlocked(false);
        }
        activity.alarmPlayer.play(R.raw.alarm);
    }
}
