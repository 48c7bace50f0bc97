// Stand-in for com.ble.api.HexUtil of the BLE module SDK (not served): bytes as hex text.
package com.ble.api;

public class HexUtil {

    public static String toHex(byte[] data) {
        return a_2.a(data);
    }
}
