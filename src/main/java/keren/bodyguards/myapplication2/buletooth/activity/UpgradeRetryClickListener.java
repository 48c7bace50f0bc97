package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class UpgradeRetryClickListener implements DialogInterface.OnClickListener {

    final NetworkStateReceiver receiver;

    UpgradeRetryClickListener(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Setting upgradeFinished is the only effect of closing the retry dialog.
        receiver.activity.upgradeFinished = true;
    }
}
