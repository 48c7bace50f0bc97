/*
 * Confirm button of the update prompt: it closes the prompt first, then asks the activity held by
 * UpdateHandler to show the download dialog.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * "马上更新": starts the download with its progress dialog.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    UpdateConfirmListener(UpdateHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.showUpdateDialog();
    }
}
