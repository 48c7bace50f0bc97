/*
 * Broadcast receiver tied to a SettingActivity: on an ACTION_REFRESH_SETTINGS intent it makes the
 * activity restore its toggles and logs a marker line; any other action is ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;

class SettingBroadcastReceiver extends BroadcastReceiver {

    final SettingActivity activity;

    SettingBroadcastReceiver(SettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_SETTINGS)) {
            this.activity.restoreToggles();
            Log.e("SettingActivity", "onReceive111");
        }
    }
}
