/*
 * Copies each new NumberPicker value into activity.retryCount3, where ModeConfirmClickListener
 * reads it as the chosen option index when the mode dialog is confirmed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.NumberPicker;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final UserSettingActivity activity;
    PickerValueListener(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        activity.retryCount3 = newVal;
        System.out.println("若取数器未改变newVal    " + newVal);
    }
}
