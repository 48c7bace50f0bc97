/*
 * Handles the removed-user notice button. It clears VEHICLE_IDTest and sets UserSetting to "0" in
 * loginInfo, then starts QuitActivity in a fresh task. It then resets the shared AppSettings
 * connection flags, exits the app through MyApp and finishes the home activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

//用车人注销
class OwnerLogoutListener implements DialogInterface.OnClickListener{

    final OwnerCheckCallback owner;
    OwnerLogoutListener(OwnerCheckCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor sharedata = owner.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        sharedata.putString("VEHICLE_IDTest", "");
        sharedata.putString("UserSetting", "0");
        // commit() stores both values synchronously before QuitActivity is launched.
        sharedata.commit();
        Intent intent = new Intent(owner.activity, QuitActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair removes the existing back
        // stack so QuitActivity starts as the root of a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        AppSettings.firstLaunch = true;
        AppSettings.connected = false;
        AppSettings.connecting = false;
        AppSettings.canReconnect = true;
        AppSettings.connected = false;
        AppSettings.bound = false;
        MyApp.getInstance().exitApp();
        owner.activity.finish();
    }
}
