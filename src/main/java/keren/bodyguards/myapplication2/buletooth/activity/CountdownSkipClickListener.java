package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * Click listener for the enter button shown during the countdown.
 */
class CountdownSkipClickListener implements View.OnClickListener {

    final StartActivity activity;

    CountdownSkipClickListener(StartActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.quitEnabled) {
            this.activity.navigateNext();
        }
        // The countdown is cancelled even if quitEnabled is false. countdownTimer must already have
        // been set by ShowLogoRunnable.
        this.activity.countdownTimer.cancel();
    }
}
