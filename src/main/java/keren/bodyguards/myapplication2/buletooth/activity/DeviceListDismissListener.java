/*
 * Dismiss handler that clears the activity's oadDialog reference, restarts the Bluetooth check and
 * device scan, resets the paired flag and cancels quitTimer.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.util.Log;

class DeviceListDismissListener implements DialogInterface.OnDismissListener {
    final QuitActivity activity;
    DeviceListDismissListener(QuitActivity activity){
        this.activity=activity;
    }



    public void onDismiss(DialogInterface dialog) {
        activity.oadDialog = null;
        Log.e("QuitActivity", "onDismiss() - 升级完毕，更新设备列表");
        activity.checkBluetoothAndScan();
        activity.paired = false;
        activity.quitTimer.cancel();
    }

}
