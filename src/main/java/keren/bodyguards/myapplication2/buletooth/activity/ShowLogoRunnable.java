package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.TextCountdownTimer;

/**
 * Shows the splash image with the enter button, or moves on when there is no image.
 */
class ShowLogoRunnable implements Runnable {

    final StartActivity activity;

    ShowLogoRunnable(StartActivity activityRef) {
        activity = activityRef;
    }

    /**
     * Without a bitmap, this moves on only while quitEnabled is still set. Otherwise the screen is
     * left as it is.
     */
    @Override
    public void run() {
        if (this.activity.splashBitmap == null) {
            if (this.activity.quitEnabled) {
                this.activity.navigateNext();
            }
        } else {
            // The ad image is hidden before the splash bitmap is shown, so the two never appear
            // together.
            this.activity.adImageView.setVisibility(View.INVISIBLE);
            this.activity.splashImageView.setImageBitmap(this.activity.splashBitmap);
            this.activity.splashImageView.setVisibility(View.VISIBLE);
            this.activity.enterButton.setVisibility(View.VISIBLE);
            this.activity.enterButton.setEnabled(true);
            // countdown on the enter button: 4 s, ticking every second
            this.activity.countdownTimer = new TextCountdownTimer(
                    4000L, 1000L, this.activity.enterButton);
            // Stored in countdownTimer, which the skip button cancels. 4000 ms at 1000 ms per
            // tick gives about four ticks.
            this.activity.countdownTimer.start();
        }
    }
}
