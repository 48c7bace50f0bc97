/*
 * Handles both seek bars of UserSettingActivity. While the reaction bar moves its value is echoed
 * into reactionValueView, and when the drag ends the value is either rejected (reaction off) or
 * saved as "seekBar" and sent by a UserSettingSeekBarSendThread. When the calibration bar is
 * released, the stored tire size and vehicle voltage are combined with the bar value into one
 * settings command, and the calibrating and calibrationSent flags are cleared, so
 * ButtonTouchListener consumes touches on the bar again.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.SeekBar;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * Seekbar change listener for the reaction and calibration seek bars.
 */
class UserSettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final UserSettingActivity activity;

    UserSettingSeekBarListener(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch (bar.getId()) {
            case 2131493253:
                this.activity.reactionValueView.setText(
                        new StringBuilder().append(progress).toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // empty
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        switch (bar.getId()) {
            case 2131493253:
                // Only the exact string "false" rejects the change; any other stored value,
                // including null, takes the save-and-send path.
                if ("false".equals(AppSettings.getString(this.activity, "reaction"))) {
                    this.activity.showToastResource(2131165519);
                    this.activity.reactionSeekBar.setProgress(0);
                } else {
                    AppSettings.putInt(this.activity, "seekBar", bar.getProgress());
                    UserSettingSeekBarSendThread t = new UserSettingSeekBarSendThread(this, bar);
                    t.start();
                }
                break;
            case 2131493261:
                // calibration value changed: send full settings to device
                String tire = AppSettings.getString(this.activity, "tire");
                if (tire == null || "".equals(tire)) {
                    tire = "16\ufffd\ufffd";
                }
                // Only the first two characters are parsed, so the stored text must begin with two
                // digits; for example "60V" gives 60.
                int tireValue = Integer.parseInt(tire.substring(0, 2));
                String batt = AppSettings.getString(this.activity, "carVoltage");
                if (batt == null || "".equals(batt)) {
                    batt = "60V";
                }
                int voltageValue = Integer.parseInt(batt.substring(0, 2));

                int nowValue;
                // Progress 21 and 22 become 30 and 40; any other position is used as is, so 15
                // stays 15.
                switch (bar.getProgress()) {
                    case 21:
                        nowValue = 30;
                        break;
                    case 22:
                        nowValue = 40;
                        break;
                    default:
                        nowValue = bar.getProgress();
                        break;
                }
                AppSettings.putInt(this.activity, "calibrationseekBar", nowValue);

                if (this.activity.deviceWriter != null) {
                    this.activity.deviceWriter.onDataSent(
                            CommandBuilder.buildSettingsCommand(tireValue, voltageValue, nowValue));
                }
                this.activity.calibrating = false;
                this.activity.calibrationSent = false;
                break;
            default:
                break;
        }
    }
}
