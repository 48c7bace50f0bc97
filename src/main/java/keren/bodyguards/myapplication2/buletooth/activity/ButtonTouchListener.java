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
        boolean zReturn = false;
        switch (v.getId()) {
            case 2131493261:
                // While not connected, the touch is not consumed and no flags change.
                if (!AppSettings.connected) {
                    return false;
                }
                if (!this.activity.isConnected) {
                    this.activity.calibrationSeekBar.setEnabled(false);
                }
                // if both local flags are false, enable the seekbar
                if (!this.activity.isConnected && !this.activity.isSynced) {
                    this.activity.isSynced = true;
                    this.activity.isConnected = true;
                    this.activity.isSynced = false;
                    this.activity.calibrationSeekBar.setEnabled(true);
                }
                break;
            default:
                break;
        }
        // Returning true consumes the touch while isConnected is false, which keeps the bar from
        // moving. Returning false lets the bar handle it.
        zReturn = this.activity.isConnected ? false : true;
        return zReturn;
    }
}
