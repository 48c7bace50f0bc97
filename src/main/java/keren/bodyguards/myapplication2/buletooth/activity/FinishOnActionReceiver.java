/*
 * Closes the home activity when a broadcast with BroadcastActions.finishAction arrives. Since
 * equals is called on the constant, an intent with another action or a null action is ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;

class FinishOnActionReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    FinishOnActionReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.finishAction.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
