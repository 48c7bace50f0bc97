/*
 * Dialog button handler that flips noChargeGoingToggle on SettingActivity, checked to unchecked
 * and unchecked to checked, whichever dialog button was pressed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that flips the "no charge going" toggle.
 */
class NoChargeGoingRevertListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    NoChargeGoingRevertListener(SettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.noChargeGoingToggle.isChecked()) {
            this.activity.noChargeGoingToggle.setChecked(false);
        } else {
            this.activity.noChargeGoingToggle.setChecked(true);
        }
    }
}
