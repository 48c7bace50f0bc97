/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog as alert
 * dialogs do by default.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final HomePageActivity activity;

    CancelDialogListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
