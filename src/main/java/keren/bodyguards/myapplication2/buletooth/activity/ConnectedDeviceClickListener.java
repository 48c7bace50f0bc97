/*
 * Drops the current device selection: when the list is not empty it unmarks the entry at
 * selectedIndex and hands the list back to the adapter, then clears isScanning.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ConnectedDeviceClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;
    ConnectedDeviceClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex must lie inside devices here; the size check only guards against an empty
        // list.
        if (activity.devices.size()>0) {
            activity.devices.get(activity.selectedIndex).setSelected(false);
            if (activity.deviceAdapter != null) {
                activity.deviceAdapter.setDevices(activity.devices);
            }
        }
        activity.isScanning = false;
    }
}
