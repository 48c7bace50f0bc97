package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.MotionEvent;
import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Touch listener for the calibration seek bar.
 */
class ButtonTouchListener implements View.OnTouchListener {

    final UserSettingActivity activity;

    ButtonTouchListener(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case 2131493261:
                // While not connected, the touch is not consumed and no flags change.
                if (!AppSettings.connected) {
                    return false;
                }
                if (!this.activity.calibrating) {
                    this.activity.calibrationSeekBar.setEnabled(false);
                }
                // if both local flags are false, enable the seekbar
                if (!this.activity.calibrating && !this.activity.calibrationSent) {
                    this.activity.calibrationSent = true;
                    this.activity.calibrating = true;
                    this.activity.calibrationSent = false;
                    this.activity.calibrationSeekBar.setEnabled(true);
                }
                break;
            default:
                break;
        }
        // Returning true consumes the touch while calibrating is false, which keeps the bar from
        // moving. Returning false lets the bar handle it.
        return !this.activity.calibrating;
    }
}
