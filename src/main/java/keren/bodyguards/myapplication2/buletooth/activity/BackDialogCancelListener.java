/*
 * Handles the negative button of a back dialog; a click does nothing beyond the dialog's own
 * dismissal, and the stored activity is never read.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class BackDialogCancelListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;
    BackDialogCancelListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
