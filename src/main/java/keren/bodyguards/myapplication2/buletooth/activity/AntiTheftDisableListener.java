/*
 * Handles the dialog button that clears the stored antiTheft flag to "0" and then sends the
 * vehicle two mode commands. It reads the stored speed, start current and the three mode digits
 * before writing anything. It sends one command with speed forced to 100 and a second with the
 * stored speed and the boost digit forced to "1". It ends by asking the activity to query
 * anti-theft status.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class AntiTheftDisableListener implements DialogInterface.OnClickListener{
    final HomePageActivity activity;

    AntiTheftDisableListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int maxSpeed = AppSettings.getInt(activity, "maxSpeed", 100);
        int maxStartElectricity = AppSettings.getInt(activity, "maxStartElectricity", 100);
        String noChargeBoost = AppSettings.getString(activity, "noChargeBoost", "1");
        String noChargeGoing = AppSettings.getString(activity, "noChargeGoing", "1");
        String rideMode = AppSettings.getString(activity, "rideMode", "1");
        AppSettings.putString(activity, "antiTheft", "0");
        // 恢复正常
        activity.sendRawBytes(CommandBuilder.buildModeCommand(100, maxStartElectricity, noChargeBoost + noChargeGoing + rideMode));
        // 恢复原值
        AppSettings.putString(activity, "noChargeBoost", "1");
        // This uses values read before the writes above; with stored maxSpeed 80, noChargeGoing
        // "0" and rideMode "2" it sends speed 80 and mode string "102".
        activity.sendRawBytes(CommandBuilder.buildModeCommand(maxSpeed, maxStartElectricity, "1" + noChargeGoing + rideMode));
        // The stored speed is reset to 100 only after the command above has already used the old
        // value.
        AppSettings.putInt(activity, "maxSpeed", 100);
        activity.requestAntiTheftStatus();
    }
}
