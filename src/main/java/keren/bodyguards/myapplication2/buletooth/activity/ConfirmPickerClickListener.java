/*
 * Confirm-button handler for a picker dialog. In mode 1 it stores the maximum speed; in any other
 * mode it stores the maximum start current. It then updates the matching label and sends a mode
 * command built from both limits plus three stored flag strings. The new value comes from the
 * activity's startCurrentValue, which the picker's change listener fills in. That field is reset
 * to 0 after sending, so the next dialog starts from the constructor's speed unless the picker is
 * moved.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.view.MyNumberPicker;

/**
 * Confirm picker click listener (saves the picked value and sends the ride mode command)
 */
class ConfirmPickerClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final AlertDialog dialog;
    final int mode;
    final MyNumberPicker picker;
    final int speed;

    ConfirmPickerClickListener(SettingActivity activity, int speed, int mode, MyNumberPicker numberPicker, AlertDialog alertDialog) {
        this.activity = activity;
        this.speed = speed;
        this.mode = mode;
        this.picker = numberPicker;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        int maxSpeed = AppSettings.loadInt(activity, "maxSpeed", 100);
        int maxStartElectricity = AppSettings.loadInt(activity, "maxStartElectricity", 100);
        String noChargeBoost = AppSettings.loadString(activity, "noChargeBoost", "1");
        String noChargeGoing = AppSettings.loadString(activity, "noChargeGoing", "1");
        String rideMode = AppSettings.loadString(activity, "rideMode", "1");
        // A value of 0 means nothing was picked since the last confirm, so the speed passed at
        // construction is used instead.
        if (activity.startCurrentValue == 0) {
            activity.startCurrentValue = speed;
        }
        if (mode == 1) {
            AppSettings.saveInt(activity, "maxSpeed", activity.startCurrentValue);
            PreferenceManager.getInstance().putInt("speed", activity.startCurrentValue);
            // The label shows the picker's displayed text at the current index, not the numeric
            // value that is saved.
            activity.speedText.setText(picker.getDisplayedValues()[picker.getValue()]);
            // The flag strings are joined in boost, going, ride-mode order; with all three at
            // their default "1" this gives "111".
            activity.sendBytes(CommandBuilder.buildModeCommand(activity.startCurrentValue, maxStartElectricity, noChargeBoost + noChargeGoing + rideMode));
            activity.startCurrentValue = 0;
            // Only the speed branch unchecks the anti-theft toggle.
            activity.antiTheftToggle.setChecked(false);
        } else {
            AppSettings.saveInt(activity, "maxStartElectricity", activity.startCurrentValue);
            activity.startCurrentText.setText(picker.getDisplayedValues()[picker.getValue()]);
            // Here the stored maxSpeed, defaulting to 100, is paired with the newly picked start
            // current.
            activity.sendBytes(CommandBuilder.buildModeCommand(maxSpeed, activity.startCurrentValue, noChargeBoost + noChargeGoing + rideMode));
            activity.startCurrentValue = 0;
        }
        dialog.dismiss();
    }
}
