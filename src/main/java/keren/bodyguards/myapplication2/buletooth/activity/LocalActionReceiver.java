package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * QuitActivity's local receiver for BroadcastActions.ACTION_LOCAL. Nothing in the app sends that
 * action, so there is nothing to handle.
 */
class LocalActionReceiver extends BroadcastReceiver {

    final QuitActivity activity;

    LocalActionReceiver(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
