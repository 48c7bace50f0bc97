/*
 * Does the logout work from DisconnectConfirmListener off the main thread. It empties the stored
 * vehicle ID and address, disconnects, opens QuitActivity with title "1" and finishes the
 * activity, reaching it through the listener's activity field.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class LogoutThread extends Thread {
    final DisconnectConfirmListener owner;

    LogoutThread(DisconnectConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SharedPreferences share = owner.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("VEHICLE_IDTest", "");
        AppSettings.putStringValue(owner.activity, "address", "");
        edit.commit();
        MyApp.getConnection().disconnect();

        Intent intent = new Intent(owner.activity, QuitActivity.class);
        intent.putExtra("title", "1");
        owner.activity.startActivity(intent);
        owner.activity.finish();
        // After the activity is finished it waits 300 ms and disconnects once more. An interrupt
        // only prints its trace, and the second disconnect still runs.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MyApp.getConnection().disconnect();
    }
}
