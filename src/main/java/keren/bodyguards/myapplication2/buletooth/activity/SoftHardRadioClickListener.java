package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

/**
 * Click listener for the soft/hard radio confirmation dialog.
 * Restores both radio buttons from the stored preferences.
 */
class SoftHardRadioClickListener implements DialogInterface.OnClickListener {

    /**
     * Each button keeps its own checked state when its key is absent.
     */
    final SettingActivity activity;

    SoftHardRadioClickListener(SettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // restore previous radio button state
        this.activity.softRadio.setChecked(
                PreferenceManager.getInstance().getBoolean(
                        "mSoftRadioButton", this.activity.softRadio.isChecked()));
        this.activity.hardRadio.setChecked(
                PreferenceManager.getInstance().getBoolean(
                        "HardRadioButton", this.activity.hardRadio.isChecked()));
    }
}
