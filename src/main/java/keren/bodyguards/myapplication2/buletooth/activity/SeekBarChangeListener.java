/*
 * Listener for the two settings seek bars. While a bar moves, it only refreshes the matching
 * label: the distance bar shows its raw progress and the calibration bar shows progress divided by
 * ten. On release, the calibration bar builds a settings command from the stored tire size, the
 * stored vehicle voltage and the adjusted progress, and writes it directly. The distance bar, if
 * the reaction switch is on, saves its value and hands the send to a SeekBarSendThread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.SeekBar;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

/**
 * SeekBar change listener (updates labels and sends commands on release)
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    SeekBarChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.setting_distance_sb:
                activity.distanceText.setText("" + progress);
                break;
            case R.id.setting_calibration_sb:
                // Progress -1, 21 and 22 are remapped to 10, 30 and 40 before display, so 22 shows
                // as 4.0. Other values show as they are, for example 15 shows 1.5.
                switch (progress) {
                    case -1:
                        progress = 10;
                        break;
                    case 21:
                        progress = 30;
                        break;
                    case 22:
                        progress = 40;
                        break;
                }
                Log.e("SettingActivity", "seekBar2---progress:  " + progress);
                activity.calibrationText.setText("" + (progress / 10.0d));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_calibration_sb:
                // A missing or empty tire setting falls back to the 16-inch default.
                String tire = AppSettings.loadString(activity, "tire");
                if (tire == null || "".equals(tire)) {
                    tire = "16寸";
                }
                // Only the first two characters are parsed as the size, so the default gives 16.
                int tireSize = Integer.parseInt(tire.substring(0, 2));
                String carVoltage = AppSettings.loadString(activity, "carVoltage");
                if (carVoltage == null || "".equals(carVoltage)) {
                    carVoltage = "60V";
                }
                // The same two-character rule turns the default "60V" into 60.
                int carVoltageSize = Integer.parseInt(carVoltage.substring(0, 2));
                int progress = seekBar.getProgress();
                // Unlike the label mapping, -1 is not remapped here; 21 and 22 become 30 and 40
                // before being saved and sent.
                switch (progress) {
                    case 21:
                        progress = 30;
                        break;
                    case 22:
                        progress = 40;
                        break;
                }
                AppSettings.saveInt(activity, "calibrationseekBar", progress);
                Log.e("SettingActivity", "calibration：" + progress);
                if (activity.deviceWriter != null) {
                    activity.deviceWriter.onDataSent(CommandBuilder.buildSettingsCommand(tireSize, carVoltageSize, progress));
                }
                // Both calibration flags are cleared on release, so the touch listener treats the
                // next touch as a new calibration.
                activity.calibrating = false;
                activity.calibrationSent = false;
                return;
            case R.id.setting_distance_sb:
                // Only the stored string "false" blocks the send; blocking resets the bar to 0 and
                // shows a toast telling the user to turn the reaction switch on.
                if ("false".equals(AppSettings.loadString(activity, "reaction"))) {
                    activity.showToastResource(R.string.ToastOpenReactionSwitch);
                    activity.distanceSeekBar.setProgress(0);
                    return;
                }
                AppSettings.saveInt(activity, "seekBar", seekBar.getProgress());
                // The value is saved before the thread starts; the thread reads the bar's progress
                // again when it writes.
                new SeekBarSendThread(this, seekBar).start();
                return;
            default:
                return;
        }
    }
}
