/*
 * Dialog-button handler for the setting-mode screen. It clears the stored vehicle binding and the
 * user-setting flag, then opens the quit screen as a fresh task. It also resets the shared
 * connection and login flags, forgets the stored device address and finishes the activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Quit dialog listener (clears the vehicle binding and opens the quit screen)
 */
class SetModeRemovedDialogListener implements DialogInterface.OnClickListener {
    final SetModeActivity activity;

    SetModeRemovedDialogListener(SetModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Unlike the logout handler, memberId is kept, and the app connection is not disconnected
        // here.
        editor.putString("VEHICLE_ID", "");
        editor.putString("UserSetting", "0");
        editor.commit();
        Intent intent = new Intent(activity, QuitActivity.class);
        // New-task plus clear-task drops the current task, so back does not return to the
        // setting-mode screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        AppSettings.loggedOut = true;
        AppSettings.connected = false;
        AppSettings.paired = false;
        AppSettings.needLogin = true;
        AppSettings.connected = false;
        AppSettings.enabled = false;
        AppSettings.saveString(activity, "address", "");
        activity.finish();
    }
}
