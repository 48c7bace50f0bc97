/*
 * Confirms a logout. It empties VEHICLE_IDTest in the loginInfo preferences and the address kept
 * through AppSettings, disconnects the shared connection, then opens QuitActivity with title "1"
 * and finishes this activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    LogoutConfirmListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences share = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("VEHICLE_IDTest", "");
        AppSettings.putStringValue(activity, "address", "");
        // commit writes the editor synchronously, so the emptied vehicle ID is stored before the
        // disconnect and activity switch.
        edit.commit();
        MyApp.getConnection().disconnect();

        Intent intent = new Intent(activity, QuitActivity.class);
        intent.putExtra("title", "1");
        activity.startActivity(intent);
        activity.finish();
    }
}
