package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.animation.Animation;

/**
 * Listens to the speed needle's rotation. The needle counts as moving from
 * SpeedAnimationRunnable's start until its animation ends.
 */
class NeedleAnimationListener implements Animation.AnimationListener {
    final HomePageActivity activity;

    NeedleAnimationListener(HomePageActivity activity) {
        this.activity = activity;
    }

    void updateSpeed(double speed) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.needleMoving = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
