/*
 * Animates the speedometer needle from wherever it is now to a new speed and shows the value as
 * text. It reads and updates the activity's needleSpeed, targetSpeed, startTime and endTime so
 * that a new run can start from an animation still in progress. It then replaces any running
 * RotateAnimation and starts the new one on speedIcon, with needleListener attached.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class SpeedAnimationRunnable implements Runnable {
    final HomePageActivity activity;
    final long duration;
    /**
     * speed sets the needle angle, and value sets the number shown; the two are passed separately
     * and may differ.
     */
    final double speed;
    final double value;

    SpeedAnimationRunnable(HomePageActivity homePageActivity, long duration, double speed, double value) {
        this.activity = homePageActivity;
        this.duration = duration;
        this.speed = speed;
        this.value = value;
    }

    @Override
    public void run() {
        this.activity.needleMoving = true;
        this.activity.startTime = System.currentTimeMillis();
        // If the previous animation is still running, start from its interpolated position
        if(this.activity.endTime!=0L){
            // This is a linear estimate of how far the last animation got. For example, with the
            // needle at 0, a target of 90, a duration of 500 and 100 ms since the last start,
            // delta = 90 / 500 * 100 = 18, so the new animation starts from 18. After the full
            // duration, the needle is taken to be at the old target.
            if (this.activity.startTime - this.activity.endTime < duration) {
                double delta = ((this.activity.targetSpeed - this.activity.needleSpeed) / duration) * (this.activity.startTime - this.activity.endTime);
                this.activity.needleSpeed += delta;
            } else {
                this.activity.needleSpeed = this.activity.targetSpeed;
            }
        }

        this.activity.targetSpeed = speed;
        if (this.activity.rotateAnimation != null) {
            this.activity.rotateAnimation.cancel();
            this.activity.rotateAnimation = null;
        }
        // The needle pivots on the icon's centre. Speed 90 ends at 60 degrees.
        this.activity.rotateAnimation = new RotateAnimation((float) (this.activity.needleSpeed / 1.5d), (float) (this.speed / 1.5d), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Log.e("HomePageActivity","oldDegree"+this.activity.needleSpeed+"speed"+speed);
        this.activity.rotateAnimation.setDuration(this.duration);
        this.activity.rotateAnimation.setFillAfter(true);
        this.activity.rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.activity.needleListener.updateSpeed(speed);
        Log.e("HomePageActivity", "测试speed" + this.speed);
        // The double is truncated toward zero, so 9.9 becomes 9 and shows 0.
        int intValue = new Double(this.value).intValue();
        this.activity.currentSpeed = intValue;
        // Values under 10 show 0. Otherwise the text is a third of the value with integer
        // division, so 47 shows 15.
        if (intValue < 10) {
            this.activity.labelText.setText("0");
        } else {
            this.activity.labelText.setText(intValue / 3 + "");
        }
        this.activity.rotateAnimation.setAnimationListener(this.activity.needleListener);
        this.activity.speedIcon.startAnimation(this.activity.rotateAnimation);
        // Records when this animation began; the next run measures elapsed time from here.
        this.activity.endTime = System.currentTimeMillis();
    }
}
