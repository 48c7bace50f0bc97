/*
 * Handles the dialog button that resets the stored noChargeBoost setting to "1". It sends one mode
 * command that keeps the stored speed, start current, noChargeGoing and rideMode and forces the
 * boost digit to "1". It then requests anti-theft status.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class NoChargeBoostListener implements DialogInterface.OnClickListener{
    final HomePageActivity activity;

    NoChargeBoostListener(HomePageActivity activity)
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
        // 恢复原值
        AppSettings.putString(activity, "noChargeBoost", "1");
        // Example: stored noChargeGoing "0" and rideMode "3" give the mode string "103" with the
        // stored maxSpeed unchanged.
        activity.sendRawBytes(CommandBuilder.buildModeCommand(maxSpeed, maxStartElectricity, "1" + noChargeGoing + rideMode));
        activity.requestAntiTheftStatus();
    }
}
