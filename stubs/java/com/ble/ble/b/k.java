// Stand-in for com.ble.ble.b.k of the BLE module SDK (not served; the name is the one its callers
// use): the states of an OAD transfer.
package com.ble.ble.b;

public enum k {
    idle, prepared, programming, finished, interrupted
}
