/*
 * Refreshes the user settings toggles when a broadcast with BroadcastActions.ACTION_STATE arrives;
 * any other action is ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;

class UpdateReceiver extends BroadcastReceiver {
    final UserSettingActivity activity;
    UpdateReceiver(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The comparison uses the shared constant, so the sender must use
        // BroadcastActions.ACTION_STATE as the action.
        if(intent.getAction().equals(BroadcastActions.ACTION_STATE))
            activity.refreshToggles();
    }
}
