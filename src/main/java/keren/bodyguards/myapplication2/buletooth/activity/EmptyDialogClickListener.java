package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing on click.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    EmptyDialogClickListener(SettingActivity activityRef) {
        activity = activityRef;
    }

    /**
     * Does nothing, so pressing this button leaves every setting and toggle unchanged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
