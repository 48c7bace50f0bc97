/*
 * Dialog-button handler that logs the user out. It blanks the stored member and vehicle
 * identifiers in the loginInfo preferences and resets the shared connection and login flags in
 * AppSettings. It then forgets the stored device address, disconnects the app connection, and
 * opens the login screen as a fresh task before finishing the settings activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Logout-login dialog listener (clears session and navigates to login)
 */
class LogoutLoginDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutLoginDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("memberId", "");
        editor.putString("VEHICLE_ID", "");
        editor.putString("VEHICLE_IDTest", "");
        editor.putString("UserSetting", "0");
        // commit writes synchronously before returning, so the blanked values are stored before
        // the disconnect and navigation that follow.
        editor.commit();
        AppSettings.loggedOut = true;
        AppSettings.connected = false;
        AppSettings.paired = false;
        AppSettings.needLogin = true;
        AppSettings.connected = false;
        AppSettings.enabled = false;
        AppSettings.saveString(activity, "address", "");
        MyApp.getConnection().disconnect();
        Intent intent = new Intent(activity, LoginActivity.class);
        // New-task plus clear-task starts the login screen in a new task and drops the existing
        // one, so back does not return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
