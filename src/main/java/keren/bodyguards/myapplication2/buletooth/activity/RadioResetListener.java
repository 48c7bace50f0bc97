package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

/**
 * Radio reset listener (restores radio selection from preferences)
 */
class RadioResetListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    RadioResetListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no stored values each button keeps its own current state.
        activity.softRadio.setChecked(PreferenceManager.getInstance().getBoolean("mSoftRadioButton", activity.softRadio.isChecked()));
        activity.hardRadio.setChecked(PreferenceManager.getInstance().getBoolean("HardRadioButton", activity.hardRadio.isChecked()));
    }
}
