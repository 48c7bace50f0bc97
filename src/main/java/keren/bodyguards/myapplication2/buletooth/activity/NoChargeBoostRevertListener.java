/*
 * Dialog button handler that inverts the checked state of SettingActivity's noChargeBoostToggle,
 * whatever button index is passed, so the toggle ends opposite to how it was when clicked.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Mirror of NoChargeGoingRevertListener for the "no charge boost" toggle.
 */
class NoChargeBoostRevertListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    NoChargeBoostRevertListener(SettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.noChargeBoostToggle.isChecked()) {
            this.activity.noChargeBoostToggle.setChecked(false);
        } else {
            this.activity.noChargeBoostToggle.setChecked(true);
        }
    }
}
