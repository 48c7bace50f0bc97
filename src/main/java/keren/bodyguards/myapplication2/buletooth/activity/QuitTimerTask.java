/*
 * Timer task that, when it fires on the timer's thread, cancels the activity's quit timer if one
 * is set, so that timer schedules nothing further.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

class QuitTimerTask extends TimerTask {
	final QuitActivity activity;

	QuitTimerTask(QuitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.quitTimer != null) {
			this.activity.quitTimer.cancel();
		}
	}
}
