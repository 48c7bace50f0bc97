package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Click listener for the dialog that tells the rider they were removed from the vehicle.
 */
class UserSettingRemovedDialogListener implements DialogInterface.OnClickListener {

    final UserSettingActivity activity;

    UserSettingRemovedDialogListener(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clear the stored test vehicle ID
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        // Blanks the test vehicle ID and resets UserSetting to "0", the value SaveSettingCallback
        // turns into "1". Both are committed before leaving.
        editor.putString("VEHICLE_IDTest", "");
        editor.putString("UserSetting", "0");
        editor.commit();

        Intent quitIntent = new Intent(this.activity, QuitActivity.class);
        // CLEAR_TASK combined with NEW_TASK drops the existing back stack, so QuitActivity becomes
        // the task root.
        quitIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(quitIntent);

        // Reset the connection flags and the stored device address
        AppSettings.firstConnect = true;
        AppSettings.autoConnect = false;
        AppSettings.bound = false;
        AppSettings.loggedOut = true;
        AppSettings.autoConnect = false;
        AppSettings.connected = false;
        // An empty address is stored rather than the key being removed.
        AppSettings.putString(this.activity, "address", "");

        this.activity.finish();
    }
}
