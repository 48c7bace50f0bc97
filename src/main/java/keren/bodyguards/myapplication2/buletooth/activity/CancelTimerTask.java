/*
 * Timer task that cancels the setting-mode activity's loading dialog when it fires; the null check
 * covers a dialog that was never created.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

/**
 * Cancels the loading dialog when the timer fires
 */
class CancelTimerTask extends TimerTask {
    final SetModeActivity activity;

    CancelTimerTask(SetModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }
}
