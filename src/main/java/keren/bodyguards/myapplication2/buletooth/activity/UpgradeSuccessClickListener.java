/*
 * Handles the button of the upgrade-success dialog. It posts DelayedReconnectTask to run two
 * seconds later on a Handler bound to the looper of the thread that handles the click.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.os.Handler;

class UpgradeSuccessClickListener implements DialogInterface.OnClickListener {

    final NetworkStateReceiver receiver;

    UpgradeSuccessClickListener(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Handler handler = new Handler();
        handler.postDelayed(new DelayedReconnectTask(this), 2000);
    }
}
