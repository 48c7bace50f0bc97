/*
 * Handles logout confirmation. It clears VEHICLE_IDTest in the loginInfo preferences, exits the
 * app through MyApp, opens QuitActivity with title "1" and finishes the home activity. It then
 * resets the shared AppSettings connection flags and empties the stored device address.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

// 注销登陆
class LogoutDialogListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    LogoutDialogListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        SharedPreferences.Editor sharedata = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        sharedata.putString("VEHICLE_IDTest", "");
        // commit() writes synchronously, so the cleared id is already stored before the app exit
        // begins.
        sharedata.commit();
        MyApp.getInstance().exitApp();
        Intent intent = new Intent(activity, QuitActivity.class);
        intent.putExtra("title", "1");
        activity.startActivity(intent);
        activity.finish();
        // These flags are static in AppSettings and outlive this activity, so they are put back to
        // a first-launch, unbound, not-connected state here.
        AppSettings.firstLaunch = true;
        AppSettings.connected = false;
        AppSettings.connecting = false;
        AppSettings.canReconnect = true;
        AppSettings.connected = false;
        AppSettings.bound = false;
        AppSettings.putString(activity, "address", "");
    }
}
