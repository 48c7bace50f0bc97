/*
 * Raises an alarm when the timer fires: it vibrates with the pattern {300, 600, 300, 600}, then
 * creates a new AlarmPlayer on the activity and plays R.raw.alarm only when that player is
 * enabled.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AlarmPlayer;
import keren.bodyguards.myapplication2.buletooth.network.VibrateUtil;

class VibrateTask extends TimerTask {

    final BaseActivity activity;
    VibrateTask(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        VibrateUtil.vibrate(activity,new long[]{300,600,300,600}, false);
        activity.alarmPlayer = AlarmPlayer.create(activity);
        if (activity.alarmPlayer.isEnabled()){
            activity.alarmPlayer.play(R.raw.alarm);
        }
    }
}
