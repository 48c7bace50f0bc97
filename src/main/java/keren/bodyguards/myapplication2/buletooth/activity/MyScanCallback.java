package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scan callback kept by the home screen; it starts no scan of its own, so results are ignored.
 */
class MyScanCallback implements BluetoothAdapter.LeScanCallback {
    final HomePageActivity activity;

    MyScanCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }
}
