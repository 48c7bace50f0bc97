package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

/**
 * Cancels the loading dialog 10 s after onCreate showed it, when the owner check has not answered.
 */
class StartTimerTask extends TimerTask {
    final HomePageActivity activity;

    StartTimerTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }
}
