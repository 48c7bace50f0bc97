/*
 * Dialog-button handler whose click adds nothing beyond the dialog's own default handling.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that does nothing
 */
class SettingNoOpDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingNoOpDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
