/*
 * Each pull-to-refresh on QuitActivity's device list calls checkBluetoothAndScan. The listener
 * keeps no state of its own.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.view.ListItemListener;

/**
 * Pulling the device list down scans again.
 */
class DeviceListItemListener implements ListItemListener {

    final QuitActivity activity;

    DeviceListItemListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.checkBluetoothAndScan();
    }
}
