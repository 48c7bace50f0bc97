/*
 * Handles the dialog button that sets the stored antiTheft flag to "1" and then sends two mode
 * commands built from the stored settings. The first forces speed to 100 and keeps the stored
 * boost digit. The second restores the stored speed with the boost digit fixed at "1". After that,
 * stored maxSpeed is set to 100 and anti-theft status is requested.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class AntiTheftEnableListener implements DialogInterface.OnClickListener{
    final HomePageActivity activity;

    AntiTheftEnableListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All five settings are captured here, so the later putString and putInt calls do not
        // change what either command sends.
        int maxSpeed = AppSettings.getInt(activity, "maxSpeed", 100);
        int maxStartElectricity = AppSettings.getInt(activity, "maxStartElectricity", 100);
        String noChargeBoost = AppSettings.getString(activity, "noChargeBoost", "1");
        String noChargeGoing = AppSettings.getString(activity, "noChargeGoing", "1");
        String rideMode = AppSettings.getString(activity, "rideMode", "1");
        AppSettings.putString(activity, "antiTheft", "1");
        // 恢复正常
        activity.sendRawBytes(CommandBuilder.buildModeCommand(100, maxStartElectricity, noChargeBoost + noChargeGoing + rideMode));
        AppSettings.putString(activity, "noChargeBoost", "1");
        // 恢复原值
        activity.sendRawBytes(CommandBuilder.buildModeCommand(maxSpeed, maxStartElectricity, "1" + noChargeGoing + rideMode));
        AppSettings.putInt(activity, "maxSpeed", 100);
        activity.requestAntiTheftStatus();
    }
}
