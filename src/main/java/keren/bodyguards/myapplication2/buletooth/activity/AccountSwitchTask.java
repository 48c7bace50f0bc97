/*
 * Runs the background step of an account switch. It restarts the activity's ten-second quit timer,
 * then queries the phone number when a network is up. With no network it closes the loading dialog
 * and, only when the chosen account is the current member, posts message 6666 carrying the account
 * id.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

class AccountSwitchTask implements Runnable {

    final AccountSwitchClickListener listener;

    AccountSwitchTask(AccountSwitchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {


        if (listener.activity.quitTimer != null) {
            listener.activity.quitTimer.cancel();
            listener.activity.connectTimer = null;
        }
        // A new Timer is needed because a cancelled java.util.Timer cannot schedule again; 10000
        // ms makes QuitTimerTask fire ten seconds after this point.
        listener.activity.quitTimer = new Timer();
        listener.activity.quitTimer.schedule(new QuitTimerTask(listener.activity), 10000);

        if (listener.activity.isNetworkConnected(listener.activity)) {
            listener.activity.queryPhone(listener.accountId);
            Log.i("QuitActivity", "有网络" + listener.activity.memberId);
        } else {
            listener.activity.loadingDialog.cancel();
            Log.i("QuitActivity", "无网络" + listener.activity.memberId);
            if (listener.activity.memberId.equals(listener.accountId)) {
                Message message = listener.activity.handler.obtainMessage(6666);
                Bundle bundle = new Bundle();
                bundle.putString("ID", listener.accountId);
                message.setData(bundle);
                message.sendToTarget();

            }
        }
    }
}
