/*
 * Handles the owner-rights dialog button by saving AlertDialog as 0, which stops
 * OwnerCheckCallback from showing that dialog again. When flag, the mPopupWindow value passed in,
 * is non-zero, it schedules ShowPopupTask 100 ms later.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class OwnerAlertListener implements DialogInterface.OnClickListener{
    final OwnerCheckCallback owner;
    final int flag;
    OwnerAlertListener(OwnerCheckCallback owner,int flag)
    {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getInstance().putInt("AlertDialog", 0);
        if (flag != 0) {
            new Timer().schedule(new ShowPopupTask(owner.activity), 100);
        }


    }
}
