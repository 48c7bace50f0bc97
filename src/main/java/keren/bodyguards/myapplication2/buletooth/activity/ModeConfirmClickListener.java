/*
 * Confirm button of the mode dialog: it reads the option index the picker left in
 * activity.retryCount3 and maps it to a maximum speed (type 1) or a starting current (any other
 * type). It stores the value in AppSettings, updates the matching label and sends a mode command
 * through sendRepeatedly. Each command carries the new value together with the stored other value
 * and the three stored flag strings joined, so changing one setting resends the rest unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class ModeConfirmClickListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final int type;
    final AlertDialog dialog;
    ModeConfirmClickListener(UserSettingActivity userSettingActivity, int type, AlertDialog dialog) {
        super();
        this.activity = userSettingActivity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Stored values default to 100 and the flags to "1", so on a fresh install speed index 2
        // sends 80, 100 and the string "111".
        int limitSpeed = AppSettings.getInt(activity, "maxSpeed", 100);
        int currentxiane = AppSettings.getInt(activity, "maxStartElectricity", 100);
        String fisrtONE = AppSettings.getString(activity, "noChargeBoost", "1");
        String secONE = AppSettings.getString(activity, "noChargeGoing", "1");
        String thirOne = AppSettings.getString(activity, "rideMode", "1");
        // For speed, picker indices 1, 2 and 3 map to 100, 80 and 60.
        if (type == 1) {
            // 最高车速
            if (activity.retryCount3 == 1) {
                System.out.println(" 若取数器未改变  " +activity.retryCount3);
                AppSettings.putInt(activity, "maxSpeed", 100);
                // The label text is fixed per branch, not read from the picker.
                activity.maxSpeedView.setText("超车");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(100,currentxiane, fisrtONE + secONE + thirOne));
                // retryCount3 is reset to 0 after every confirm; the next dialog sets it again.
                activity.retryCount3=0;
            } else if (activity.retryCount3 == 2) {
                System.out.println(" 若取数器未改变  " +activity.retryCount3);
                AppSettings.putInt(activity, "maxSpeed", 80);
                activity.maxSpeedView.setText("经济");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(80,currentxiane, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            } else if (activity.retryCount3 == 3) {
                System.out.println(" 若取数器未改变  " + activity.retryCount3);
                AppSettings.putInt(activity, "maxSpeed", 60);
                activity.maxSpeedView.setText("长跑");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(60,currentxiane, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            } else {
                // Any other value selects 38.
                System.out.println(" 若取数器未改变  " +activity.retryCount3);
                // With the defaults, this branch sends 38, 100 and "111".
                AppSettings.putInt(activity, "maxSpeed", 38);
                activity.maxSpeedView.setText("国标");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(38, currentxiane, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            }
        } else {
            // 起步电流
            if (activity.retryCount3 == 1) {
                // For current, index 1 stores 100 and index 2 stores 90, while the speed in
                // limitSpeed is resent as is.
                System.out.println(" 若取数器未改变  " +activity.retryCount3);
                AppSettings.putInt(activity, "maxStartElectricity", 100);
                activity.maxCurrentView.setText("山区");
                // limitSpeed is the saved maxSpeed, or 100 if none is stored.
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(limitSpeed, 100, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            } else if (activity.retryCount3 == 2) {
                System.out.println(" 若取数器未改变  " + activity.retryCount3);
                AppSettings.putInt(activity, "maxStartElectricity", 90);
                activity.maxCurrentView.setText("丘陵");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(limitSpeed, 90, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            } else {
                // Any value other than 1 and 2 selects this option.
                System.out.println(" 若取数器未改变  " +activity.retryCount3);
                // With default speed and flags this sends 100, 80 and "111".
                AppSettings.putInt(activity, "maxStartElectricity", 80);
                activity.maxCurrentView.setText("平原");
                activity.sendRepeatedly(CommandBuilder.buildModeCommand(limitSpeed, 80, fisrtONE + secONE + thirOne));
                activity.retryCount3=0;
            }
        }
        // The dialog closes only after the command has been handed to sendRepeatedly.
        dialog.dismiss();
    }
}
