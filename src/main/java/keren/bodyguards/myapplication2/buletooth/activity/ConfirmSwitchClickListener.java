/*
 * Handles the confirm button of the switch-account dialog: it starts LoginActivity and finishes
 * the activity. Unlike LogoutClickListener, it leaves the stored memberId and VEHICLE_ID in place.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmSwitchClickListener implements DialogInterface.OnClickListener {

    final SwitchAccountClickListener listener;
    ConfirmSwitchClickListener(SwitchAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent exitIntent = new Intent(listener.activity, LoginActivity.class);
        listener.activity.startActivity(exitIntent);
        listener.activity.finish();
    }
}
