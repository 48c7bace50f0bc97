/*
 * Dialog-button handler that flips the activity's anti-theft toggle to the opposite of its current
 * checked state.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Toggle-check dialog listener (toggles the switch state)
 */
class ToggleCheckDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ToggleCheckDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setChecked with a new state also fires any checked-change listener attached to the
        // toggle.
        if (activity.antiTheftToggle.isChecked()) {
            activity.antiTheftToggle.setChecked(false);
        } else {
            activity.antiTheftToggle.setChecked(true);
        }
    }
}
