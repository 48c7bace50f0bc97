// Stand-in for com.ble.ble.a_2 of the BLE module SDK (not served; the name is the one its callers
// use): the link callback that BleService reports to, always on the main looper. Every method does
// nothing here; a subclass overrides those it needs.
package com.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class a_2 {

    /** The link to address is up. */
    public void a(String address) {
    }

    /** The link to address was lost (status is the GATT status, newState the profile state). */
    public void a(String address, int status, int newState) {
    }

    /** A connection attempt to address (without auto-connect) timed out; its GATT is closed. */
    public void b(String address) {
    }

    /** The link to address was closed on the app's request. */
    public void c(String address) {
    }

    /** The services of address are discovered. */
    public void d(String address) {
    }

    /** A notification from address. */
    public void a(String address, BluetoothGattCharacteristic characteristic) {
    }

    /** A write to address completed. */
    public void b(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    /** A read from address completed. */
    public void a(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    /** An RSSI reading of the link to address. */
    public void b(String address, int rssi, int status) {
    }
}
