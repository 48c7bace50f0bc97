package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class DismissConfirmListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    DismissConfirmListener(UpdateHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is cleared after dismissal so it no longer reports this dialog as showing.
        AppSettings.dialogShowing = false;
    }
}
