/*
 * Touch listener that gates touches on the calibration seek bar. When sending is disabled it
 * returns false, so the bar handles the touch itself. When sending is enabled and no calibration
 * is in progress, it marks calibration as started and re-enables the bar.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.MotionEvent;
import android.view.View;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Settings view touch listener (prevents double touch)
 */
class SettingTouchListener implements View.OnTouchListener {
    final SettingActivity activity;

    SettingTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.setting_calibration_sb:
                if (AppSettings.enabled) {
                    if (!activity.calibrating) {
                        activity.calibrationSeekBar.setEnabled(false);
                    }
                    // calibrationSent is set and then cleared in the same block, so it ends false;
                    // the bar is disabled and re-enabled within the same call.
                    if (!activity.calibrating && !activity.calibrationSent) {
                        activity.calibrationSent = true;
                        activity.calibrating = true;
                        activity.calibrationSent = false;
                        activity.calibrationSeekBar.setEnabled(true);
                    }
                } else {
                    return false;
                }
                break;
        }
        // Returning true consumes the touch. A calibrating bar therefore receives its touches,
        // while other views, and the bar when not calibrating, have theirs consumed.
        return !activity.calibrating;
    }
}
