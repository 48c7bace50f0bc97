/*
 * Receives each BLE scan result and hands its scan record and device to a new ScanResultThread, so
 * parsing runs off the scan callback.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    final QuitActivity activity;
    /**
     * Scratch flag shared by every ScanResultThread of this callback; a thread sets it while
     * matching and then resets it to false.
     */
    boolean deviceFound = false;

    BleScanCallback(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice bleDevice, int rssi, final byte[] scanRecord) {
        System.out.println("rssi" + rssi);
        new ScanResultThread(this,scanRecord,bleDevice).start();

    }
}
