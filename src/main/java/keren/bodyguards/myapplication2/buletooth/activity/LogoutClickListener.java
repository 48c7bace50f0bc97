/*
 * Handles the logout button: it starts LoginActivity, overwrites the stored memberId and
 * VEHICLE_ID with empty strings through PreferenceManager, and finishes the activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class LogoutClickListener implements DialogInterface.OnClickListener{

    final QuitActivity activity;

    LogoutClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent exitIntent = new Intent(activity, keren.bodyguards.myapplication2.buletooth.activity.LoginActivity.class);
        activity.startActivity(exitIntent);
        // Both ids are blanked before finish is called, so they are already empty by the time the
        // activity closes.
        PreferenceManager.getInstance().put("memberId", "");
        PreferenceManager.getInstance().put("VEHICLE_ID", "");
        activity.finish();
    }
}
