// Stand-in for com.ble.ble.b.j of the BLE module SDK (not served; the name is the one its callers
// use): the chip kinds an OAD transfer can target.
package com.ble.ble.b;

public enum j {
    cc2541_oad
}
