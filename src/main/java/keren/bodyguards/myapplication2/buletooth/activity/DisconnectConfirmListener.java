/*
 * Confirms a disconnect. It clears isPaired, and when a connection exists it raises
 * disconnectRequested and sessionLocked, clears autoReconnect and forceClose, and starts a
 * LogoutThread that reaches the activity through this listener. autoReconnect and connected are
 * cleared even without a connection.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    DisconnectConfirmListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isPaired = false;
        if (MyApp.getConnection() != null) {
            AppSettings.disconnectRequested = true;
            AppSettings.autoReconnect = false;
            AppSettings.forceClose = false;
            AppSettings.sessionLocked = true;
            new LogoutThread(this).start();
        }
        AppSettings.autoReconnect = false;
        AppSettings.connected = false;
    }
}
