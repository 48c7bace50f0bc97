/*
 * Picker change listener that turns the selected index into a value in the activity's
 * startCurrentValue, which the confirm handler reads later. Mode 1 maps indices 0 to 3 onto 100,
 * 80, 60 and 38; any other mode maps 0 to 2 onto 100, 90 and 80. An index outside these ranges
 * leaves the previous value unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.NumberPicker;

/**
 * Picker listener (maps the picked index to a speed or start current value)
 */
class MaxSpeedPickerListener implements NumberPicker.OnValueChangeListener {
    final SettingActivity activity;
    final int mode;

    MaxSpeedPickerListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For example, index 2 in mode 1 stores 60, which ConfirmPickerClickListener then saves as
        // maxSpeed.
        if (mode == 1) {
            switch (newVal) {
                case 0:
                    activity.startCurrentValue = 100;
                    break;
                case 1:
                    activity.startCurrentValue = 80;
                    break;
                case 2:
                    activity.startCurrentValue = 60;
                    break;
                case 3:
                    activity.startCurrentValue = 38;
                    break;
            }
        } else {
            switch (newVal) {
                case 0:
                    activity.startCurrentValue = 100;
                    break;
                case 1:
                    activity.startCurrentValue = 90;
                    break;
                case 2:
                    activity.startCurrentValue = 80;
                    break;
            }
        }
    }
}
